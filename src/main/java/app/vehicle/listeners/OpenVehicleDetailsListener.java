/*
 * Click handler for a history row that copies the vehicle's fields from the adapter's RcItem into
 * a Bundle under fixed string keys and starts RCDetails with them as extras. VehicleInfoCallback
 * also starts RCDetails, but with the whole reply as JSON under str, so the screen is entered with
 * one of two extra layouts.
 */
package app.vehicle.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.user.vehicle_rc_app.ui.MainActivity;
import app.user.vehicle_rc_app.ui.RCDetails;

public final class OpenVehicleDetailsListener implements View.OnClickListener {
    public final MainActivity.RcAdapter adapter;
    public final int position;

    public OpenVehicleDetailsListener(MainActivity.RcAdapter rcAdapter, int i) {
        this.adapter = rcAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        MainActivity.RcAdapter rcAdapter = this.adapter;
        int i = this.position;
        // The item is looked up by the position fixed at bind time, so it is whichever item sits
        // at that index when the click happens.
        MainActivity.RcItem vehicleRecord = rcAdapter.items.get(i);
        Bundle bundle = new Bundle();
        // Key names differ from field names here: regNo goes under license_plate, vehicleClass
        // under class and regDate under registration_date.
        bundle.putString("license_plate", vehicleRecord.regNo);
        bundle.putString("owner_name", vehicleRecord.ownerName);
        bundle.putString("financer", vehicleRecord.financer);
        bundle.putString("insurance_company", vehicleRecord.insuranceCompany);
        bundle.putString("class", vehicleRecord.vehicleClass);
        bundle.putString("registration_date", vehicleRecord.regDate);
        bundle.putString("vehicle_age", vehicleRecord.vehicleAge);
        bundle.putString("insurance_expiry", vehicleRecord.insuranceExpiry);
        bundle.putString("pollution_expiry", vehicleRecord.pollutionExpiry);
        bundle.putString("chassis_number", vehicleRecord.chassisNo);
        bundle.putString("engine_number", vehicleRecord.engineNo);
        bundle.putString("fuel_type", vehicleRecord.fuelType);
        // brand_model carries the maker field.
        bundle.putString("brand_model", vehicleRecord.maker);
        bundle.putString("fitness_upto", vehicleRecord.fitnessUpto);
        bundle.putString("wheel_count", vehicleRecord.wheelCount);
        bundle.putString("regi_auth", vehicleRecord.regiAuth);
        bundle.putString("RC_Status", vehicleRecord.rcStatus);

        Intent intent = new Intent(rcAdapter.activity, RCDetails.class);
        intent.putExtras(bundle);
        rcAdapter.activity.startActivity(intent);
    }
}
