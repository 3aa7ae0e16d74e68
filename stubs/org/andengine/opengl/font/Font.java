// Stand-in for AndEngine: draws nothing.
package org.andengine.opengl.font;

public class Font {
    private final float size;

    Font(float pSize) {
        size = pSize;
    }

    public float getSize() { return size; }

    /**
     * Empty here; AndEngine loads the font's texture.
     */
    public void load() {
    }
}
