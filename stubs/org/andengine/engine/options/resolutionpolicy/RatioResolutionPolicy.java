// Stand-in for AndEngine: draws nothing.
package org.andengine.engine.options.resolutionpolicy;

/** Nothing is drawn, so the view's size is left as the layout gives it. */
public class RatioResolutionPolicy implements IResolutionPolicy {
    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
    }
}
