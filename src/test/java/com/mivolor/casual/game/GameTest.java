/*
 * Robolectric tests that drive the real activity through the Screen helper. saveProgress sets the
 * saved level and coins, start launches the activity, and tap, pass and back feed input and
 * advance game time. startRun and playTo combine these so a test names its jumps as times after
 * the run starts. The asserted positions, counts and texts depend on the shipped level files and
 * on those timings.
 */
package com.mivolor.casual.game;

import android.app.AlarmManager;

import com.mivolor.casual.game.extras.ParallaxLayer;
import com.mivolor.casual.game.manager.ResourcesManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game, played through GameActivity on the shipped level files. Times are seconds after
 * the tap that starts the run; level 1 wants jumps at 2.6 (spikes), 4.2 (gap), 6.15 (blue enemy),
 * 8.1 (rock), 10.05 (red enemy) and 13.95 (piranha), and reaches the flag at about 15.6.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Times after the run starts, ascending as playTo needs; the indices follow the hazard order
     * given above.
     */
    private static final double[] LEVEL_1_JUMPS = {2.6, 4.2, 6.15, 8.1, 10.05, 13.95};

    /**
     * The singleton, so assertions read the same instance the game writes.
     */
    private final ResourcesManager resources = ResourcesManager.getInstance();

    /** Opens the game scene from the menu and starts the run. */
    private static Screen startRun(int level) {
        // Coins start from zero every time, so the counts shown start at x0.
        Screen.saveProgress(level, 0);
        Screen screen = Screen.start();
        // The first centre tap hits PLAY. The second comes 1.2 s later, past the start screen's
        // second of ignored taps, and starts the run, which is time 0 from here on.
        screen.tap();
        screen.pass(1.2);
        screen.tap();
        return screen;
    }

    /** Plays on from the start of the run (at 0) to the given time, tapping at the given times. */
    private static double playTo(Screen screen, double from, double to, double... taps) {
        for (double tap : taps) {
            // Taps outside [from, to) are left for another call, so chained calls given the same
            // array make each tap once; taps must be in ascending order.
            if (tap < from || tap >= to) continue;
            // Example: playTo(s, 0, 5, 2.6) passes 2.6 s, taps, then passes 2.4 s and returns 5 as
            // the next call's from.
            screen.pass(tap - from);
            screen.tap();
            from = tap;
        }
        screen.pass(to - from);
        return to;
    }

    @Test
    public void startShowsTheMenuWithMusicAndBannerAndQueuesTheAlarms() {
        Screen screen = Screen.start();

        assertEquals("MainMenuScene", screen.scene());
        assertTrue(resources.music.isPlaying());
        assertTrue(screen.bannerShown());
        // Two alarms come from the scheduling that GameActivity.onCreate runs.
        assertEquals(2, shadowOf(screen.activity.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }

    @Test
    public void playOpensTheSavedLevelAndBackInTheMenuLeavesTheGame() {
        Screen.saveProgress(2, 0);
        Screen screen = Screen.start();
        // A press away from the PLAY sprite keeps the menu.
        screen.tap(400, 400);
        assertEquals("MainMenuScene", screen.scene());

        // The centre tap hits PLAY and opens the saved level 2.
        screen.tap();
        assertEquals("GameScene", screen.scene());
        assertTrue(screen.texts().contains("LEVEL 2"));

        // Back in the game returns to the kept menu; back again there finishes the activity.
        screen.back();
        assertEquals("MainMenuScene", screen.scene());
        screen.back();
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void levelFileBuildsEveryObjectItLists() {
        Screen screen = Screen.start();
        screen.tap();

        List<String> sizes = new ArrayList<>();
        // Sizes are truncated to whole pixels and joined as width x height, so objects are told
        // apart by size alone.
        for (Sprite sprite : screen.find(Sprite.class)) sizes.add((int) sprite.getWidth() + "x" + (int) sprite.getHeight());
        // Ground, large, medium and small platform, coins (and the HUD's), spikes, flag, player.
        int[] expected = {14, 1, 1, 1, 9, 1, 1, 1};
        String[] objects = {"256x96", "384x64", "256x64", "128x64", "32x32", "64x32", "64x128", "64x96"};
        // expected and objects are paired by index.
        for (int i = 0; i < objects.length; i++)
            assertEquals(objects[i], expected[i], sizes.stream().filter(objects[i]::equals).count());
        // Rock, spikeball, piranha, blue and red enemy.
        assertEquals(5, sizes.stream().filter("64x64"::equals).count());
        // The player's start, with a 1 pixel tolerance.
        assertEquals(132, screen.player().getX(), 1);
        assertEquals(144, screen.player().getY(), 1);
    }

    @Test
    public void startScreenIgnoresTapsForASecondAndTheFirstTapStartsTheRun() {
        Screen screen = Screen.start();
        screen.tap();
        assertTrue(screen.texts().containsAll(List.of("Tap to Start", "LEVEL 1")));
        assertFalse(resources.music.isPlaying());

        screen.pass(0.5);
        // 0.5 s after opening, this tap falls in the ignored second.
        screen.tap();
        screen.pass(0.3);
        assertTrue(screen.texts().contains("Tap to Start"));
        // The camera has not moved from the view's centre.
        assertEquals(400, screen.camera().getCenterX(), 0);

        screen.pass(0.3);
        // 1.1 s after opening, this tap starts the run.
        screen.tap();
        assertFalse(screen.texts().contains("Tap to Start"));
        assertTrue(resources.music.isPlaying());
        screen.pass(0.5);
        // 0.5 s at 256 px/s moves both the camera and the player 128 px, within 8.
        assertEquals(400 + 128, screen.camera().getCenterX(), 8);
        assertEquals(132 + 128, screen.player().getX(), 8);

        Screen.saveProgress(3, 0);
        Screen bonus = Screen.start();
        // Level 3 is a bonus level by isBonusLevel, since 3 % 3 == 0.
        bonus.tap();
        assertTrue(bonus.texts().contains("BONUS"));
    }

    @Test
    public void tapJumpsOnlyWhileThePlayerStandsOnSomething() {
        Screen screen = startRun(1);
        screen.pass(0.3);
        // This tap jumps from the ground; the next, 0.3 s later, comes while airborne and must be
        // ignored.
        screen.tap();
        screen.pass(0.3);
        screen.tap();
        float top = 0;
        for (int i = 0; i < 20; i++) {
            screen.pass(0.05);
            top = Math.max(top, screen.player().getY());
        }
        // The peak, sampled every 0.05 s over one second, must be about 120 px above the ground
        // line at 144.
        assertEquals(144 + 120, top, 10);

        screen.pass(0.5);
        // Landed again, a tap then jumps.
        assertEquals(144, screen.player().getY(), 2);
        screen.tap();
        screen.pass(0.3);
        assertTrue(screen.player().getY() > 144 + 60);
    }

    @Test
    public void coinCountsOnceAndFliesToTheHud() {
        Screen screen = startRun(1);
        screen.pass(0.8);
        assertTrue(screen.texts().contains("x0"));

        screen.pass(0.4);
        // The coin is counted between 0.8 and 1.2 s and not again 0.8 s later.
        assertTrue(screen.texts().contains("x1"));
        screen.pass(0.8);
        assertTrue(screen.texts().contains("x1"));
        List<Entity> caught = new ArrayList<>();
        // The caught coin is found by its user data tag and must be hidden.
        for (Entity entity : screen.find(Entity.class)) if ("catched".equals(entity.getUserData())) caught.add(entity);
        assertEquals(1, caught.size());
        assertFalse(caught.get(0).isVisible());
    }

    @Test
    public void hazardsAndLeavingTheViewEndTheRunWithAnInterstitialEveryThirdPlay() {
        ShadowLog.clear();
        Screen screen = startRun(1);
        // No jump at 2.6, so the spikes end the run; the banner returns and the music stops.
        screen.pass(3.2);
        assertTrue(screen.texts().contains("1"));
        assertTrue(screen.bannerShown());
        assertFalse(resources.music.isPlaying());

        // The tap opens a new round of level 1 that still shows the one coin.
        screen.tap();
        assertTrue(screen.texts().containsAll(List.of("LEVEL 1", "x1")));
        screen.pass(1.2);
        screen.tap();
        screen.pass(3.2);
        assertTrue(screen.texts().contains("2"));

        // Over the spikes, then into the gap.
        screen.tap();
        screen.pass(1.2);
        screen.tap();
        // Jumps the spikes but not the gap at 4.2, so at 5 s the player has fallen below 100 but
        // is not yet out.
        playTo(screen, 0, 5, 2.6);
        assertTrue(screen.player().getY() < 100);
        assertFalse(screen.texts().contains("4"));
        screen.pass(0.8);
        assertTrue(screen.texts().contains("4"));

        // Three rounds were built, so num_plays reaches a multiple of three once, and one Ads log
        // line is expected.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void blueEnemySideRockRedEnemyAndPiranhaEachEndTheRunWhenNotJumped() {
        // Starts from index 2; the spikes and the gap are covered by the hazards test.
        for (int skipped = 2; skipped < LEVEL_1_JUMPS.length; skipped++) {
            double[] jumps = LEVEL_1_JUMPS.clone();
            // 99 lies past every window, so playTo never taps for the skipped hazard.
            jumps[skipped] = 99;
            Screen screen = startRun(1);
            double now = playTo(screen, 0, LEVEL_1_JUMPS[skipped], jumps);
            // Still alive at the time of the missed jump, gone 1.2 s later.
            assertTrue(screen.player().isVisible());
            playTo(screen, now, LEVEL_1_JUMPS[skipped] + 1.2, jumps);
            assertFalse("jump " + skipped + " left out", screen.player().isVisible());
        }
    }

    @Test
    public void blueEnemyWalksWhenTheCameraNearsAndIsSquashedFromAbove() {
        Screen screen = startRun(1);
        double now = playTo(screen, 0, 5.5, LEVEL_1_JUMPS);
        AnimatedSprite blue = null;
        for (AnimatedSprite sprite : screen.find(AnimatedSprite.class))
            if (sprite.getUserData() != null && sprite.getX() < 2100) blue = sprite;
        assertEquals("moving", blue.getUserData());
        // It must have moved more than 20 px left of 2032 once the camera came near.
        assertTrue(blue.getX() < 2032 - 20);

        playTo(screen, now, 7.6, LEVEL_1_JUMPS);
        // After the 6.15 jump it is tagged dead on tile 2, the coin count is 4, and only one text
        // is left.
        assertEquals("dead", blue.getUserData());
        assertEquals(2, blue.getCurrentTileIndex());
        assertTrue(screen.texts().contains("x4"));
        assertEquals(1, screen.texts().size());
    }

    @Test
    public void flagShowsStarsByTheShareOfCoinsAndSavesTheNextLevel() {
        Screen screen = startRun(1);
        // 17 s is past the flag at about 15.6.
        playTo(screen, 0, 17, LEVEL_1_JUMPS);
        assertEquals("***", screen.stars());
        assertTrue(screen.texts().isEmpty());
        // Winning level 1 saves level 2.
        assertEquals(2, resources.getLevel());
        assertTrue(screen.bannerShown());

        Screen bonus = startRun(3);
        bonus.pass(8);
        // 8 s with no taps on level 3 ends with two of three stars. The saved level then returns
        // to 1, which setLevel stores when the next level file cannot be opened.
        assertEquals("**-", bonus.stars());
        assertEquals(1, resources.getLevel());
    }

    @Test
    public void tapAfterAWinSavesTheCoinsAndLoadsTheNextLevel() {
        // After a death the same level comes back: see the hazards test.
        Screen won = startRun(2);
        // These five jumps get through level 2.
        playTo(won, 0, 14, 2.6, 5.0, 7.3, 9.25, 11.3);
        assertEquals("***", won.stars());
        won.tap();
        // The tap loads level 3, a bonus level, with five coins saved.
        assertTrue(won.texts().containsAll(List.of("BONUS", "x5")));
    }

    @Test
    public void backInTheGameSavesTheCoinsOnlyOnceTheRoundHasEnded() {
        Screen screen = startRun(1);
        screen.pass(1.5);
        // Back while the round runs saves nothing, so the coin caught at 1.2 s is not counted.
        screen.back();
        assertEquals("MainMenuScene", screen.scene());
        assertEquals(0, resources.getCoins());
        assertTrue(resources.music.isPlaying());

        screen.tap();
        assertTrue(screen.texts().contains("x0"));
        screen.pass(1.2);
        screen.tap();
        screen.pass(3.2);
        // The spikes end the round at about 2.6 s, and back then saves the one coin.
        screen.back();
        assertEquals(1, resources.getCoins());
    }

    @Test
    public void savedCoinsAndLevelSurviveANewActivity() {
        Screen screen = startRun(3);
        // 8 s ends bonus level 3, and the tap stores its coins.
        screen.pass(8);
        screen.tap();

        Screen again = Screen.start();
        again.tap();
        // A new activity reads the same preferences: level 1 and 4 coins.
        assertTrue(again.texts().containsAll(List.of("LEVEL 1", "x4")));
    }

    @Test
    public void backgroundScrollsWhileRunningAndStopsBeforeTheFlag() {
        Screen screen = startRun(3);
        List<Sprite> layers = new ArrayList<>();
        for (ParallaxLayer layer : screen.find(ParallaxLayer.class))
            for (int i = 0; i < layer.getChildCount(); i++) layers.add((Sprite) layer.getChildByIndex(i));
        // Level 3 has a single parallax sprite.
        assertEquals(1, layers.size());

        screen.pass(1);
        float shift = layers.get(0).getX() - screen.camera().getCenterX();
        screen.pass(1);
        // Between seconds 1 and 2 the sprite's offset from the camera centre changes, so the layer
        // scrolls.
        assertNotEquals(shift, layers.get(0).getX() - screen.camera().getCenterX(), 1);

        // 800 before the flag (at 1800) the back layer stops, while the run goes on to the flag.
        screen.pass(2.5);
        shift = layers.get(0).getX() - screen.camera().getCenterX();
        float playerX = screen.player().getX();
        screen.pass(1);
        assertTrue(screen.player().getX() > playerX + 200);
        // By 4.5 s the layer has stopped: its offset holds while the player goes on more than 200
        // px.
        assertEquals(shift, layers.get(0).getX() - screen.camera().getCenterX(), 1);
    }
}
