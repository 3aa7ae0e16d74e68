// Stand-in for AndEngine: draws nothing.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Once started, runs a frame every 1/60 s on the main Looper: its own update handlers, the scene,
 * then the camera and its HUD, with the seconds that passed. Touches on the game's view reach the
 * scene in scene coordinates (the view mapped onto the camera, y up).
 */
public class Engine implements View.OnTouchListener {
    private static final long FRAME_MILLIS = 1000 / 60;

    private final Camera camera;
    private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private Scene scene;
    private long lastFrame;
    /**
     * Frames run on the main Looper, so Robolectric's idleFor (as Screen.pass uses it) drives
     * them. AndEngine instead runs its updates on a separate update thread.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            onUpdate((now - lastFrame) / 1000f);
            lastFrame = now;
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public Engine(EngineOptions pEngineOptions) {
        camera = pEngineOptions.getCamera();
    }

    public void start() {
        handler.removeCallbacks(frame);
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    public void stop() {
        handler.removeCallbacks(frame);
    }

    public void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler updateHandler : new ArrayList<>(updateHandlers)) updateHandler.onUpdate(pSecondsElapsed);
        if (scene != null) scene.onUpdate(pSecondsElapsed);
        camera.onUpdate(pSecondsElapsed);
    }

    @Override
    public boolean onTouch(View pView, MotionEvent pEvent) {
        float x = camera.getXMin() + pEvent.getX() / pView.getWidth() * camera.getWidth();
        float y = camera.getYMin() + (1 - pEvent.getY() / pView.getHeight()) * camera.getHeight();
        return scene != null && scene.onSceneTouchEvent(new TouchEvent(x, y, pEvent.getActionMasked()));
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { updateHandlers.add(pUpdateHandler); }

    public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { updateHandlers.remove(pUpdateHandler); }

    public Camera getCamera() { return camera; }

    public Scene getScene() { return scene; }

    public void setScene(Scene pScene) { scene = pScene; }

    public TextureManager getTextureManager() { return textureManager; }

    public FontManager getFontManager() { return fontManager; }

    public SoundManager getSoundManager() { return soundManager; }

    public MusicManager getMusicManager() { return musicManager; }

    public VertexBufferObjectManager getVertexBufferObjectManager() { return vertexBufferObjectManager; }
}
