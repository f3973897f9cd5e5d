package app.vehicle.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.user.vehicle_rc_app.R;
import app.user.vehicle_rc_app.ui.MainActivity;
import app.vehicle.data.VehicleDatabase;

/**
 * Removes a history row from the list, and from the table every stored row of that number.
 */
public final class DeleteVehicleListener implements View.OnClickListener {
    public final MainActivity.RcAdapter adapter;
    public final int position;
    public final MainActivity.RcItem vehicle;

    public DeleteVehicleListener(MainActivity.RcAdapter rcAdapter, int i, MainActivity.RcItem vehicleRecord) {
        this.adapter = rcAdapter;
        this.position = i;
        this.vehicle = vehicleRecord;
    }

    @Override
    public void onClick(View view) {
        MainActivity.RcAdapter rcAdapter = this.adapter;
        int i = this.position;
        MainActivity.RcItem vehicleRecord = this.vehicle;

        // The list changes before the adapter is told, so the notifications match the new size.
        rcAdapter.items.remove(i);
        rcAdapter.notifyItemRangeRemoved(i, 1);
        rcAdapter.notifyItemRangeChanged(i, rcAdapter.items.size());
        VehicleDatabase dBHelper = new VehicleDatabase(rcAdapter.activity);
        String str = vehicleRecord.regNo;
        String query = "SELECT * FROM user_history WHERE reg_no like ?";
        // This handle from getReadableDatabase also runs the DELETE below.
        SQLiteDatabase writableDatabase = dBHelper.getReadableDatabase();
        // Without wildcards LIKE matches the whole number, ignoring case, so "AB1" does not match
        // "AB12".
        Cursor rawQuery = writableDatabase.rawQuery(query, new String[]{str});
        int count = rawQuery.getCount();
        rawQuery.close();
        // Every row of that number goes, so one saved twice does not come back on the next load.
        if (count >= 1) {
            String sqlQuery = "DELETE FROM user_history WHERE reg_no like ?";
            writableDatabase.execSQL(sqlQuery, new Object[]{str});
        }
        dBHelper.close();
        // After the last item goes, the list is hidden and the no-result view is shown.
        if (rcAdapter.items.isEmpty()) {
            RecyclerView recyclerView = (RecyclerView) rcAdapter.activity.findCachedView(R.id.rvHistory);
            recyclerView.setVisibility(View.GONE);
            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) rcAdapter.activity.findCachedView(R.id.lin_no_result);
            linearLayoutCompat.setVisibility(View.VISIBLE);
        }
    }
}
