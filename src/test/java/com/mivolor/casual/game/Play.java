/*
 * Runs as a JUnit test so a person can script input through system properties and read the game's
 * progress on standard output. Events are parsed in order, and playUntil advances time to each one
 * before its tap or back. The game then plays on for the after period.
 */
package com.mivolor.casual.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

/**
 * Starts the game under Robolectric as Android would and plays the given input, printing what the
 * screen shows every half second of game time. Run it with
 * {@code mvn -q test -Dtest=Play -Dplay="1.5 2.4 3.1:400,240 back@9" [-Dlevel=N] [-Dafter=5]}:
 * a number taps the screen's centre at that second, "second:x,y" taps that point of the 800x480
 * screen (y up), "back@second" presses the back key; it plays on for -Dafter seconds after the last.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    /**
     * Game time since the activity started, not since a run starts as in GameTest.
     */
    private double now;

    @Test
    public void play() {
        // Android log lines go to standard output alongside the printed lines.
        ShadowLog.stream = System.out;
        String level = System.getProperty("level");
        // Saves the level with zero coins before the activity starts, so it opens with that
        // progress.
        if (level != null) Screen.saveProgress(Integer.parseInt(level), 0);
        Screen screen = Screen.start();
        String input = System.getProperty("play", "").trim();
        double last = 0;
        // Events must be in ascending order; one earlier than now runs at once, with no time
        // passed.
        for (String event : input.isEmpty() ? new String[0] : input.split("\\s+")) {
            boolean back = event.startsWith("back@");
            // Example: back@9 loses its first five characters, leaving 9; 3.1:400,240 splits into
            // time 3.1 and point 400,240.
            String[] timeAndPoint = event.substring(back ? 5 : 0).split(":");
            last = Double.parseDouble(timeAndPoint[0]);
            playUntil(screen, last);
            if (back) {
                screen.back();
            } else if (timeAndPoint.length > 1) {
                String[] point = timeAndPoint[1].split(",");
                screen.tap(Float.parseFloat(point[0]), Float.parseFloat(point[1]));
            } else {
                screen.tap();
            }
            // Locale.ROOT keeps a decimal point whatever the default locale.
            System.out.println(String.format(Locale.ROOT, "%5.2fs %s", now, back ? "back" : "tap " + event));
        }
        playUntil(screen, last + Double.parseDouble(System.getProperty("after", "5")));
    }

    private void playUntil(Screen screen, double time) {
        while (now < time) {
            // The next half-second mark above now: now 1.2 gives floor(3.4) / 2 = 1.5, and now 1.5
            // gives 2.0, so a mark is never printed twice.
            double nextLine = Math.floor(now * 2 + 1) / 2;
            double step = Math.min(time, nextLine) - now;
            screen.pass(step);
            now += step;
            // A step cut short at time prints nothing; the line comes when now reaches the mark.
            if (now == nextLine) System.out.println(String.format(Locale.ROOT, "%5.2fs %s", now, screen.describe()));
        }
    }
}
