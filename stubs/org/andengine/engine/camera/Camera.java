// Stand-in for AndEngine: draws nothing.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

/** The view onto the scene: its lower-left corner and size; it centres on its chase entity. */
public class Camera {
    private float xMin, yMin;
    private final float width, height;
    private HUD hud;
    private IEntity chaseEntity;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        xMin = pX;
        yMin = pY;
        width = pWidth;
        height = pHeight;
    }

    public float getXMin() { return xMin; }

    public float getYMin() { return yMin; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public float getCenterX() { return xMin + width / 2; }

    public float getCenterY() { return yMin + height / 2; }

    public void setCenter(float pCenterX, float pCenterY) {
        xMin = pCenterX - width / 2;
        yMin = pCenterY - height / 2;
    }

    public HUD getHUD() { return hud; }

    public void setHUD(HUD pHUD) { hud = pHUD; }

    public void setChaseEntity(IEntity pChaseEntity) { chaseEntity = pChaseEntity; }

    public void onUpdate(float pSecondsElapsed) {
        // Centres on the entity's own x and y, ignoring parents and anchor. AndEngine's Camera
        // uses the entity's scene centre coordinates.
        if (chaseEntity != null) setCenter(chaseEntity.getX(), chaseEntity.getY());
        if (hud != null) hud.onUpdate(pSecondsElapsed);
    }
}
