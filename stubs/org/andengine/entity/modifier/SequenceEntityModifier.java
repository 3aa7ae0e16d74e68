// Stand-in for AndEngine: draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers one after another. */
public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] modifiers;
    private int current;

    public SequenceEntityModifier(IEntityModifier... pEntityModifiers) {
        modifiers = pEntityModifiers;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float used = 0;
        while (current < modifiers.length) {
            used += modifiers[current].onUpdate(pSecondsElapsed - used, pItem);
            if (!modifiers[current].isFinished()) break;
            current++;
        }
        return used;
    }

    @Override
    public boolean isFinished() { return current == modifiers.length; }

    @Override
    public void reset() {
        current = 0;
        for (IEntityModifier modifier : modifiers) modifier.reset();
    }
}
