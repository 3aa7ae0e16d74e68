/*
 * Holds, in one eager singleton, everything scenes and objects read straight from public fields.
 * That covers the engine, activity, camera and buffer manager set by prepareManager, the regions,
 * font, music and sounds filled by loadResources, and a play counter. prepareManager must run
 * before loadResources, since texture, font and sound creation read the engine's managers and the
 * activity's assets. Progress lives in the activity's private preferences rather than in fields,
 * so coins and level are read afresh on each call and outlast the activity.
 */
package com.mivolor.casual.game.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.mivolor.casual.game.GameActivity;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.io.IOException;

/**
 * Guarda el motor, la actividad, la camara y todos los graficos, la fuente y los sonidos del juego,
 * y el progreso (monedas y nivel) en las preferencias de la actividad.
 */
public class ResourcesManager {

    /**
     * Created when the class loads and never replaced, so its fields outlive an activity until the
     * next prepareManager and loadResources overwrite them.
     */
    private static final ResourcesManager INSTANCE = new ResourcesManager();

    /**
     * Preference keys; changing them loses progress already saved.
     */
    private static final String PREFERENCE_COINS = "coins";
    private static final String PREFERENCE_LEVEL = "level";

    public Engine engine;
    public GameActivity activity;
    public BoundCamera camera;
    public VertexBufferObjectManager vbom;
    // GameScene counts each round it builds.
    public int num_plays;

    public TextureRegion menu_background_region, play_region;
    public TextureRegion bgBack_region, bgFront_region, ground_region;
    public TextureRegion platform1_region, platform2_region, platform3_region;
    public TextureRegion spikes_region, rock_region, spikeball_region, flag_region;
    public TextureRegion gameover_region, complete_window_region;
    /**
     * Tiled regions are cut into equal frames in one row, so the column count passed in
     * loadResources fixes the frame width.
     */
    public TiledTextureRegion player_region, playerDie_region, coin_region, piranha_region;
    public TiledTextureRegion enemyBlue_region, enemyRed_region, complete_stars_region;

    public Font font;
    public Music music;
    public Sound coin_sound, star_sound, success_sound, fail_sound, hit_sound;

    public static ResourcesManager getInstance() {
        return INSTANCE;
    }

    public static void prepareManager(Engine engine, GameActivity activity, BoundCamera camera, VertexBufferObjectManager vbom) {
        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
    }

    /**
     * Each file becomes its own texture, loaded right away. An asset that cannot be read throws
     * IOException and the later ones are not loaded.
     */
    public void loadResources() throws IOException {
        menu_background_region = region("menu_background.png");
        play_region = region("play.png");

        bgBack_region = region("background_back.png");
        bgFront_region = region("background_front.png");
        ground_region = region("ground.png");
        platform1_region = region("platform1.png");
        platform2_region = region("platform2.png");
        platform3_region = region("platform3.png");
        spikes_region = region("spikes.png");
        rock_region = region("rock.png");
        spikeball_region = region("spikeball.png");
        flag_region = region("flag.png");
        gameover_region = region("gameover.png");
        complete_window_region = region("complete_window.png");

        // Example: player.png cut into 3 columns gives frames 0 to 2, the ones Player loops with
        // its three 100 ms durations.
        player_region = tiledRegion("player.png", 3);
        playerDie_region = tiledRegion("player_die.png", 7);
        coin_region = tiledRegion("coin.png", 8);
        piranha_region = tiledRegion("piranha.png", 2);
        enemyBlue_region = tiledRegion("enemy_blue.png", 3);
        enemyRed_region = tiledRegion("enemy_red.png", 2);
        complete_stars_region = tiledRegion("stars.png", 2);

        // Builds a 256 by 256 font texture for the bold default typeface at size 32; it is loaded
        // before any text uses it.
        font = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256,
                Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32);
        font.load();

        // The single long track is Music, while the short effects are Sounds; both are read from
        // assets under mfx/.
        music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/music.wav");
        coin_sound = sound("coin.wav");
        star_sound = sound("star.wav");
        success_sound = sound("success.wav");
        fail_sound = sound("fail.wav");
        hit_sound = sound("hit.wav");
    }

    private AssetBitmapTexture texture(String file) throws IOException {
        // Paths are relative to the assets folder, with graphics under gfx/.
        AssetBitmapTexture texture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(), "gfx/" + file);
        texture.load();
        return texture;
    }

    private TextureRegion region(String file) throws IOException {
        // The region covers the whole texture, so each file holds one image.
        return TextureRegionFactory.extractFromTexture(texture(file));
    }

    private TiledTextureRegion tiledRegion(String file, int columns) throws IOException {
        // The frames are taken as columns by 1, a single row.
        return TextureRegionFactory.extractTiledFromTexture(texture(file), columns, 1);
    }

    private Sound sound(String file) throws IOException {
        return SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mfx/" + file);
    }

    private SharedPreferences preferences() {
        // getPreferences with MODE_PRIVATE uses a file kept for this activity class, so a new
        // instance of the activity reads the same values.
        return activity.getPreferences(Context.MODE_PRIVATE);
    }

    public int getCoins() {
        // Returns 0 when no coins have been saved.
        return preferences().getInt(PREFERENCE_COINS, 0);
    }

    public void setCoins(int coins) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // getCoins right after sees the new count.
        preferences().edit().putInt(PREFERENCE_COINS, coins).apply();
    }

    public int getLevel() {
        // Returns 1 when no level has been saved.
        return preferences().getInt(PREFERENCE_LEVEL, 1);
    }

    /**
     * Past the last level file the game starts over at level 1.
     */
    public void setLevel(int level) {
        try {
            // Only existence is checked: the level file is opened and closed unread. Example:
            // setLevel(4) stores 4 if level/level4.txt opens, else 1.
            activity.getAssets().open("level/level" + level + ".txt").close();
        } catch (IOException e) {
            level = 1;
        }
        preferences().edit().putInt(PREFERENCE_LEVEL, level).apply();
    }

    /**
     * Cada tercer nivel es un nivel bonus.
     */
    public boolean isBonusLevel(int level) {
        // Examples: 3, 6 and 9 are bonus levels; 1, 2 and 4 are not.
        return level % 3 == 0;
    }
}
