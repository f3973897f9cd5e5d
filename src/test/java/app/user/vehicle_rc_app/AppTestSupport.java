/*
 * Static helpers the Robolectric tests share. They switch the shadow ConnectivityManager between
 * an online Wi-Fi network and none, insert user_history and user_notifications rows straight into
 * the app's database, count rows with SQL, and pump the main looper. Each database helper opens
 * and closes its own connection, so rows written before an activity starts are already committed
 * when it reads them.
 */
package app.user.vehicle_rc_app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.vehicle.data.VehicleDatabase;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Helpers shared by the tests: the network, rows as the app stores them, and waiting. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // Robolectric's active network has no transport by default: give it Wi-Fi, as a device online.
    static void online() {
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The capabilities are attached to the current active network rather than a new one, so
        // anything asking for the active network's capabilities sees Wi-Fi.
        shadowOf(connectivity()).setNetworkCapabilities(connectivity().getActiveNetwork(), wifi);
    }

    static void offline() {
        // Clearing the active network info makes getActiveNetworkInfo return null.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    static SQLiteDatabase database() {
        // Each call opens a fresh writable connection, which callers close with
        // try-with-resources.
        return new VehicleDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    // A user_history row as RCDetails writes it, each column holding its own name's value.
    static void saveVehicle(String owner, String regNo, String createdDate) {
        ContentValues row = new ContentValues();
        // Every detail column gets text like "financer of MH12AB1234", so a shown value tells a
        // test both which column and which vehicle it came from.
        for (String column : new String[]{"financer", "insurance_company", "insurance_expiry", "pollution_expiry",
                "reg_date", "chassis_no", "engine_no", "vehicle_class", "brand_model", "vehicle_age", "wheel_count",
                "fuel_type", "maker", "fitness_upto", "insurance_upto", "regi_auth", "RC_Status"}) {
            row.put(column, column + " of " + regNo);
        }
        row.put("owner_name", owner);
        row.put("reg_no", regNo);
        // Tests vary only the hour on one day, for example 10:00 and 11:00 AM, to decide which row
        // counts as newer.
        row.put("n_created_date", createdDate);
        try (SQLiteDatabase db = database()) {
            db.insert("user_history", null, row);
        }
    }

    // A user_notifications row as the push service writes it.
    static void saveNotification(String title, String imageUrl, String tag, String status, String createdDate) {
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("message", "message of " + title);
        // ContentValues.put with null stores SQL NULL, so image_url and pn_tag may be left empty
        // this way.
        row.put("image_url", imageUrl);
        row.put("pn_tag", tag);
        // The tests treat pn_status "0" as unread and "1" as read.
        row.put("pn_status", status);
        row.put("pn_created_date", createdDate);
        try (SQLiteDatabase db = database()) {
            db.insert("user_notifications", null, row);
        }
    }

    /**
     * Only the first column of the first row is returned, so sql must be a single-value query such
     * as SELECT COUNT(*); args bind to its ? placeholders in order.
     */
    static int count(String sql, String... args) {
        try (SQLiteDatabase db = database(); Cursor cursor = db.rawQuery(sql, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    // Runs the main looper until the condition holds: replies come from the service's thread.
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // This allows at most 250 rounds of a 20 ms sleep plus a looper idle, about five seconds,
        // before the final assertion fails with "timed out".
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    // The row's view once the list has laid out and finished its animations, as a user sees it.
    static View row(RecyclerView list, int position) {
        // Idling one simulated second lets pending posts and item animations finish, so a removed
        // row is gone before layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A fixed 1080 by 1920 frame gives the list room to bind its first rows.
        // findViewHolderForAdapterPosition returns null for a position that was not laid out, and
        // the next line would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
