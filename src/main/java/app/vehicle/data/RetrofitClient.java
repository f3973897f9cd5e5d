package app.vehicle.data;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One client, built once when the class loads and shared by every caller.
 */
public final class RetrofitClient {
    public static final Retrofit retrofit;

    static {
        // The base URL is a setting (system property vehicle.api.baseUrl) whose default is the
        // service's own address. It must end in /, or relative paths like vehicle_info would
        // replace its final segment.
        String baseUrl = System.getProperty("vehicle.api.baseUrl", "https://api.apiclub.in/api/v1/");
        Gson gson = new Gson();
        OkHttpClient client = new OkHttpClient();
        // As on a device, replies are handed to the callbacks on the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
