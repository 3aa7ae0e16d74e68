package com.mivolor.casual.game;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * <h1>Clase para reiniciar la ejecucion de los servicios en segundo plano luego de un reinicio.</h1>
 * <p>Esta clase se encarga de volver a encolar las alarmas de notificacion cuando el dispositivo se reinicia.</p>
 */

public class ReceiverBootCompleted extends BroadcastReceiver {

    /**
     * Products are computed in int before widening to long. 86,400,000 and 432,000,000 ms fit, but
     * 25 days (2,160,000,000) would overflow.
     */
    static final long INTERVAL1 = 1000 * 3600 * 24; // cada 24 horas
    static final long INTERVAL2 = 1000 * 3600 * 24 * 5; // cada 5 dias

    /**
     * En este metodo se vuelven a encolar las alarmas que disparan {@link ReceiverNotification}.
     * <p>
     * Se encola una alarma unica a las 24 horas y una alarma que se repite cada cinco dias.
     */

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent i = new Intent(context, ReceiverNotification.class);

        // Request codes 1 and 2 keep two separate PendingIntents for the same Intent. A shared
        // code would let one alarm replace the other.
        PendingIntent pI1 = PendingIntent.getBroadcast(context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pI2 = PendingIntent.getBroadcast(context, 2, i, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager al1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        al1.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL1, pI1);

        AlarmManager al2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // This alarm first fires five days after boot, then every five days.
        al2.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL2, INTERVAL2, pI2);

    }


}
