// Stand-in for AndEngine: draws nothing.
package org.andengine.opengl.font;

/** An empty marker: nothing is drawn or played here. */
public class FontManager {
}
