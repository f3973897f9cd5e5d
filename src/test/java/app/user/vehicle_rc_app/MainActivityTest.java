/*
 * Robolectric tests of MainActivity's history list, deletion, back handling, clear button, share
 * button and the keyboard's done key. Each test seeds the database through AppTestSupport before
 * start builds the activity, because the list is checked right after setup. Rows are then read
 * back with row, which lays the list out first.
 */
package app.user.vehicle_rc_app;

import static app.user.vehicle_rc_app.AppTestSupport.count;
import static app.user.vehicle_rc_app.AppTestSupport.offline;
import static app.user.vehicle_rc_app.AppTestSupport.online;
import static app.user.vehicle_rc_app.AppTestSupport.row;
import static app.user.vehicle_rc_app.AppTestSupport.saveNotification;
import static app.user.vehicle_rc_app.AppTestSupport.saveVehicle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.user.vehicle_rc_app.ui.MainActivity;
import app.user.vehicle_rc_app.ui.RCDetails;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        // setup runs create, start and resume and makes the window visible, so views are laid out
        // and clickable afterwards.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Casts the view found under id to TextView; an id missing under parent throws a
     * NullPointerException and fails the test.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsSavedVehiclesNewestFirstAndCountsUnread() {
        // The two vehicles are created an hour apart, at 10:00 and 11:00 on the same day, and the
        // 11:00 row must be listed first.
        saveVehicle("Older Owner", "MH12AB1234", "01-Jan-2026 10:00:00 AM");
        saveVehicle("Newer Owner", "KA01MX4321", "01-Jan-2026 11:00:00 AM");
        // Two unread rows (status 0) and one read row (status 1), so the counter must show 2, not
        // 3.
        saveNotification("unread one", null, "offer", "0", "01-Jan-2026 10:00:00 AM");
        saveNotification("unread two", null, "offer", "0", "01-Jan-2026 10:00:00 AM");
        saveNotification("read", null, "offer", "1", "01-Jan-2026 10:00:00 AM");

        MainActivity activity = start();

        RecyclerView list = activity.findViewById(R.id.rvHistory);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_no_result).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Newer Owner", text(row(list, 0), R.id.txtOwnerName));
        assertEquals("KA01MX4321", text(row(list, 0), R.id.txtRegNo));
        assertEquals("Older Owner", text(row(list, 1), R.id.txtOwnerName));
        // txtCount is looked up through the decor view so it is found wherever in the window it
        // sits.
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.txtCount));
    }

    @Test
    public void emptyHistoryShowsTheNoResultView() {
        MainActivity activity = start();

        // With no rows, the list is hidden, the placeholder is shown, and the unread counter reads
        // 0 rather than blank.
        assertEquals(View.GONE, activity.findViewById(R.id.rvHistory).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_no_result).getVisibility());
        assertEquals("0", text(activity.getWindow().getDecorView(), R.id.txtCount));
    }

    @Test
    public void tappingARowOpensItsStoredDetailsWithoutTheNetwork() {
        saveVehicle("Ravi Kumar", "MH12AB1234", "01-Jan-2026 10:00:00 AM");
        // Going offline before start shows that the details screen is filled from the stored row
        // alone.
        offline();
        MainActivity activity = start();

        row(activity.findViewById(R.id.rvHistory), 0).findViewById(R.id.ll_servicelist).performClick();
        // The click only records the intent; the details screen is then built from that same
        // intent to check what it carries.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RCDetails.class.getName(), intent.getComponent().getClassName());
        View details = Robolectric.buildActivity(RCDetails.class, intent).setup().get().getWindow().getDecorView();

        assertEquals("MH12AB1234", text(details, R.id.txtVehicleNo));
        assertEquals("Ravi Kumar", text(details, R.id.txtON));
        String of = " of MH12AB1234";
        // ids and columns pair by index: the view at ids[i] must show the text saveVehicle stored
        // for columns[i], for example txtFinancer shows "financer of MH12AB1234". txtmaker_model
        // pairs with maker, not brand_model.
        int[] ids = {R.id.txtFinancer, R.id.txtIC, R.id.txtVC, R.id.txtRD, R.id.txtVage, R.id.txtIVU, R.id.txtPUCC,
                R.id.txtCN, R.id.txtEN, R.id.txtFVU, R.id.txtFT, R.id.txtmaker_model, R.id.txtWC, R.id.txtRA, R.id.txtRS};
        String[] columns = {"financer", "insurance_company", "vehicle_class", "reg_date", "vehicle_age", "insurance_expiry",
                "pollution_expiry", "chassis_no", "engine_no", "fitness_upto", "fuel_type", "maker", "wheel_count",
                "regi_auth", "RC_Status"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(columns[i] + of, text(details, ids[i]));
        }
    }

    @Test
    public void deletingRowsEmptiesListAndTableThenShowsNoResult() {
        saveVehicle("Older Owner", "MH12AB1234", "01-Jan-2026 10:00:00 AM");
        saveVehicle("Newer Owner", "KA01MX4321", "01-Jan-2026 11:00:00 AM");
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rvHistory);

        // Row 0 is the newer KA01MX4321 vehicle; deleting it must remove it from both the adapter
        // and the table and leave the older vehicle in place.
        row(list, 0).findViewById(R.id.img_delete).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0, count("SELECT COUNT(*) FROM user_history WHERE reg_no = ?", "KA01MX4321"));
        assertEquals(1, count("SELECT COUNT(*) FROM user_history WHERE reg_no = ?", "MH12AB1234"));
        assertEquals("Older Owner", text(row(list, 0), R.id.txtOwnerName));

        // Deleting the last remaining row must switch the screen to the no-result view.
        row(list, 0).findViewById(R.id.img_delete).performClick();
        assertEquals(0, count("SELECT COUNT(*) FROM user_history"));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_no_result).getVisibility());
    }

    @Test
    public void deletingANumberSavedTwiceRemovesItFromTheTable() {
        // Two rows share MH12AB1234, and a single delete must leave the table empty, so removal
        // goes by number rather than by one row.
        saveVehicle("Ravi Kumar", "MH12AB1234", "01-Jan-2026 10:00:00 AM");
        saveVehicle("Ravi Kumar", "MH12AB1234", "01-Jan-2026 11:00:00 AM");
        MainActivity activity = start();

        row(activity.findViewById(R.id.rvHistory), 0).findViewById(R.id.img_delete).performClick();

        assertEquals(0, count("SELECT COUNT(*) FROM user_history"));
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinTwoSeconds() {
        MainActivity activity = start();

        // The first press only warns with a toast.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        // 2001 ms is just past the two-second window, so the next press counts as a first press
        // again and must not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // This press comes straight after the previous one, inside the window, so the activity
        // finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearEmptiesAndFocusesTheNumberField() {
        MainActivity activity = start();
        EditText edit = activity.findViewById(R.id.edit1);
        edit.setText("MH12AB1234");
        // Focus is moved away first, to show that the clear click itself returns focus to the
        // field.
        activity.findViewById(R.id.btnSearch).requestFocus();

        activity.findViewById(R.id.img_clear).performClick();

        assertEquals("", edit.getText().toString());
        assertTrue(edit.isFocused());
    }

    @Test
    public void fabSharesTheAppAsPlainText() {
        MainActivity activity = start();

        activity.findViewById(R.id.fab).performClick();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the store link is checked, so other wording in the message does not affect the
        // test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=app.user.vehicle_rc_app"));
    }

    @Test
    public void doneKeyHidesTheKeyboardAndWarnsOnlyWhenOffline() {
        MainActivity activity = start();
        EditText edit = activity.findViewById(R.id.edit1);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        edit.requestFocus();
        // The soft input is shown first so the test can see the done key hide it.
        imm.showSoftInput(edit, 0);

        // Online, done hides the keyboard and shows no toast.
        online();
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertNull(ShadowToast.getLatestToast());

        // Offline, the same key must show the connection warning.
        offline();
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Internet connection is not available !!!", ShadowToast.getTextOfLatestToast());
    }
}
