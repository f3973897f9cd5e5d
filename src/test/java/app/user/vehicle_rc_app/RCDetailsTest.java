/*
 * Robolectric tests of RCDetails opened with intent extras under the keys in KEYS, each holding
 * "value of" followed by its key. One test checks that every such value reaches the shared text;
 * the other checks that the back arrow finishes the screen.
 */
package app.user.vehicle_rc_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.user.vehicle_rc_app.ui.RCDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RCDetailsTest {
    /**
     * These are extra names, not user_history columns: license_plate, class, chassis_number and
     * engine_number have no column of the same name.
     */
    private static final String[] KEYS = {"license_plate", "owner_name", "brand_model", "regi_auth", "registration_date",
            "financer", "class", "wheel_count", "fuel_type", "RC_Status", "chassis_number", "engine_number",
            "insurance_company", "insurance_expiry", "pollution_expiry", "vehicle_age", "fitness_upto"};
    private RCDetails details;

    // Opened with extras, as a history row opens it.
    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RCDetails.class);
        for (String key : KEYS) {
            // Each value is unique to its key, so a missing or swapped field fails the contains
            // check for that key.
            intent.putExtra(key, "value of " + key);
        }
        details = Robolectric.buildActivity(RCDetails.class, intent).setup().get();
    }

    @Test
    public void shareSendsEveryFieldAsPlainText() {
        details.findViewById(R.id.img_share).performClick();

        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        for (String key : KEYS) {
            // The key is passed as the assertion message, so a failure names the field that is
            // missing from the shared text.
            assertTrue(key, text.contains("value of " + key));
        }
    }

    @Test
    public void backArrowLeavesTheScreen() {
        details.findViewById(R.id.imgBack).performClick();

        assertTrue(details.isFinishing());
    }
}
