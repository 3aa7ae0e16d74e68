// Stand-in for AndEngine: draws nothing.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/** Calls back once when its seconds have passed; reset() starts it over. */
public class TimerHandler implements IUpdateHandler {
    private final float seconds;
    private final ITimerCallback callback;
    private float elapsed;
    private boolean fired;

    public TimerHandler(float pTimerSeconds, ITimerCallback pTimerCallback) {
        seconds = pTimerSeconds;
        callback = pTimerCallback;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (fired) return;
        elapsed += pSecondsElapsed;
        if (elapsed >= seconds) {
            fired = true;
            callback.onTimePassed(this);
        }
    }

    @Override
    public void reset() {
        elapsed = 0;
        fired = false;
    }
}
