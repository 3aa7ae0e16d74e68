// Stand-in for AndEngine: draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends EntityModifier {
    private final float fromX, fromY, toX, toY;

    public MoveModifier(float pDuration, float pFromX, float pFromY, float pToX, float pToY, IEntityModifierListener pListener) {
        super(pDuration, pListener);
        fromX = pFromX;
        fromY = pFromY;
        toX = pToX;
        toY = pToY;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentageDone) {
        pItem.setPosition(between(fromX, toX, pPercentageDone), between(fromY, toY, pPercentageDone));
    }
}
