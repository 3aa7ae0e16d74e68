// Stand-in for AndEngine: draws nothing.
package org.andengine.engine.camera;

/** Keeps its centre inside its bounds while they are enabled. */
public class BoundCamera extends Camera {
    private boolean boundsEnabled;
    private float boundsXMin, boundsYMin, boundsXMax, boundsYMax;

    public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public void setBounds(float pXMin, float pYMin, float pXMax, float pYMax) {
        boundsXMin = pXMin;
        boundsYMin = pYMin;
        boundsXMax = pXMax;
        boundsYMax = pYMax;
    }

    public void setBoundsEnabled(boolean pBoundsEnabled) {
        boundsEnabled = pBoundsEnabled;
    }

    @Override
    public void setCenter(float pCenterX, float pCenterY) {
        // When the bounds are narrower than the camera, this clamp pins the centre to their
        // minimum edge, whereas AndEngine centres the camera on the bounds.
        if (boundsEnabled) {
            pCenterX = Math.max(boundsXMin + getWidth() / 2, Math.min(boundsXMax - getWidth() / 2, pCenterX));
            pCenterY = Math.max(boundsYMin + getHeight() / 2, Math.min(boundsYMax - getHeight() / 2, pCenterY));
        }
        super.setCenter(pCenterX, pCenterY);
    }
}
