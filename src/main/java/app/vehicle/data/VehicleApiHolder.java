/*
 * Holds the VehicleInfoApi service as a Kotlin lazy value that VehicleApiFactory builds on first
 * access.
 */
package app.vehicle.data;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class VehicleApiHolder {
    public static final Lazy<VehicleInfoApi> serviceLazy;

    static {
        VehicleApiFactory vehicleApiFactory = VehicleApiFactory.instance;
        serviceLazy = LazyKt.lazy(vehicleApiFactory);
    }
}
