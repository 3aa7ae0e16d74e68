// Stand-in for AndEngine: draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Moves its item by the given distance from wherever it is. */
public class MoveByModifier extends EntityModifier {
    private final float byX, byY;
    private float percentageDone;

    public MoveByModifier(float pDuration, float pX, float pY) {
        super(pDuration, null);
        byX = pX;
        byY = pY;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentageDone) {
        float step = pPercentageDone - percentageDone;
        percentageDone = pPercentageDone;
        pItem.setPosition(pItem.getX() + byX * step, pItem.getY() + byY * step);
    }

    @Override
    public void reset() {
        super.reset();
        percentageDone = 0;
    }
}
