// Stand-in for AndEngine: draws nothing.
package org.andengine.opengl.texture;

/** An empty marker: nothing is drawn or played here. */
public class TextureManager {
}
