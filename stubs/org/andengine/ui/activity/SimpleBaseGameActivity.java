// Stand-in for AndEngine: draws nothing.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.io.IOException;

/**
 * Asks for the engine options, makes the engine, sets the game's view (a plain View that hands its
 * touches to the engine), loads the resources, sets the first scene, and runs the engine's frames
 * while the activity is resumed.
 */
public abstract class SimpleBaseGameActivity extends Activity {
    protected Engine mEngine;
    protected View mRenderSurfaceView;

    public abstract EngineOptions onCreateEngineOptions();

    protected abstract void onCreateResources() throws IOException;

    protected abstract Scene onCreateScene();

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = new Engine(onCreateEngineOptions());
        onSetContentView();
        // Resources and the first scene load here, straight in onCreate; AndEngine loads them once
        // the GL surface is created, on the GL thread.
        try {
            onCreateResources();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mEngine.setScene(onCreateScene());
    }

    protected void onSetContentView() {
        mRenderSurfaceView = new View(this);
        mRenderSurfaceView.setOnTouchListener(mEngine);
        setContentView(mRenderSurfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEngine.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
    }

    public Engine getEngine() { return mEngine; }

    public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
}
