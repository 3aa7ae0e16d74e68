// Stand-in for AndEngine: draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** A change over a duration: its listener hears when it starts and when it finishes. */
public abstract class EntityModifier implements IEntityModifier {
    private final float duration;
    private final IEntityModifierListener listener;
    private float elapsed;
    private boolean started, finished;

    protected EntityModifier(float pDuration, IEntityModifierListener pListener) {
        duration = pDuration;
        listener = pListener;
    }

    /** Sets the item to the share of the change that has passed, from 0 to 1. */
    protected abstract void onSetValue(IEntity pItem, float pPercentageDone);

    protected static float between(float pFrom, float pTo, float pPercentageDone) {
        return pFrom + (pTo - pFrom) * pPercentageDone;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (finished) return 0;
        if (!started) {
            started = true;
            if (listener != null) listener.onModifierStarted(this, pItem);
        }
        float used = Math.min(pSecondsElapsed, duration - elapsed);
        elapsed += used;
        onSetValue(pItem, duration == 0 ? 1 : elapsed / duration);
        if (elapsed >= duration) {
            finished = true;
            if (listener != null) listener.onModifierFinished(this, pItem);
        }
        return used;
    }

    @Override
    public boolean isFinished() { return finished; }

    @Override
    public void reset() {
        elapsed = 0;
        started = false;
        finished = false;
    }
}
