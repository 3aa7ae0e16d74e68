// Stand-in for AndEngine: draws nothing.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

/** The root of what the camera shows; it hands touches to its touch listener. */
public class Scene extends Entity {
    private IOnSceneTouchListener onSceneTouchListener;

    public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
        onSceneTouchListener = pOnSceneTouchListener;
    }

    /**
     * Only the listener sees the touch here; AndEngine also checks touch areas.
     */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }
}
