/*
 * Robolectric tests of the game's two broadcast receivers. Each test reads what a receiver left
 * with a system service through that service's shadow: the alarms the boot receiver queued with
 * AlarmManager, or the notification ReceiverNotification posted. The alarms never fire here, and
 * nothing is shown on screen. The tests only inspect what was queued, including the saved Intent
 * inside each PendingIntent.
 */
package com.mivolor.casual.game;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotification;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * Milliseconds in a day, 86,400,000. The L makes the final multiplication happen in long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bootQueuesAnAlarmInADayAndOneEveryFiveDays() {
        // Read before the broadcast, so the expected trigger times sit at or just before the real
        // ones. The one-minute tolerance below absorbs the time the receiver takes.
        long now = System.currentTimeMillis();
        new ReceiverBootCompleted().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

        List<ScheduledAlarm> alarms = shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        // The order of the shadow's list is not relied on. The alarm with a zero interval is the
        // one-shot, and the other is the repeating one.
        ScheduledAlarm once = alarms.get(0).getIntervalMs() == 0 ? alarms.get(0) : alarms.get(1);
        ScheduledAlarm repeating = alarms.get(0) == once ? alarms.get(1) : alarms.get(0);
        assertEquals(now + DAY, once.getTriggerAtMs(), 60_000);
        assertEquals(now + 5 * DAY, repeating.getTriggerAtMs(), 60_000);
        assertEquals(5 * DAY, repeating.getIntervalMs());
        // Both alarms must use wall-clock wake-up time and must target ReceiverNotification, which
        // is read from the PendingIntent's saved Intent.
        for (ScheduledAlarm alarm : alarms) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertEquals(ReceiverNotification.class.getName(),
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
    }

    @Test
    public void notificationInvitesThePlayerBackIntoTheGame() {
        new ReceiverNotification().onReceive(context, new Intent());

        // getNotification returns null when nothing was posted under this id, so the assertions
        // below would then fail with a NullPointerException rather than a mismatch.
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class))
                .getNotification(ReceiverNotification.NOTIF_ALERTA_ID);
        ShadowNotification shown = shadowOf(notification);
        assertEquals(context.getString(R.string.service_notification_ticker), notification.tickerText.toString());
        assertEquals(context.getString(R.string.service_notification_title), shown.getContentTitle().toString());
        assertEquals(context.getString(R.string.service_notification_text), shown.getContentText().toString());
        // Guards the next check: with no app icon, both sides would be 0 and it would pass
        // trivially.
        assertNotEquals(0, context.getApplicationInfo().icon);
        assertEquals(context.getApplicationInfo().icon, notification.getSmallIcon().getResId());
        // The tap must dismiss the notification, and its content intent must launch GameActivity
        // as an activity.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals(GameActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
