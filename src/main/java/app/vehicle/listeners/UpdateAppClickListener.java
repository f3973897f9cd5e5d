/*
 * Click handler for a notification row that acts only on update notifications, opening a fixed
 * https address with ACTION_VIEW; other tags do nothing.
 */
package app.vehicle.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.user.vehicle_rc_app.ui.Notifications;

public final class UpdateAppClickListener implements View.OnClickListener {
    public final Notifications.NotificationAdapter adapter;
    public final Notifications.NotificationItem notification;

    public UpdateAppClickListener(Notifications.NotificationAdapter notificationAdapter, Notifications.NotificationItem notificationItem) {
        this.adapter = notificationAdapter;
        this.notification = notificationItem;
    }

    @Override
    public void onClick(View view) {
        Notifications.NotificationAdapter notificationAdapter = this.adapter;
        Notifications.NotificationItem notificationItem = this.notification;
        // The tag is read at click time, from the item captured when the listener was made.
        String str = notificationItem.n_tag;
        // Only tag "update" opens the store
        // page. A null tag throws here.
        if (str.equals("update")) {
            // The system picks an app that handles the address; if none exists, startActivity
            // throws ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.user.vehicle_rc_app"));
            notificationAdapter.activity.startActivity(intent);
        }
    }
}
