/*
 * Delete button of one notification row. It removes that notification from user_notifications by
 * pn_id, drops it from the adapter's items and notifies the RecyclerView, then shows the
 * empty-state layout once the screen's list has no entries left.
 */
package app.vehicle.listeners;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.RelativeLayout;

import app.user.vehicle_rc_app.R;
import app.user.vehicle_rc_app.ui.Notifications;
import app.vehicle.data.VehicleDatabase;

import java.util.ArrayList;

public final class DeleteNotificationListener implements View.OnClickListener {
    public final Notifications.NotificationAdapter adapter;
    /**
     * Adapter position captured when the row was bound; the rebind notified below gives shifted
     * rows listeners with their new positions.
     */
    public final int position;

    public DeleteNotificationListener(Notifications.NotificationAdapter notificationAdapter, int i) {
        this.adapter = notificationAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Notifications.NotificationAdapter notificationAdapter = this.adapter;
        int i = this.position;
        ArrayList<Notifications.NotificationItem> arrayList = notificationAdapter.items;
        Notifications.NotificationItem notificationItem = arrayList.get(i);
        // A fresh helper is made for each click, and its database is closed right after the
        // delete.
        VehicleDatabase dBHelper = new VehicleDatabase(notificationAdapter.activity);
        String str = String.valueOf(notificationItem.id);
        SQLiteDatabase writableDatabase = dBHelper.getWritableDatabase();
        writableDatabase.delete("user_notifications", "pn_id=?", new String[]{str});
        writableDatabase.close();
        notificationAdapter.items.remove(i);
        notificationAdapter.notifyItemRangeRemoved(i, 1);
        // Rows from i onward have moved up by one. For example, deleting index 1 of 4 rebinds from
        // index 1 on, so the old index 2 now reads 1.
        notificationAdapter.notifyItemRangeChanged(i, notificationAdapter.items.size());
        // Emptiness is judged on the activity's notificationList, not on the adapter's items.
        ArrayList<Notifications.NotificationItem> arrayList2 = notificationAdapter.activity.notificationList;
        if (arrayList2.isEmpty()) {
            RelativeLayout relativeLayout = (RelativeLayout) notificationAdapter.activity.findCachedView(R.id.emptyRelativeLayout);
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }
}
