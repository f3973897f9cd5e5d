/*
 * Retrofit callback for the vehicle lookup, run on the main thread through RetrofitClient's
 * callback executor. Both outcomes first dismiss ProgressHolder.progressBar. A 2xx reply is turned
 * into an org.json object, and only when its code field is 200 is the search field cleared and
 * RCDetails started with the whole JSON as the str extra; any other code does nothing. A non-2xx
 * reply is only logged.
 */
package app.vehicle.listeners;

import android.content.Intent;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import app.user.vehicle_rc_app.R;
import app.user.vehicle_rc_app.ui.MainActivity;
import app.user.vehicle_rc_app.ui.RCDetails;
import app.vehicle.data.ui.ProgressHolder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public final class VehicleInfoCallback implements Callback<JsonObject> {
    public final MainActivity activity;

    public VehicleInfoCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("onFailure: ", t.toString());
        // Network and conversion failures only log and hide the progress dialog.
        ProgressHolder.progressBar.dismiss();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            ProgressHolder.progressBar.dismiss();
            boolean isOk = true;
            if (response.isSuccessful()) {
                // A 2xx reply with no body gives null, which Gson writes as the text null; new
                // JSONObject then throws JSONException.
                JsonObject body = response.body();
                // The body is written back to text for org.json, JSON nulls kept. getInt throws JSONException if
                // code is missing or not numeric.
                String bodyJson = new GsonBuilder().serializeNulls().create().toJson(body);
                JSONObject jSONObject = new JSONObject(bodyJson);
                if (jSONObject.getInt("code") != 200) {
                    isOk = false;
                }
                if (isOk) {
                    ((AppCompatEditText) this.activity.findCachedView(R.id.edit1)).setText("");
                    Intent intent = new Intent(this.activity, RCDetails.class);
                    intent.putExtra("str", jSONObject.toString());
                    this.activity.startActivity(intent);
                    return;
                }
                return;
            }
            Gson gson = new Gson();
            ResponseBody errorBody = response.errorBody();
            String json = "";
            // Without an error body the log gets the JSON text null; otherwise Gson writes the
            // ResponseBody object by reflection on its runtime class.
            if (errorBody == null)
                json = gson.toJson(JsonNull.INSTANCE);
            else {
                Class<?> aClass = errorBody.getClass();
                StringWriter out = new StringWriter();
                try {
                    gson.toJson(errorBody, aClass, gson.newJsonWriter(out));
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
                json = out.toString();
            }
            Log.e("unSuccess: ", json);
        } catch (JSONException e) {
            // Any JSONException from parsing or the code lookup ends up here.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception propagates with no
        // ClassCastException and the method never returns normally.
        throw (T) thrown;
    }
}
