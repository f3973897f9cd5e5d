package app.vehicle.data;

import d.c.c.q;

import j.g0.c_2;
import j.g0.e_2;
import j.g0.k;
import j.g0.o;

public interface VehicleInfoApi {
    /**
     * Sends vehicleId as a form field to vehicle_info, resolved against the base URL, with these
     * fixed headers.
     */
    @e_2
    @k({
            "API-KEY:YOUR_API_KEY",
            "Referer:app.user.vehicle_rc_app",
            "Content-Type:application/x-www-form-urlencoded"
    })
    @o(value = "vehicle_info")
    j.d_2<q> getVehicleInfo(@c_2(value = "vehicleId") String vehicleId);
}
