/*
 * Keeps one menu scene for the whole run along with the scene now on screen. createMenuScene must
 * run first, because both load methods dispose the current scene before switching. Every switch
 * goes through setScene, so currentScene always matches what the engine shows and back key presses
 * reach the right scene.
 */
package com.mivolor.casual.game.manager;

import com.mivolor.casual.game.base.BaseScene;
import com.mivolor.casual.game.scene.GameScene;
import com.mivolor.casual.game.scene.MainMenuScene;

import org.andengine.engine.Engine;

/**
 * Cambia entre el menu y las escenas de juego. El menu se crea una vez y se conserva; cada partida
 * es una {@link GameScene} nueva.
 */
public class SceneManager {

    private static final SceneManager INSTANCE = new SceneManager();

    public enum SceneType {SCENE_MENU, SCENE_GAME}

    private BaseScene menuScene;
    private BaseScene currentScene;

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    /**
     * El menu es la primera escena.
     */
    public BaseScene createMenuScene() {
        // Each call builds a new menu. The singleton outlives the activity, so a new activity
        // replaces the old one's menu.
        menuScene = new MainMenuScene();
        currentScene = menuScene;
        return menuScene;
    }

    public void loadMenuScene(Engine engine) {
        // Disposes the game scene being left; the kept menu is shown again without being rebuilt.
        currentScene.disposeScene();
        setScene(engine, menuScene);
    }

    /**
     * The scene shown is disposed first, so the new game scene starts from a recentred camera with
     * no HUD.
     */
    public void loadNextGameScene(Engine engine) {
        currentScene.disposeScene();
        setScene(engine, new GameScene());
    }

    private void setScene(Engine engine, BaseScene scene) {
        engine.setScene(scene);
        currentScene = scene;
    }

    public BaseScene getCurrentScene() {
        return currentScene;
    }
}
