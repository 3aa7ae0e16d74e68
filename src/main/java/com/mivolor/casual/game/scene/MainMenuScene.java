/*
 * Builds the menu and handles taps itself as its own touch listener. Only a press inside the PLAY
 * sprite starts a new game scene through SceneManager. Back finishes the activity, and nothing is
 * ever disposed, since SceneManager reuses this one instance.
 */
package com.mivolor.casual.game.scene;

import com.mivolor.casual.game.base.BaseScene;
import com.mivolor.casual.game.manager.SceneManager;
import com.mivolor.casual.game.manager.SceneManager.SceneType;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

/**
 * Menu principal: el fondo y el boton PLAY, que abre la escena de juego. La musica empieza, en
 * bucle, con el menu.
 */
public class MainMenuScene extends BaseScene implements IOnSceneTouchListener {

    // No initialiser: createScene assigns it from the superclass constructor.
    private Sprite playButton;

    @Override
    public void createScene() {
        // Both sprites are centred on 400, 240, the centre of the 800x480 camera; the button is
        // attached later so it is drawn on top.
        attachChild(new Sprite(400, 240, resourcesManager.menu_background_region, vbom));
        playButton = new Sprite(400, 240, resourcesManager.play_region, vbom);
        attachChild(playButton);
        setOnSceneTouchListener(this);

        resourcesManager.music.setLooping(true);
        resourcesManager.music.play();
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Only the press counts, so a drag or release over the button does nothing, and a press
        // elsewhere leaves the menu shown.
        if (pSceneTouchEvent.isActionDown() && playButton.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
            SceneManager.getInstance().loadNextGameScene(engine);
            return true;
        }
        return false;
    }

    @Override
    public void onBackKeyPressed() {
        // Ends the app from the menu; GameActivity has already kept the default back handling from
        // running.
        activity.finish();
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.SCENE_MENU;
    }

    @Override
    public void disposeScene() {
        // The menu is kept for the way back from the game.
    }
}
