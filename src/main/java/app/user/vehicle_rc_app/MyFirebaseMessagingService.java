/*
 * Handles incoming push messages and registration tokens for the app. When a message carries a
 * notification payload, onMessageReceived copies whichever of title, body, image address and tag
 * are present, chooses what a tap opens from the tag, and builds a NotificationHelper to show it.
 * It then posts a task to the main thread that writes the same values into the user_notifications
 * table. onNewToken keeps the latest token in shared preferences.
 */
package app.user.vehicle_rc_app;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.user.vehicle_rc_app.ui.MainActivity;

import app.vehicle.data.VehicleDatabase;

import app.vehicle.data.notification.NotificationHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

/* Fire base service class */
public final class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The latest message's title, body, image and tag. Each message clears them first, so a value
     * that it does not carry stays null rather than an earlier message's.
     */
    public NotificationHelper notifier;
    public String title;
    public String message;
    public String imageUrl;
    public String tag;

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        // Throws at once if the platform passes a null message.
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        Log.d("alex", "onMessageReceived: " + remoteMessage.getData());
        Log.d("alex", "onMessageReceived: " + remoteMessage.getNotification());
        if (remoteMessage.getNotification() != null) {
            title = message = imageUrl = tag = null;
            // Each getter is called again under its own null guard; when it returns null the field
            // keeps the null set just above.
            if (((remoteMessage.getNotification() != null) ? remoteMessage.getNotification().getTitle() : null) != null) {
                title = (remoteMessage.getNotification() != null) ? remoteMessage.getNotification().getTitle() : null;
            }
            if (((remoteMessage.getNotification() != null) ? remoteMessage.getNotification().getBody() : null) != null) {
                message = (remoteMessage.getNotification() != null) ? remoteMessage.getNotification().getBody() : null;
            }
            if (((remoteMessage.getNotification() != null) ? remoteMessage.getNotification().getImageUrl() : null) != null) {
                // getImageUrl returns a Uri, so it is stored in its string form; a message without
                // an image keeps imageUrl null.
                imageUrl = String.valueOf((remoteMessage.getNotification() != null) ? remoteMessage.getNotification().getImageUrl() : null);
            }
            if (((remoteMessage.getNotification() != null) ? remoteMessage.getNotification().getTag() : null) != null) {
                tag = String.valueOf((remoteMessage.getNotification() != null) ? remoteMessage.getNotification().getTag() : null);
            }
            try {
                Intent intent;
                // Comparing from the literal side keeps a null tag safe: a tag of "update" opens
                // the app's store page in a viewer, while any other or missing tag opens
                // MainActivity.
                if("update".equals(tag))
                {
                    intent = new Intent(Intent.ACTION_VIEW);
                    String url="https://play.google.com/store/apps/details?id=app.user.vehicle_rc_app&hl=en";
                    intent.setData(Uri.parse(url));
                }
                else
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                // TextUtils.isEmpty is true for null and for "", so both mean no picture; the two
                // branches differ only in passing "" or the address as the image argument.
                if (TextUtils.isEmpty(imageUrl)) {
                    Context appContext = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
                    this.notifier = new NotificationHelper(appContext);
                    Intrinsics.checkNotNull(intent);
                    // NEW_TASK is needed to start an activity from a service context, and
                    // CLEAR_TASK makes the tap replace whatever task the app had open.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    NotificationHelper helper = notifier;
                    Intrinsics.checkNotNull(helper);
                    helper.show(title, message, intent, "", tag);
                } else {
                    Context appContext = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
                    Intrinsics.checkNotNull(imageUrl);
                    this.notifier = new NotificationHelper(appContext);
                    Intrinsics.checkNotNull(intent);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    NotificationHelper helper = notifier;
                    Intrinsics.checkNotNull(helper);
                    helper.show(title, message, intent, imageUrl, tag);
                }
            } catch (Exception e) {
                // The helper may throw a JSONException without declaring it
                if (!(e instanceof JSONException)) {
                    // Any other exception propagates unchanged, which also skips storing this
                    // message in the history.
                    throw e;
                }
                e.printStackTrace();
            }

            // The history row is written later on the main thread, with this message's values
            // taken now, before a later message overwrites the fields.
            final String pushTitle = title;
            final String pushMessage = message;
            final String pushImageUrl = imageUrl;
            final String pushTag = tag;
            // The runnable runs on the main looper after this method has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    // A fresh helper is opened for each message and closed at the end of the
                    // runnable.
                    VehicleDatabase vehicleDatabase = new VehicleDatabase(getBaseContext());
                    Log.d("alex", "insertUser_Notification: ");
                    try {
                        SQLiteDatabase db = vehicleDatabase.getWritableDatabase();
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("title", pushTitle);
                        initialValues.put("message", pushMessage);
                        initialValues.put("image_url", pushImageUrl);
                        initialValues.put("pn_tag", pushTag);
                        initialValues.put("pn_status", "0");
                        initialValues.put("pn_created_date", vehicleDatabase.currentTimestamp());
                        // SQLiteDatabase.insert reports a failed row by returning -1 instead of
                        // throwing, so the catch mainly covers a database that cannot be opened.
                        db.insert("user_notifications", null, initialValues);
                    } catch (SQLiteException e) {
                        Log.e("alex", "insertUser_Notification failed", e);
                    }
                    // Closing sits after the catch, so it also runs when opening or inserting
                    // raised an SQLiteException.
                    vehicleDatabase.close();
                }
            });
        } else {
            // Messages carrying only data are neither shown nor stored.
            Log.d("alex", "onMessageReceived else: ");
        }
    }


    /**
     * Each new token overwrites the previous "regId" value in the private "aamFireBase"
     * preferences; apply updates memory at once and writes to disk in the background.
     */
    @Override
    public void onNewToken( String token) {
        Intrinsics.checkNotNullParameter(token, "token");

        getSharedPreferences("aamFireBase", Context.MODE_PRIVATE).edit().putString("regId", token).apply();
        Log.d("alex", "Token: " + token);
    }
}
