/*
 * Click handler shared by the two buttons of RCDetails, with the action chosen by the kind number
 * given at construction: kind 0 shares the shown vehicle details as plain text, kind 1 goes back.
 */
package app.user.vehicle_rc_app.ui;

import android.content.Intent;
import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // owner is cast to RCDetails in both kinds, so it must be that activity or the cast
        // throws.
        switch (this.kind) {
            case 0:
                // The text reads the activity's fields at click time; a field never filled shows
                // as "null", for example a missing financer gives "Financer: null".
                String str = "  Vehicle Number: " + ((RCDetails)this.owner).reg_no + "\n\tOwner Name: " + ((RCDetails)this.owner).owner_name + "\n\tBrand Maker/Model: " + ((RCDetails)this.owner).maker + "\n\tRegistering Authority: " + ((RCDetails)this.owner).regi_auth + "\n\tRegistration Date: " + ((RCDetails)this.owner).reg_date + "\n\tFinancer: " + ((RCDetails)this.owner).financer + "\n\tVehicle Class: " + ((RCDetails)this.owner).vc + "\n\tWheel Count: " + ((RCDetails)this.owner).wheel_count + "\n\tFuel Type: " + ((RCDetails)this.owner).fuel_type + "\n\tRC Status: " + ((RCDetails)this.owner).rc_status + "\n\tChassis Number: " + ((RCDetails)this.owner).chassis_no + "\n\tEngine Number: " + ((RCDetails)this.owner).engine_no + "\n\tInsurance Company: " + ((RCDetails)this.owner).insc + "\n\tInsurance Upto: " + ((RCDetails)this.owner).insurance_upto + "\n\tPollution (PUCC) Valid UpTo: " + ((RCDetails)this.owner).prdc_on + "\n\tVehicle Age: " + ((RCDetails)this.owner).vehicle_age + "\n\tFitness Upto: " + ((RCDetails)this.owner).fitness_upto + "\n\n\t Disclaimer: We are in no way related to RTO, VAHAN, VAAHAN, Parivahan or any RTO authority in India. This is not an official app of RTO. ";
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The app's store address follows the details after a blank line.
                intent.putExtra(Intent.EXTRA_TEXT, str+"\n\n Please check out app at: \n\n https://play.google.com/store/apps/details?id=app.user.vehicle_rc_app");
                intent.setType("text/plain");
                ((RCDetails)this.owner).startActivity(intent);
                return;
            case 1:
                ((RCDetails)this.owner).onBackPressed();
                return;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException on click.
                throw null;
        }
    }

    public ButtonClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;
    public final Object owner;
}
