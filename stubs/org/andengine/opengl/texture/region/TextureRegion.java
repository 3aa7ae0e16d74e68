// Stand-in for AndEngine: draws nothing.
package org.andengine.opengl.texture.region;

public class TextureRegion {
    private final float width, height;

    /**
     * Only a size is kept here, whereas AndEngine's regions also hold their texture and their
     * position in it.
     */
    public TextureRegion(float pWidth, float pHeight) {
        width = pWidth;
        height = pHeight;
    }

    public float getWidth() { return width; }

    public float getHeight() { return height; }
}
