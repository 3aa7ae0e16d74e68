// Stand-in for AndEngine: draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends EntityModifier {
    public DelayModifier(float pDuration) {
        super(pDuration, null);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentageDone) {
    }
}
