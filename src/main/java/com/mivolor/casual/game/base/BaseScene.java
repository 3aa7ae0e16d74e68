package com.mivolor.casual.game.base;

import android.app.Activity;

import com.mivolor.casual.game.manager.ResourcesManager;
import com.mivolor.casual.game.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * BaseScene es la clase abstracta que define como una escena debe de comportarse. BaseScene define los
 * parámetros (`campo`) que las escenas deben tener ingresandolas por medio de un constructor que por defecto
 * invoca el metodo {@link #createScene()}. También define que la `scena` debe de tener un mecanismo para saber
 * cuando el botón Back ha sido presionado por medio del metodo {@link #onBackKeyPressed()}.
 */
public abstract class BaseScene extends Scene {

    //Variables de clase para acceder Engine, contexto, VBO y Camera
    protected ResourcesManager resourcesManager;
    /**
     * These references come from ResourcesManager at construction, so the manager must be prepared
     * before any scene is built.
     */
    protected Engine engine;
    protected Activity activity;
    protected VertexBufferObjectManager vbom;
    protected BoundCamera camera;

    /**
     * Definimos el constructor cuando una escena concreta llame esta clase
     * con el fin de llamar el metodo {@link #createScene()} para configurar la escena que ha sido solicitada
     */
    public BaseScene() {

        // Each field is read once. Reassigning it in the manager later does not reach scenes that
        // already exist.
        this.resourcesManager = ResourcesManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;

        // This runs inside the superclass constructor, before subclass field initialisers and the
        // subclass constructor body. A value createScene assigns to an initialised subclass field
        // is overwritten afterwards, and subclass constructor arguments are not yet set.
        createScene();

    }

    /**
     * Crear la escena con el propoisto de configurar los objetos graficos que aparecen en la pantalla como los Sprites, entra tambien la musica.
     */
    public abstract void createScene();

    /**
     * Es invocado cuando el boton back es presionado.
     */
    public abstract void onBackKeyPressed();

    /**
     * Indica el tipo de escena.
     *
     * @return {@link SceneManager.SceneType}
     */
    public abstract SceneManager.SceneType getSceneType();

    /**
     * Removemos los elementos de nuestra escena.
     */
    public abstract void disposeScene();

}
