// Stand-in for AndEngine: draws nothing.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Steps its tile from first to last, each tile for its duration in milliseconds. */
public class AnimatedSprite extends TiledSprite {
    private long[] frameDurations;
    private int firstTileIndex, lastTileIndex;
    private boolean loop, animationRunning;
    private float animationMillis;

    public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    /**
     * Any number of durations is accepted here, whereas AndEngine throws IllegalArgumentException
     * unless there is exactly one duration per tile from first to last.
     */
    public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
        frameDurations = pFrameDurations;
        firstTileIndex = pFirstTileIndex;
        lastTileIndex = pLastTileIndex;
        loop = pLoop;
        animationMillis = 0;
        animationRunning = true;
        setCurrentTileIndex(pFirstTileIndex);
    }

    public void stopAnimation(int pTileIndex) {
        animationRunning = false;
        setCurrentTileIndex(pTileIndex);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!animationRunning) return;
        long total = 0;
        for (long duration : frameDurations) total += duration;
        animationMillis += pSecondsElapsed * 1000;
        if (animationMillis >= total && !loop) {
            stopAnimation(lastTileIndex);
            return;
        }
        animationMillis %= total;
        int frame = 0;
        float frameEnd = frameDurations[0];
        while (frameEnd <= animationMillis) frameEnd += frameDurations[++frame];
        setCurrentTileIndex(firstTileIndex + frame);
    }
}
