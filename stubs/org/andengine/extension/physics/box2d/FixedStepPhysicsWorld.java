// Stand-in for AndEngine's Box2D extension, on libGDX Box2D.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/** Steps in steps of 1/stepsPerSecond as the seconds come. */
public class FixedStepPhysicsWorld extends PhysicsWorld {
    private final float stepLength;
    private float secondsPending;

    public FixedStepPhysicsWorld(int pStepsPerSecond, Vector2 pGravity, boolean pAllowSleep) {
        super(pGravity, pAllowSleep);
        stepLength = 1f / pStepsPerSecond;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        secondsPending += pSecondsElapsed;
        while (secondsPending >= stepLength) {
            mWorld.step(stepLength, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
            secondsPending -= stepLength;
        }
        updatePhysicsConnectors(pSecondsElapsed);
    }
}
