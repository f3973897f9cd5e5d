/*
 * Declares one form-encoded POST to the relative path vehicle_info, sending the vehicle id as
 * field vehicleId and returning the reply as a Gson JsonObject.
 */
package app.vehicle.data;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VehicleInfoApi {
    @FormUrlEncoded
    @Headers({
            "API-KEY:YOUR_API_KEY",
            "Referer:app.user.vehicle_rc_app",
            "Content-Type:application/x-www-form-urlencoded"
    })
    @POST(value = "vehicle_info")
    Call<JsonObject> getVehicleInfo(@Field(value = "vehicleId") String vehicleId);
}
