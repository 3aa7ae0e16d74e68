package com.mivolor.casual.game;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

/**
 * <h1>Clase receptora para las notificaciones programadas de no uso del juego.</h1>
 * <p>Esta clase se encarga de enviar una notificacion al usuario para invitarlo a volver a jugar.</p>
 */
public class ReceiverNotification extends BroadcastReceiver {

    /**
     * A fixed id makes each new notification replace the previous one instead of stacking.
     */
    public static final int NOTIF_ALERTA_ID = 1;

    /**
     * En este metodo se envia la notificacion al usuario, al pulsarla se abre {@link GameActivity}.
     */
    @Override
    public void onReceive(Context context, Intent intent) {


        // The large icon is 64 scaled units square. With a scaledDensity of 2.0 it becomes 128 px.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        int sizeOfBitmap = Math.round(64 * scale);

        // The launcher icon is decoded here, and the same resource id also serves as the small
        // icon below.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
        bitmap = Bitmap.createScaledBitmap(bitmap, sizeOfBitmap, sizeOfBitmap, true);

        // The builder also vibrates: it waits 500 ms, vibrates 500 ms, then ends with a 500 ms
        // pause.
        Uri sonido = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Creamos un Conpatible Notification Builder
        NotificationCompat.Builder notif =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setLargeIcon(bitmap)
                        .setTicker(context.getResources().getString(R.string.service_notification_ticker))
                        .setContentTitle(context.getResources().getString(R.string.service_notification_title))
                        .setContentText(context.getResources().getString(R.string.service_notification_text))
                        .setWhen(System.currentTimeMillis())
                        .setVibrate(new long[]{500, 500, 500})
                        .setAutoCancel(true)
                        .setSound(sonido);

        // Creamos el intent para abrir la actividad del juego.
        Intent resultIntent = new Intent(context, GameActivity.class);

        // El "PendingIntent" te permite realizar un intent en nombre de tu aplicación
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);

        // Tapping opens GameActivity. setAutoCancel then removes the notification.
        notif.setContentIntent(resultPendingIntent);

        // Se obtiene el servicio del Notification Manager.
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        //Finalmente publicamos la notificacion
        mNotificationManager.notify(NOTIF_ALERTA_ID, notif.build());
    }

}
