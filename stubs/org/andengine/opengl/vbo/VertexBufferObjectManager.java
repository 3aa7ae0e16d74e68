// Stand-in for AndEngine: draws nothing.
package org.andengine.opengl.vbo;

/** An empty marker: nothing is drawn or played here. */
public class VertexBufferObjectManager {
}
