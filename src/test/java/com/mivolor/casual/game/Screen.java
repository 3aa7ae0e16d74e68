/*
 * Drives GameActivity under Robolectric the way a player would, and reads back what the stubbed
 * engine holds. start() builds the activity through its lifecycle, and saveProgress() has to run
 * before it to take effect. pass() advances the main Looper, where the stub Engine posts its
 * frames, so game time moves only when a test calls it. tap() and back() inject input. find(),
 * texts(), stars() and describe() walk the scene and HUD entity trees to report the state.
 */
package com.mivolor.casual.game;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.mivolor.casual.game.extras.LevelCompleteWindow;
import com.mivolor.casual.game.object.Player;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** Plays GameActivity as a user does (taps on its view, the back key, time passing) and reads what it shows. */
final class Screen {
    final GameActivity activity;

    private Screen(GameActivity activity) {
        this.activity = activity;
    }

    /** Launches the game as Android does, from the saved progress. */
    static Screen start() {
        // setup() runs create, start, postCreate, resume and visible, so the activity is resumed
        // with its view attached when this returns.
        return new Screen(Robolectric.buildActivity(GameActivity.class).setup().get());
    }

    /** Saves the progress the game finds at its next start, as a player who has reached it. */
    static void saveProgress(int level, int coins) {
        // commit() writes synchronously, unlike apply(), so a start() right after sees the values.
        RuntimeEnvironment.getApplication().getSharedPreferences("GameActivity", Context.MODE_PRIVATE)
                .edit().putInt("level", level).putInt("coins", coins).commit();
    }

    void pass(double seconds) {
        // idleFor runs every task due within the span and advances the clock. With the stub Engine
        // posting a frame every 16 ms (1000/60 in integer math), pass(1) runs about 62 frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
    }

    /** A tap at a point of the 800x480 screen (y up). */
    void tap(float x, float y) {
        // The game's view is taken to be the first child of the content frame.
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Scales scene units to view pixels and flips y, since views count y downward. On a
        // 1600x960 view, tap(200, 120) lands at (400, 720).
        float viewX = x / 800 * view.getWidth(), viewY = (1 - y / 480) * view.getHeight();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same instant and point, so the game sees a single tap with no
        // drag.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, viewX, viewY, 0));
    }

    void tap() {
        tap(400, 240);
    }

    void back() {
        // Both halves of the key press are sent, because Activity's back handling acts on the up
        // event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    Camera camera() {
        return activity.getEngine().getCamera();
    }

    String scene() {
        return activity.getEngine().getScene().getClass().getSimpleName();
    }

    /** The entities of a type on screen: in the scene, and in the HUD while it shows. */
    <T> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(activity.getEngine().getScene(), type, found);
        // Visibility is checked only on the HUD itself. Hidden entities inside a shown HUD or
        // scene are still collected.
        if (camera().getHUD() != null && camera().getHUD().isVisible()) collect(camera().getHUD(), type, found);
        return found;
    }

    private static <T> void collect(Entity entity, Class<T> type, List<T> found) {
        if (type.isInstance(entity)) found.add(type.cast(entity));
        // Depth-first, with parents before children, so results come in tree order.
        for (int i = 0; i < entity.getChildCount(); i++) collect(entity.getChildByIndex(i), type, found);
    }

    Player player() {
        List<Player> players = find(Player.class);
        return players.isEmpty() ? null : players.get(0);
    }

    List<String> texts() {
        List<String> texts = new ArrayList<>();
        // Only each Text's own visible flag is checked, so a visible Text under a hidden parent is
        // still listed.
        for (Text text : find(Text.class)) if (text.isVisible()) texts.add(text.getText().toString());
        return texts;
    }

    /** The level-complete window's stars, '*' earned and '-' not, or "" while it is not shown. */
    String stars() {
        StringBuilder stars = new StringBuilder();
        // Expects every child of the window to be a TiledSprite. If two windows are shown, their
        // stars are concatenated.
        for (LevelCompleteWindow window : find(LevelCompleteWindow.class))
            for (int i = 0; i < window.getChildCount(); i++)
                stars.append(((TiledSprite) window.getChildByIndex(i)).getCurrentTileIndex() == 0 ? '*' : '-');
        return stars.toString();
    }

    boolean bannerShown() {
        View content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < ((ViewGroup) content).getChildCount(); i++) {
            View view = ((ViewGroup) content).getChildAt(i);
            // The first AdView found decides the answer. A hidden or gone banner gives false.
            if (view instanceof AdView) return view.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    /** One line of what the screen shows. */
    String describe() {
        // A closed game is reported on its own, without reading the engine.
        if (activity.isFinishing()) return "the game is closed";
        Player player = player();
        // Locale.ROOT keeps the number format fixed whatever the device locale. With %.0f, a
        // camera centre of (400.4, 239.6) prints as (400,240).
        return String.format(Locale.ROOT, "%s camera=(%.0f,%.0f) player=%s texts=%s stars=%s banner=%s",
                scene(), camera().getCenterX(), camera().getCenterY(),
                player == null ? "-" : String.format(Locale.ROOT, "(%.0f,%.0f)", player.getX(), player.getY()),
                texts(), stars().isEmpty() ? "-" : stars(), bannerShown() ? "on" : "off");
    }
}
