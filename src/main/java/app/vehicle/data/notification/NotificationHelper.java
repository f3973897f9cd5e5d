/*
 * Builds and posts one system notification per call from a title, message, tap intent, optional
 * picture address and tag. show first makes sure the channel exists on Android 8 and later. It
 * then builds a NotificationCompat whose tap fires the given intent through an immutable
 * PendingIntent. When a picture address is given, it downloads the picture and attaches it in
 * big-picture style. Finally it posts the notification under the caller's tag and an id derived
 * from the time.
 */
package app.vehicle.data.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.user.vehicle_rc_app.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Posts the app's push messages as system notifications.
 */
public final class NotificationHelper {
    /**
     * The channel creation and the builder share this id; on Android 8 and later a notification is
     * shown only on a channel that exists.
     */
    public static final String CHANNEL_ID = "vehicle_rc_notifications";

    public final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    // Shows title and message; a tap opens intent. A non-empty imageUrl adds its picture.
    public void show(String title, String message, Intent intent, String imageUrl, String tag) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The low 32 bits of the current time serve as both the PendingIntent request code and the
        // notification id. Each call therefore gets its own intent slot and its own entry, rather
        // than updating the previous one.
        int id = (int) System.currentTimeMillis();
        // FLAG_UPDATE_CURRENT only acts when an equal intent with this same request code is still
        // pending; its extras are then replaced by this intent's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (!TextUtils.isEmpty(imageUrl)) {
            // Push messages arrive off the main thread, so the picture is fetched here.
            try (InputStream in = new URL(imageUrl).openStream()) {
                Bitmap picture = BitmapFactory.decodeStream(in);
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture));
            } catch (IOException e) {
                // A failed download is only logged, and the notification is still posted below as
                // plain text.
                Log.e("NotificationHelper", "image not loaded: " + e);
            }
        }
        // The tag and id together identify the entry for later replacement or cancellation; a null
        // tag is allowed and the id alone is used.
        manager.notify(tag, id, builder.build());
    }
}
