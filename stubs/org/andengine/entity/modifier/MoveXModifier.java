// Stand-in for AndEngine: draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveXModifier extends EntityModifier {
    private final float fromX, toX;

    public MoveXModifier(float pDuration, float pFromX, float pToX) {
        super(pDuration, null);
        fromX = pFromX;
        toX = pToX;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentageDone) {
        pItem.setX(between(fromX, toX, pPercentageDone));
    }
}
