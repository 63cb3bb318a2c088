/*
 * Posts one notification built from the caller's icon, texts and tap intent under the id fixed at
 * construction. On Android 8 and later it first makes sure a channel exists, named after the app's
 * label, and builds against that channel; older releases use the builder without a channel. The
 * alert defaults are built as a bit mask from the three flags.
 */
package com.ixlefen.ixlefen.util.notify;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Shows notifications under one id: a new one with the same id replaces the last.
 */
public class NotifyUtil {
    /**
     * One channel id is shared by every notification from this class; the channel is created only
     * when the manager has none under this id.
     */
    private static final String CHANNEL_ID = "notify";

    private final Context context;
    private final int notifyId;
    private final NotificationManager manager;

    public NotifyUtil(Context context, int notifyId) {
        this.context = context;
        this.notifyId = notifyId;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A one-line notification with a ticker, title and text that opens pIntent when tapped and then
     * goes away; sound, vibrate and lights pick the alerts (vibration only where the app may
     * vibrate).
     */
    public void notify_normal_singline(PendingIntent pIntent, int smallIcon, String ticker, String title,
                                       String content, boolean sound, boolean vibrate, boolean lights) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Looking the channel up first means it is created only on the first post after
            // install.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getApplicationInfo()
                        .loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Zero means no default alerts; for example sound and lights on with vibrate off gives
        // DEFAULT_SOUND | DEFAULT_LIGHTS.
        int defaults = 0;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        // Without the VIBRATE permission the vibrate flag is dropped quietly, and the rest of the
        // notification still posts.
        if (vibrate && context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE)
                == PackageManager.PERMISSION_GRANTED) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        builder.setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(defaults);
        // Reusing notifyId means every call through one instance updates a single entry instead of
        // stacking new ones.
        manager.notify(notifyId, builder.build());
    }
}
