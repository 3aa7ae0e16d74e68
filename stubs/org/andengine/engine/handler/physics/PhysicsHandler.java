// Stand-in for AndEngine: draws nothing.
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

/** Moves its entity by its velocity. */
public class PhysicsHandler implements IUpdateHandler {
    private final IEntity entity;
    private float velocityX;

    public PhysicsHandler(IEntity pEntity) {
        entity = pEntity;
    }

    public void setVelocityX(float pVelocityX) {
        velocityX = pVelocityX;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        // Only x moves; AndEngine also applies y, acceleration and rotation.
        entity.setX(entity.getX() + velocityX * pSecondsElapsed);
    }

    @Override
    public void reset() {
        velocityX = 0;
    }
}
