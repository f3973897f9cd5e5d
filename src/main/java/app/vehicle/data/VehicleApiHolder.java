package app.vehicle.data;

import f.e_2;

public final class VehicleApiHolder {
    public static final VehicleApiHolder instance = null;
    public static final f.c_2 serviceLazy;

    static {
        VehicleApiFactory vehicleApiFactory = VehicleApiFactory.instance;
        // Holds the VehicleInfoApi service, built through VehicleApiFactory.instance.
        serviceLazy = new e_2(vehicleApiFactory, null, 2);
    }
}
