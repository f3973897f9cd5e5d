/*
 * Tests the vehicle search on MainActivity under Robolectric against the local VehicleInfoServer.
 * Each lookup types a number into edit1, clicks btnSearch and waits until the shared
 * ProgressHolder.progressBar is no longer showing. It then checks the intent that was started, the
 * RCDetails screen built from that intent, rows in user_history, toasts or the offline snackbar.
 */
package app.user.vehicle_rc_app;

import static app.user.vehicle_rc_app.AppTestSupport.count;
import static app.user.vehicle_rc_app.AppTestSupport.offline;
import static app.user.vehicle_rc_app.AppTestSupport.online;
import static app.user.vehicle_rc_app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.user.vehicle_rc_app.ui.MainActivity;
import app.user.vehicle_rc_app.ui.RCDetails;
import app.vehicle.data.VehicleApiHolder;
import app.vehicle.data.ui.ProgressDialog;
import app.vehicle.data.ui.ProgressHolder;
import app.vehicle.listeners.VehicleInfoCallback;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import vehicleinfo.VehicleInfoServer;

/** Job 1: a lookup through the vehicle-info stand-in, and the ways it ends otherwise. */
@RunWith(RobolectricTestRunner.class)
public class VehicleSearchTest {
    private MainActivity activity;
    private EditText edit;

    @Before
    public void setUp() throws Exception {
        // start() returns the base URL already in the system property when it is set, so every
        // test's setUp reuses the one server started for this JVM.
        VehicleInfoServer.start();
        online();
        // setup() takes the activity through create, start and resume, so edit1 and btnSearch
        // exist before any test clicks.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        edit = activity.findViewById(R.id.edit1);
    }

    /**
     * Waits on the static ProgressHolder.progressBar, which the click is expected to have set and
     * shown; refused input is clicked directly in its own test instead.
     */
    private Intent search(String number) throws InterruptedException {
        edit.setText(number);
        activity.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> !ProgressHolder.progressBar.isShowing());
        // Robolectric only records started activities, and this call removes the intent it
        // returns; null means no screen was opened.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(RCDetails details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void lookupShowsTheReplySavesOneRowAndEmptiesTheField() throws Exception {
        Intent intent = search("MH12AB1234");

        assertEquals("", edit.getText().toString());
        // The next screen is built by hand from the captured intent, because Robolectric does not
        // launch it.
        RCDetails details = Robolectric.buildActivity(RCDetails.class, intent).setup().get();
        assertEquals("MH12AB1234", text(details, R.id.txtVehicleNo));
        assertEquals("Ravi Kumar", text(details, R.id.txtON));
        assertEquals("HDFC Bank", text(details, R.id.txtFinancer));
        assertEquals("Maruti Suzuki / Swift VXI", text(details, R.id.txtmaker_model));
        assertEquals("Pune,Maharashtra (MH12)", text(details, R.id.txtRA));
        assertEquals("Active", text(details, R.id.txtRS));
        assertEquals("20-Jun-2026", text(details, R.id.txtPUCC));
        assertEquals(1, count("SELECT COUNT(*) FROM user_history WHERE reg_no = ? AND owner_name = ? AND maker = ?",
                "MH12AB1234", "Ravi Kumar", "Maruti Suzuki / Swift VXI"));

        // Repeats the whole flow, including building RCDetails, so whichever step writes the
        // history row runs twice; the count staying at 1 shows the same reg_no is not stored
        // twice.
        Robolectric.buildActivity(RCDetails.class, search("MH12AB1234")).setup();
        assertEquals(1, count("SELECT COUNT(*) FROM user_history WHERE reg_no = ?", "MH12AB1234"));
    }

    @Test
    public void replyNullsShowAsDashAndAnInvalidRcAsInactive() throws Exception {
        // A lowercase number still matches, because the server's find strips spaces and
        // uppercases: "ka01mx4321" becomes "KA01MX4321".
        RCDetails details = Robolectric.buildActivity(RCDetails.class, search("ka01mx4321")).setup().get();

        assertEquals("-", text(details, R.id.txtFinancer));
        assertEquals("-", text(details, R.id.txtPUCC));
        assertEquals("-", text(details, R.id.txtWC));
        assertEquals("Inactive", text(details, R.id.txtRS));
    }

    @Test
    public void unknownNumberEndsSilentlyWithTheDialogDismissed() throws Exception {
        // No record has this number, so the server answers with code 404. The field keeps its
        // text, and neither a screen nor a toast appears.
        assertNull(search("GJ05ZZ9999"));
        assertEquals("GJ05ZZ9999", edit.getText().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void failedCallDismissesTheDialog() throws Exception {
        // No click happens in this test, so a fresh dialog is installed and shown in the shared
        // holder for the callback to dismiss.
        ProgressHolder.progressBar = new ProgressDialog(activity);
        ProgressHolder.progressBar.show();
        Call<JsonObject> call = VehicleApiHolder.serviceLazy.getValue().getVehicleInfo("MH12AB1234");
        // A Retrofit call cancelled before enqueue reports onFailure, which drives
        // VehicleInfoCallback's failure path without a reply from the server.
        call.cancel();

        call.enqueue(new VehicleInfoCallback(activity));

        waitFor(() -> !ProgressHolder.progressBar.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyOrMalformedNumbersAreRefusedWithAToast() {
        // An empty field gets its own message. Whitespace only, eleven characters and digits first
        // all get the "Valid" message, and the number is used as the assertion message to show
        // which case failed.
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals("Please enter Vehicle Number.", ShadowToast.getTextOfLatestToast());

        for (String number : new String[]{"   ", "MH12AB12345", "1234MH12AB"}) {
            edit.setText(number);
            activity.findViewById(R.id.btnSearch).performClick();
            assertEquals(number, "Please enter Valid Vehicle Number.", ShadowToast.getTextOfLatestToast());
        }
        // No refusal reaches the progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineShowsASnackbarThatOkDismisses() {
        offline();
        edit.setText("MH12AB1234");

        activity.findViewById(R.id.btnSearch).performClick();
        // Runs the main looper's pending tasks so the snackbar is shown before its views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        TextView message = decor.findViewById(R.id.snackbar_text);
        assertTrue(message.getText().toString().startsWith("You're offline"));
        TextView action = decor.findViewById(R.id.snackbar_action);
        assertEquals("OK", action.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        action.performClick();
        // One second of looper time lets the dismissal finish, so the snackbar's views are removed
        // from the decor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(decor.findViewById(R.id.snackbar_text));
        assertFalse(activity.isFinishing());
    }
}
