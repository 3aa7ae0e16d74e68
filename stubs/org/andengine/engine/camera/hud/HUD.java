// Stand-in for AndEngine: draws nothing.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** A scene over the camera. */
public class HUD extends Scene {
}
