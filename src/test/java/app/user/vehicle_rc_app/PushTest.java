/*
 * Robolectric tests that hand MyFirebaseMessagingService a RemoteMessage built from the bundle
 * keys a push carries, then inspect what is left behind. They check posted notifications in the
 * shadow NotificationManager, rows in user_notifications, the Notifications screen's adapter and
 * the stored token. Delivery is followed by a main-looper idle, so any work the service posted to
 * the main thread has run before the checks.
 */
package app.user.vehicle_rc_app;

import static app.user.vehicle_rc_app.AppTestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.user.vehicle_rc_app.ui.MainActivity;
import app.user.vehicle_rc_app.ui.Notifications;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 13 and 14: the push service as the host starts it, handed what the push server sends. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    // A notification message when it has a body, else a data message.
    private static RemoteMessage message(String title, String body, String tag) {
        Bundle bundle = new Bundle();
        if (body != null) {
            // Keys under the gcm.n prefix, with gcm.n.e set, are what RemoteMessage reads as its
            // notification part: title, body and tag.
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", title);
            bundle.putString("gcm.n.body", body);
            bundle.putString("gcm.n.tag", tag);
        } else {
            // Without those keys only data remains, so the message has no notification part.
            bundle.putString("plate", "MH12AB1234");
        }
        return new RemoteMessage(bundle);
    }

    private static void receive(String title, String body, String tag) {
        // create runs the service's onCreate, as the host does before delivering a message.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(message(title, body, tag));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification posted through the app's NotificationManager during the test.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void messageIsShownOpensTheAppAndIsListedUnread() {
        receive("Service camp", "Free checkup this weekend", "offer");

        Notification notification = posted().get(0);
        assertEquals("Service camp", shadowOf(notification).getContentTitle());
        assertEquals("Free checkup this weekend", shadowOf(notification).getContentText());
        // getSavedIntent returns the Intent that the PendingIntent wraps, which shows where a tap
        // leads.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // The stored row must match the title, body and tag exactly and carry pn_status '0', that
        // is, unread.
        assertEquals(1, count("SELECT COUNT(*) FROM user_notifications WHERE title = ? AND message = ? AND pn_tag = ?"
                + " AND pn_status = '0'", "Service camp", "Free checkup this weekend", "offer"));
        // Built without an intent, the Notifications screen still lists the stored row.
        RecyclerView list = Robolectric.buildActivity(Notifications.class).setup().get().findViewById(R.id.mRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void updateMessageOpensTheStorePage() {
        receive("New version", "Update now", "update");

        Intent opens = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        // The update tag sends the tap to the store page with hl=en appended.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=app.user.vehicle_rc_app&hl=en"), opens.getData());
    }

    @Test
    public void twoMessagesInARowEachKeepTheirOwnValues() {
        // One service instance handles both messages in a row; the second has no title or tag and
        // must not inherit update's values from the first.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("New version", "Update now", "update"));
        service.onMessageReceived(message(null, "Plain news", null));
        shadowOf(Looper.getMainLooper()).idle();

        // Both messages were posted, so the plain one is picked by its text rather than by
        // position.
        Notification plain = posted().stream()
                .filter(n -> "Plain news".equals(String.valueOf(shadowOf(n).getContentText()))).findFirst().get();
        Intent opens = shadowOf(plain.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(1, count("SELECT COUNT(*) FROM user_notifications WHERE title = ? AND pn_tag = ?", "New version", "update"));
        // Null title and tag are stored as SQL NULL, hence IS NULL rather than = ?.
        assertEquals(1, count("SELECT COUNT(*) FROM user_notifications WHERE title IS NULL AND message = ? AND pn_tag IS NULL",
                "Plain news"));
    }

    @Test
    public void messageWithoutANotificationAddsNothing() {
        // A data-only message yields no notification and no row.
        receive(null, null, null);

        assertEquals(0, posted().size());
        assertEquals(0, count("SELECT COUNT(*) FROM user_notifications"));
    }

    @Test
    public void newTokenIsKeptUnderRegId() {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-123");

        // The token is kept in the aamFireBase preferences under regId.
        assertEquals("token-123", RuntimeEnvironment.getApplication()
                .getSharedPreferences("aamFireBase", Context.MODE_PRIVATE).getString("regId", null));
    }
}
