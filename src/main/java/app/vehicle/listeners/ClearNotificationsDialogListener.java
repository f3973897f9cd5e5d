/*
 * Handles the confirm button of a clear-all dialog on the Notifications screen. It deletes every
 * stored notification, empties the screen's list and refreshes its adapter, closes the dialog and
 * shows the empty-state layout.
 */
package app.vehicle.listeners;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.RelativeLayout;

import app.user.vehicle_rc_app.R;
import app.user.vehicle_rc_app.ui.Notifications;
import app.vehicle.data.VehicleDatabase;

import java.util.ArrayList;

public final class ClearNotificationsDialogListener implements DialogInterface.OnClickListener {
    public final VehicleDatabase database;
    public final Notifications notifications;

    public ClearNotificationsDialogListener(Notifications notifications, VehicleDatabase databaseHelper) {
        this.notifications = notifications;
        this.database = databaseHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        Notifications notifications = this.notifications;
        VehicleDatabase dBHelper = this.database;
        // The database is opened and closed around this single delete.
        SQLiteDatabase writableDatabase = dBHelper.getWritableDatabase();
        // A null where clause deletes all rows of the table.
        writableDatabase.delete("user_notifications", null, null);
        writableDatabase.close();
        ArrayList<Notifications.NotificationItem> arrayList = notifications.notificationList;
        arrayList.clear();

        notifications.adapter.notifyDataSetChanged();
        dialog.dismiss();
        ArrayList<Notifications.NotificationItem> arrayList2 = notifications.notificationList;
        // The list was cleared above, so this branch shows the empty-state layout.
        if (arrayList2.isEmpty()) {
            RelativeLayout relativeLayout = (RelativeLayout) notifications.findCachedView(R.id.emptyRelativeLayout);
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }
}
