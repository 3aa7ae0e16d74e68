// Stand-in for AndEngine: draws nothing.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;

public class TextureRegionFactory {
    public static TextureRegion extractFromTexture(AssetBitmapTexture pTexture) {
        return new TextureRegion(pTexture.getWidth(), pTexture.getHeight());
    }

    public static TiledTextureRegion extractTiledFromTexture(AssetBitmapTexture pTexture, int pTileColumns, int pTileRows) {
        // Only one tile's size is kept here, not the tile count that AndEngine's tiled regions
        // hold.
        return new TiledTextureRegion(pTexture.getWidth() / (float) pTileColumns, pTexture.getHeight() / (float) pTileRows);
    }
}
