// Stand-in for AndEngine's Box2D extension, on libGDX Box2D.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.IEntity;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

public class PhysicsFactory {
    public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    /** A box body of the shape's size, at the shape's centre. */
    public static Body createBoxBody(PhysicsWorld pPhysicsWorld, IEntity pShape, BodyType pBodyType, FixtureDef pFixtureDef) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        // Uses the shape's unscaled size and its local x and y, and ignores its rotation;
        // AndEngine takes the scaled size, the scene centre and the rotation.
        bodyDef.position.set(pShape.getX() / PIXEL_TO_METER_RATIO_DEFAULT, pShape.getY() / PIXEL_TO_METER_RATIO_DEFAULT);
        Body body = pPhysicsWorld.createBody(bodyDef);
        PolygonShape box = new PolygonShape();
        box.setAsBox(pShape.getWidth() / 2 / PIXEL_TO_METER_RATIO_DEFAULT, pShape.getHeight() / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
        pFixtureDef.shape = box;
        body.createFixture(pFixtureDef);
        box.dispose();
        return body;
    }
}
