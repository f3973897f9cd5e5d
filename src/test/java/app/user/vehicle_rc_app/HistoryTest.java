package app.user.vehicle_rc_app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.user.vehicle_rc_app.ui.MainActivity;
import app.vehicle.data.VehicleDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    static void saveVehicle(String owner, String regNo, String createdDate) {
        ContentValues row = new ContentValues();
        row.put("owner_name", owner);
        row.put("reg_no", regNo);
        row.put("n_created_date", createdDate);
        try (SQLiteDatabase db = new VehicleDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase()) {
            db.insert("user_history", null, row);
        }
    }

    static void saveNotification(String title, String status) {
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("pn_status", status);
        try (SQLiteDatabase db = new VehicleDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase()) {
            db.insert("user_notifications", null, row);
        }
    }

    static String rowText(RecyclerView list, int position, int viewId) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    @Test
    public void historyListsSavedVehiclesNewestFirstAndCountsUnread() {
        saveVehicle("Older Owner", "MH12AB1234", "01-Jan-2026 10:00:00 AM");
        saveVehicle("Newer Owner", "KA01MX4321", "01-Jan-2026 11:00:00 AM");
        saveNotification("unread one", "0");
        saveNotification("unread two", "0");
        saveNotification("read", "1");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.rvHistory);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_no_result).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Newer Owner", rowText(list, 0, R.id.txtOwnerName));
        assertEquals("KA01MX4321", rowText(list, 0, R.id.txtRegNo));
        assertEquals("Older Owner", rowText(list, 1, R.id.txtOwnerName));
        assertEquals("2", ((TextView) activity.findViewById(R.id.txtCount)).getText().toString());
    }

    @Test
    public void emptyHistoryShowsTheNoResultView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.rvHistory).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_no_result).getVisibility());
        assertEquals("0", ((TextView) activity.findViewById(R.id.txtCount)).getText().toString());
    }
}
