// Stand-in for AndEngine: draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifier over and over, forever. */
public class LoopEntityModifier implements IEntityModifier {
    private final IEntityModifier modifier;

    public LoopEntityModifier(IEntityModifier pEntityModifier) {
        modifier = pEntityModifier;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float used = 0;
        do {
            used += modifier.onUpdate(pSecondsElapsed - used, pItem);
            if (modifier.isFinished()) modifier.reset();
        } while (used < pSecondsElapsed);
        return used;
    }

    @Override
    public boolean isFinished() { return false; }

    @Override
    public void reset() { modifier.reset(); }
}
