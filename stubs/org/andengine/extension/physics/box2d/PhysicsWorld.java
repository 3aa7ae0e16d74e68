// Stand-in for AndEngine's Box2D extension, on libGDX Box2D.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

import org.andengine.engine.handler.IUpdateHandler;

import java.util.ArrayList;
import java.util.List;

/** A Box2D world that steps with the seconds that pass, then moves each connected shape to its body. */
public class PhysicsWorld implements IUpdateHandler {
    protected static final int VELOCITY_ITERATIONS = 8, POSITION_ITERATIONS = 8;

    protected final World mWorld;
    private final List<PhysicsConnector> physicsConnectors = new ArrayList<>();

    public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
        mWorld = new World(pGravity, pAllowSleep);
    }

    public void setContactListener(ContactListener pListener) { mWorld.setContactListener(pListener); }

    public Body createBody(BodyDef pDef) { return mWorld.createBody(pDef); }

    public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) { physicsConnectors.add(pPhysicsConnector); }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
        updatePhysicsConnectors(pSecondsElapsed);
    }

    protected void updatePhysicsConnectors(float pSecondsElapsed) {
        for (PhysicsConnector physicsConnector : physicsConnectors) physicsConnector.onUpdate(pSecondsElapsed);
    }

    @Override
    public void reset() {
    }
}
