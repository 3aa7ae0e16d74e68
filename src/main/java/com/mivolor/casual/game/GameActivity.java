/*
 * Hosts the game on AndEngine's SimpleBaseGameActivity. Its lifecycle calls onCreateEngineOptions,
 * onSetContentView, onCreateResources and onCreateScene in that order. The camera made first is
 * handed to ResourcesManager, which must be filled before SceneManager builds the menu that
 * becomes the first scene. The back key goes to whatever scene SceneManager reports as current.
 * Banner and interstitial ads are created once the render view exists. The show, hide and
 * interstitial methods hop to the UI thread, so game code can call them.
 */
package com.mivolor.casual.game;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mivolor.casual.game.manager.ResourcesManager;
import com.mivolor.casual.game.manager.SceneManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

import java.io.IOException;

/**
 * Actividad principal del juego: prepara la camara de 800x480, carga los recursos, muestra el menu
 * y encola las alarmas de notificacion. Tambien maneja los anuncios (banner e intersticial).
 */
public class GameActivity extends SimpleBaseGameActivity {

    /**
     * The logical screen is 800 by 480 world units. RatioResolutionPolicy scales it to the device
     * while keeping the 5:3 ratio, so scenes place things in these coordinates, and the menu
     * centres on 400, 240.
     */
    private static final int CAMERA_WIDTH = 800;
    private static final int CAMERA_HEIGHT = 480;
    // Google's published test ad units.
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Made in onCreateEngineOptions and passed to ResourcesManager in onCreateResources, so that
     * order is required.
     */
    private BoundCamera camera;
    private AdView adView;
    /**
     * Both ad objects are null until onSetContentView runs, so the banner and interstitial methods
     * below must not be called before it.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets up the engine options and content view before the alarms are queued.
        // This line runs on every creation of the activity, not only the first launch.
        super.onCreate(savedInstanceState);
        // The same scheduling as after a reboot: one alarm in 24 h, one every five days.
        new ReceiverBootCompleted().onReceive(this, getIntent());
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // The first argument asks for full screen, and the fixed landscape orientation keeps the
        // 800x480 view from rotating.
        return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
    }

    @Override
    protected void onSetContentView() {
        // The superclass makes the render surface the content view; addContentView then stacks the
        // banner over it in the same window.
        super.onSetContentView();
        // The banner lies over the game's view, at the top centre.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        adView.loadAd(new AdRequest.Builder().build());
        // WRAP_CONTENT keeps the banner at its own size instead of covering the whole game view.
        addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        // Loading starts here so that maybeShowInterstitial can find an ad ready; the ad is shown
        // nowhere else.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onCreateResources() throws IOException {
        // The manager needs the engine, activity, camera and buffer manager before loadResources,
        // which reads the engine's managers and the activity's assets.
        ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
        ResourcesManager.getInstance().loadResources();
    }

    @Override
    protected Scene onCreateScene() {
        // Building the menu also records it as SceneManager's current scene, so back key presses
        // reach it from the start.
        return SceneManager.getInstance().createMenuScene();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current scene decides what back does; the menu finishes the activity. Returning true
        // keeps the default handler from closing the activity on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void hideBannerAd() {
        setBannerVisibility(View.GONE);
    }

    public void showBannerAd() {
        setBannerVisibility(View.VISIBLE);
    }

    /**
     * Android views may only be changed on the UI thread while game code runs on the engine's
     * thread, so the change is posted there in call order.
     */
    private void setBannerVisibility(final int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(visibility);
            }
        });
    }

    /**
     * Cada tercera partida muestra el intersticial cargado y carga el siguiente.
     */
    public void maybeShowInterstitial() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: with num_plays at 3 or 6 the ad shows, at 4 it does not. If no ad has
                // loaded at a multiple of three, that turn is skipped and the next chance comes
                // three plays later.
                if (ResourcesManager.getInstance().num_plays % 3 == 0 && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    // The next ad is requested right away so one may be ready by the next third
                    // play.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });
    }
}
