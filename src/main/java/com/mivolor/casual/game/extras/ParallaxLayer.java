/*
 * Scrolls background sprites as one entity that keeps them in the camera's view. Owners attach
 * ParallaxEntity pairs and set a change per second and an optional scroll factor; the engine's
 * per-frame update then moves the sprites. All sprites share one accumulated value, so their
 * different factors give them different speeds.
 */
package com.mivolor.casual.game.extras;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

import java.util.ArrayList;
import java.util.List;

/**
 * Capa de fondo con sprites que se desplazan cada uno a su factor. While the change per second is
 * not 0 the layer's value grows with time; each sprite stays in the camera's view, shifted by
 * value x factor x scroll factor and wrapped over its width. At 0 the layer stands still.
 */
public class ParallaxLayer extends Entity {

    private final Camera camera;
    private final List<ParallaxEntity> parallaxEntities = new ArrayList<ParallaxEntity>();
    /**
     * Grows by change per second times elapsed seconds and is never reset, so after a stop the
     * layer resumes from the same offset.
     */
    private float parallaxValue;
    private float parallaxChangePerSecond;
    /**
     * Multiplies every sprite's factor; the default 1 leaves the factors as they are.
     */
    private float parallaxScrollFactor = 1;

    /**
     * Each sprite is kept in the view as it scrolls, so neither the scrollable flag nor the maximum
     * width changes anything.
     */
    public ParallaxLayer(Camera camera, boolean scrollable, int maxWidth) {
        this.camera = camera;
    }

    public void setParallaxChangePerSecond(float parallaxChangePerSecond) {
        this.parallaxChangePerSecond = parallaxChangePerSecond;
    }

    public void setParallaxScrollFactor(float parallaxScrollFactor) {
        this.parallaxScrollFactor = parallaxScrollFactor;
    }

    public void attachParallaxEntity(ParallaxEntity parallaxEntity) {
        // The sprite becomes a child of this layer, so it is drawn and updated with it, while the
        // list keeps its factor alongside.
        parallaxEntities.add(parallaxEntity);
        attachChild(parallaxEntity.sprite);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Example: at 256 per second, a 0.5 s frame adds 128; with factor 0.5 and scroll factor 1
        // the sprite's shift grows by 64.
        parallaxValue += parallaxChangePerSecond * pSecondsElapsed;
        for (ParallaxEntity parallaxEntity : parallaxEntities) {
            float width = parallaxEntity.sprite.getWidth();
            float shift = parallaxValue * parallaxEntity.parallaxFactor * parallaxScrollFactor;
            // Wrapped into [-width / 2, width / 2), so the sprite's centre stays in the view.
            shift = ((shift + width / 2) % width + width) % width - width / 2;
            // The sprite is placed relative to the camera centre every frame, so it follows the
            // camera and only the wrapped shift shows as movement.
            parallaxEntity.sprite.setPosition(camera.getCenterX() + shift, camera.getCenterY());
        }
        // Children update after their positions are set for this frame.
        super.onManagedUpdate(pSecondsElapsed);
    }

    public static class ParallaxEntity {
        /**
         * Read by the layer: it scales the shared value into this sprite's shift.
         */
        final float parallaxFactor;
        final Sprite sprite;

        /**
         * The last two arguments change nothing: the sprite moves by its factor alone.
         */
        public ParallaxEntity(float parallaxFactor, Sprite sprite, boolean reverse, int repeat) {
            this.parallaxFactor = parallaxFactor;
            this.sprite = sprite;
        }
    }
}
