/*
 * Robolectric tests of the Notifications screen, always reached as a user reaches it: click
 * rel_notifications on MainActivity, then start the recorded intent. saveThree seeds three unread
 * rows that differ in time, image address and tag. The tests check ordering, row icons and images,
 * marking as read, deleting one row or all rows, and which row opens the store page.
 */
package app.user.vehicle_rc_app;

import static app.user.vehicle_rc_app.AppTestSupport.count;
import static app.user.vehicle_rc_app.AppTestSupport.row;
import static app.user.vehicle_rc_app.AppTestSupport.saveNotification;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.user.vehicle_rc_app.ui.MainActivity;
import app.user.vehicle_rc_app.ui.Notifications;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 9 to 12, on the screen that MainActivity's rel_notifications opens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static Notifications open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking only records the intent; asserting its target before building catches a click
        // that leads to another screen.
        main.findViewById(R.id.rel_notifications).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Notifications.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Notifications.class, intent).setup().get();
    }

    // The clear action as the action bar shows it, or null when it is hidden.
    private static View clearAction(Notifications screen) {
        // Idling lets the options menu be built and the action bar laid out before the action is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View action = screen.getWindow().getDecorView().findViewById(R.id.action_empty_notifications);
        // An action that is missing or not shown counts as absent, so tests can assert null.
        return action != null && action.isShown() ? action : null;
    }

    private static RecyclerView list(Notifications screen) {
        return screen.findViewById(R.id.mRecyclerView);
    }

    private static void saveThree() {
        // Three rows an hour apart, stored out of time order: oldest at 09:00 with an empty image
        // address and tag offer, newest at 11:00 with an image and tag update, middle at 10:00
        // with null image and tag. The list must show them 11, 10, 09 whatever the insert order.
        saveNotification("oldest", "", "offer", "0", "01-Jan-2026 09:00:00 AM");
        saveNotification("newest", "https://example.invalid/banner.png", "update", "0", "01-Jan-2026 11:00:00 AM");
        saveNotification("middle", null, null, "0", "01-Jan-2026 10:00:00 AM");
    }

    @Test
    public void listsEveryNotificationNewestFirstAndMarksThemRead() {
        saveThree();
        Notifications screen = open();

        RecyclerView list = list(screen);
        assertEquals(3, list.getAdapter().getItemCount());
        View newest = row(list, 0);
        assertEquals("newest", ((TextView) newest.findViewById(R.id.txtHeadline)).getText().toString());
        assertEquals("message of newest", ((TextView) newest.findViewById(R.id.txtMessage)).getText().toString());
        assertEquals("01-Jan-2026 11:00:00 AM", ((TextView) newest.findViewById(R.id.txtNotificationTime)).getText().toString());
        // Only the newest row has an image address, so only it shows imgOffer; both the empty
        // string and null hide it.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.imgOffer).getVisibility());
        // The icon follows the tag: update gives ic_playstore, no tag gives ic_notification, and
        // offer gives ic_offer_notification.
        assertEquals(R.drawable.ic_playstore, iconOf(newest));
        View middle = row(list, 1);
        assertEquals("middle", ((TextView) middle.findViewById(R.id.txtHeadline)).getText().toString());
        assertEquals(View.GONE, middle.findViewById(R.id.imgOffer).getVisibility());
        assertEquals(R.mipmap.ic_notification, iconOf(middle));
        assertEquals(R.drawable.ic_offer_notification, iconOf(row(list, 2)));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.imgOffer).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.emptyRelativeLayout).getVisibility());
        // Opening the screen must have marked all three rows read, leaving none with pn_status
        // '0'.
        assertEquals(0, count("SELECT COUNT(*) FROM user_notifications WHERE pn_status = '0'"));
    }

    private static int iconOf(View row) {
        // getCreatedFromResId tells which drawable resource produced the image shown in the row.
        return shadowOf(((ImageView) row.findViewById(R.id.imgNotificationIcon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void noNotificationsShowTheEmptyViewAndNoClearAction() {
        Notifications screen = open();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyRelativeLayout).getVisibility());
        // With no rows, the clear action must not be shown at all.
        assertNull(clearAction(screen));
    }

    @Test
    public void deleteRemovesTheRowFromListAndTable() {
        saveThree();
        Notifications screen = open();

        // imgOnline on row 0 deletes that row, here the newest.
        row(list(screen), 0).findViewById(R.id.imgOnline).performClick();

        assertEquals(2, list(screen).getAdapter().getItemCount());
        assertEquals(0, count("SELECT COUNT(*) FROM user_notifications WHERE title = 'newest'"));
        assertEquals(2, count("SELECT COUNT(*) FROM user_notifications"));
        // After the deletion, the former second row, middle, moves up to position 0.
        assertEquals("middle", ((TextView) row(list(screen), 0).findViewById(R.id.txtHeadline)).getText().toString());
    }

    @Test
    public void clearAllAsksAndRemovesOnlyOnRemove() {
        saveThree();
        Notifications screen = open();
        clearAction(screen).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels: the dialog closes and all three rows stay in both the table
        // and the list.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(3, count("SELECT COUNT(*) FROM user_notifications"));
        assertEquals(3, list(screen).getAdapter().getItemCount());

        clearAction(screen).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button removes everything, and the screen switches to its empty view.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, count("SELECT COUNT(*) FROM user_notifications"));
        assertEquals(0, list(screen).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyRelativeLayout).getVisibility());
    }

    @Test
    public void onlyAnUpdateRowOpensTheStorePage() {
        saveThree();
        Notifications screen = open();

        // Row 1 is middle (no tag) and row 2 is oldest (offer); neither may start an activity.
        row(list(screen), 1).findViewById(R.id.boxRelativeLayout).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        row(list(screen), 2).findViewById(R.id.boxRelativeLayout).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        row(list(screen), 0).findViewById(R.id.boxRelativeLayout).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Unlike the pushed notification's intent in PushTest, this store address carries no hl
        // parameter.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=app.user.vehicle_rc_app"), store.getData());
    }

    @Test
    public void backArrowLeavesTheScreen() {
        Notifications screen = open();

        screen.findViewById(R.id.imgBack).performClick();

        assertTrue(screen.isFinishing());
    }
}
