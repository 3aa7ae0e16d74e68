// Stand-in for AndEngine: draws nothing.
package org.andengine.opengl.texture.bitmap;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.TextureManager;

import java.io.IOException;
import java.io.InputStream;

/** An image of the app's assets; only its size is read, and a missing asset fails. */
public class AssetBitmapTexture {
    private final int width, height;

    public AssetBitmapTexture(TextureManager pTextureManager, AssetManager pAssetManager, String pAssetPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        width = options.outWidth;
        height = options.outHeight;
    }

    /**
     * Empty here; AndEngine's load decodes the image and uploads it as a texture.
     */
    public void load() {
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
