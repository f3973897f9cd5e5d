/*
 * Stand-in for the Android host's start of the app: Robolectric launches MainActivity as the
 * launcher intent would, with the vehicle-info stand-in running on this machine and a Wi-Fi
 * network, and this prints what the screens show. Run by the README's start command:
 *   -Dapp.push="title|message|tag"  first hands the push service a message, as the push server would
 *   -Dapp.search=NUMBER             types NUMBER into edit1, presses btnSearch and shows RCDetails
 *   -Dapp.notifications             opens the notifications screen from rel_notifications
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.user.vehicle_rc_app.MyFirebaseMessagingService;
import app.user.vehicle_rc_app.R;
import app.user.vehicle_rc_app.ui.MainActivity;
import app.user.vehicle_rc_app.ui.Notifications;
import app.user.vehicle_rc_app.ui.RCDetails;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import vehicleinfo.VehicleInfoServer;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        VehicleInfoServer.start();
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The active network is always given Wi-Fi transport here, whatever connection this
        // machine has; on a device the capabilities follow the network actually in use.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

        String push = System.getProperty("app.push");
        if (push != null) {
            String[] parts = (push + "||").split("\\|", -1);
            Bundle bundle = new Bundle();
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", parts[0]);
            bundle.putString("gcm.n.body", parts[1]);
            bundle.putString("gcm.n.tag", parts[2]);
            // The message goes straight to onMessageReceived whatever state the app is in. On a
            // device, Firebase Messaging shows a notification message that arrives while the app
            // is in the background in the system tray and does not call onMessageReceived.
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                    .onMessageReceived(new RemoteMessage(bundle));
            shadowOf(Looper.getMainLooper()).idle();
        }

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        print("MainActivity", main);

        String search = System.getProperty("app.search");
        if (search != null) {
            ((TextView) main.findViewById(R.id.edit1)).setText(search);
            main.findViewById(R.id.btnSearch).performClick();
            Intent next = null;
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(main).getNextStartedActivity();
            }
            if (next == null) {
                System.out.println("(no RCDetails opened: the number was refused or not found)");
            } else {
                print("RCDetails", Robolectric.buildActivity(RCDetails.class, next).setup().get());
            }
        }

        if (System.getProperty("app.notifications") != null) {
            main.findViewById(R.id.rel_notifications).performClick();
            ActivityController<Notifications> screen =
                    Robolectric.buildActivity(Notifications.class, shadowOf(main).getNextStartedActivity()).setup();
            print("Notifications", screen.get());
        }
    }

    // Prints the visible text of a screen, one view a line; lists print each row.
    private static void print(String title, Activity activity) {
        System.out.println("== " + title + " ==");
        View root = activity.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        printTree(root, "");
    }

    private static void printTree(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            System.out.println(indent + "[list of " + ((RecyclerView) view).getAdapter().getItemCount() + "]");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), view instanceof RecyclerView ? indent + "  - " : indent);
            }
        }
    }
}
