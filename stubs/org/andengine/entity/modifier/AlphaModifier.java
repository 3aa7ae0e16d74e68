// Stand-in for AndEngine: draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {
    private final float fromAlpha, toAlpha;

    public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
        super(pDuration, null);
        fromAlpha = pFromAlpha;
        toAlpha = pToAlpha;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentageDone) {
        pItem.setAlpha(between(fromAlpha, toAlpha, pPercentageDone));
    }
}
