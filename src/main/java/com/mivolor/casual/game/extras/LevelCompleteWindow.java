package com.mivolor.casual.game.extras;

import com.mivolor.casual.game.manager.ResourcesManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * LevelCompleted es la vista que aparece cuando el jugador ha completado el nivel actual. Estra vista
 * muestra las estrellas como {@link TiledSprite}.
 *
 * @see StarsCount
 */
public class LevelCompleteWindow extends Sprite {

    /**
     * The value chosen decides how many stars display animates in.
     */
    public enum StarsCount {ONE, TWO, THREE}

    private TiledSprite star1, star2, star3;

    /**
     * Constructor para el panel {@link LevelCompleteWindow} de 560x288 usando la textura
     * {@link ResourcesManager#complete_window_region}, usando el procedimiento
     * {@link #attachStars(VertexBufferObjectManager)} con el fin de añadir las estrellas.
     */
    public LevelCompleteWindow(VertexBufferObjectManager pSpriteVertexBufferObject) {
        // The window is created at 0,0; display later moves it to the camera centre.
        super(0, 0, 560, 288, ResourcesManager.getInstance().complete_window_region, pSpriteVertexBufferObject);

        attachStars(pSpriteVertexBufferObject);

        // Z index 600 only affects draw order once the parent sorts its children.
        setZIndex(600);
    }

    /**
     * Adherir las estrellas a la ventana, inicialmente las estrellas son invisibles haciendo uso del
     * metodo setAlpha.
     */
    private void attachStars(VertexBufferObjectManager pSpriteVertexBufferObject) {

        // Definicion del las estrellas de la ventana, estas estan ubicadas de acuerdo al ancho de la ventana.
        star1 = new TiledSprite(170, 90, ResourcesManager.getInstance().complete_stars_region, pSpriteVertexBufferObject);
        // The stars sit 113 units apart, with the middle one near the window's centre of 280.
        star2 = new TiledSprite(283, 90, ResourcesManager.getInstance().complete_stars_region, pSpriteVertexBufferObject);
        star3 = new TiledSprite(396, 90, ResourcesManager.getInstance().complete_stars_region, pSpriteVertexBufferObject);

        // Hacemos que las estrellas sean invisibles.
        star1.setAlpha(0);
        // The stars stay transparent until the listener's onModifierStarted sets alpha 1, so
        // delayed stars remain hidden.
        star2.setAlpha(0);
        star3.setAlpha(0);

        // Anadimos las estrellas a la ventana.
        attachChild(star1);
        attachChild(star2);
        attachChild(star3);
    }

    /**
     * Procedimiento usado para desplegar la Ventana del fin de nivel. No solo despliega el panel principal
     * sino despliega las estrellas. Agregando efectos de animacion a las estrellas cada vez
     * que las despliega. Al final se oculta el HUD, la camara deja de seguir a la entidad y la ventana
     * se coloca en el centro de la camara.
     */
    public void display(StarsCount starsCount, Scene scene, Camera camera) {

        IEntityModifier.IEntityModifierListener starModifierListener = new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                // This is called when the scale step starts, after its DelayModifier, so each star
                // appears on its own turn.
                pItem.setAlpha(1);
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // The sound plays once per star whose scale-in finishes. Fading stars have no
                // listener, so they stay silent.
                ResourcesManager.getInstance().star_sound.play();
            }
        };

        // Mostrando las estrellas
        switch (starsCount) {
            // A null starsCount throws NullPointerException at the switch. Tile 0 marks an earned
            // star and tile 1 the rest.
            case ONE: // Mostrar una sola estrella, solo la que aparece primera.
                star1.setCurrentTileIndex(0);
                star2.setCurrentTileIndex(1);
                star3.setCurrentTileIndex(1);

                // The star scales from 15 to 1 over 0.5 s. Delays of 0, 0.5 and 1 s stagger the
                // stars.
                star1.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0f), new ScaleModifier(0.5f, 15f, 1f, starModifierListener)));

                // AlphaModifier(1, 0, 0.5f) fades from 0 to half opacity over 1 s, after a 0.5 s
                // delay.
                star2.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.5f), new AlphaModifier(1, 0, 0.5f)));
                star3.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.5f), new AlphaModifier(1, 0, 0.5f)));
                break;
            case TWO: // Mostramos dos estrellas de ahi sale el numero 'TWO' XD.
                star1.setCurrentTileIndex(0);
                star2.setCurrentTileIndex(0);
                star3.setCurrentTileIndex(1);

                star1.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0f), new ScaleModifier(0.5f, 15f, 1f, starModifierListener)));
                star2.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.5f), new ScaleModifier(0.5f, 15f, 1f, starModifierListener)));

                // The unearned third star fades in after the two earned stars, following a 1 s
                // delay.
                star3.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1f), new AlphaModifier(1, 0, 0.5f)));
                break;
            case THREE: // Mostramos las 3 estrellas.
                star1.setCurrentTileIndex(0);
                star2.setCurrentTileIndex(0);
                star3.setCurrentTileIndex(0);

                star1.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0f), new ScaleModifier(0.5f, 15f, 1f, starModifierListener)));
                star2.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.5f), new ScaleModifier(0.5f, 15f, 1f, starModifierListener)));
                star3.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1f), new ScaleModifier(0.5f, 15f, 1f, starModifierListener)));
                break;
        }

        // Ocultamos el HUD y la camara deja de seguir a la entidad.
        camera.getHUD().setVisible(false);
        // Clearing the chase entity stops the camera following, so the centre read next stays
        // where it is.
        camera.setChaseEntity(null);

        setPosition(camera.getCenterX(), camera.getCenterY());

        // Each call registers fresh modifiers and attaches the window again, so display should run
        // once per window.
        scene.attachChild(this);

    }
}
