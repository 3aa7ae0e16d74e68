// Stand-in for AndEngine's Box2D extension, on libGDX Box2D.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

/** Keeps a shape on its body: the body's metres become the shape's pixels. */
public class PhysicsConnector implements IUpdateHandler {
    private final IEntity shape;
    private final Body body;

    public PhysicsConnector(IEntity pShape, Body pBody) {
        shape = pShape;
        body = pBody;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        Vector2 position = body.getPosition();
        shape.setPosition(position.x * PIXEL_TO_METER_RATIO_DEFAULT, position.y * PIXEL_TO_METER_RATIO_DEFAULT);
        shape.setRotation(-MathUtils.radiansToDegrees * body.getAngle());
    }

    @Override
    public void reset() {
    }
}
