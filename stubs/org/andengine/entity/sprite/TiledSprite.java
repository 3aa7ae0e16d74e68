// Stand-in for AndEngine: draws nothing.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Shows one tile of a tiled region at a time. */
public class TiledSprite extends Sprite {
    private int currentTileIndex;

    public TiledSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public int getCurrentTileIndex() { return currentTileIndex; }

    public void setCurrentTileIndex(int pCurrentTileIndex) { currentTileIndex = pCurrentTileIndex; }
}
