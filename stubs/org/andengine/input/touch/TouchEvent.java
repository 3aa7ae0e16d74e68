// Stand-in for AndEngine: draws nothing.
package org.andengine.input.touch;

import android.view.MotionEvent;

/** A touch in scene coordinates. */
public class TouchEvent {
    private final float x, y;
    private final int action;

    public TouchEvent(float pX, float pY, int pAction) {
        x = pX;
        y = pY;
        action = pAction;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public boolean isActionDown() { return action == MotionEvent.ACTION_DOWN; }
}
