package app.vehicle.data;

import d.c.c.i_2;

import h.z;

import j.a0;
import j.e_2;
import j.g_2;
import j.r;
import j.v;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * One client, built once when the class loads and shared by every caller.
 */
public final class RetrofitClient {
    public static final a0 retrofit;

    static {
        v platform = v.a;
        List converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        h.v.a urlBuilder = new h.v.a();
        urlBuilder.c(null, "https://api.apiclub.in/api/v1/");
        h.v baseUrl = urlBuilder.a();
        List<String> pathSegments = baseUrl.g;
        // The last segment is empty only for a trailing slash; without it, relative paths like
        // vehicle_info would replace the final segment.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        i_2 gson = new i_2();
        converterFactories.add(new j.f0.a.a(gson));
        z client = new z();
        Executor executor = platform.a();
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        j.i_2 executorAdapterFactory = new j.i_2(executor);
        adapterFactories.addAll(platform.b ? Arrays.asList(new e_2.a[]{g_2.a, executorAdapterFactory}) : Collections.singletonList(executorAdapterFactory));
        // Capacity is one built-in converter, the added factories, and one more when platform.b is
        // set: 1 + 1 + 1 = 3.
        ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.b ? 1 : 0));
        // List order is lookup order, so this converter sits ahead of the gson-backed factory.
        converters.add(new j.c_2());
        converters.addAll(converterFactories);
        converters.addAll(platform.b ? Collections.singletonList(r.a) : Collections.emptyList());
        // Both lists are wrapped unmodifiable, so nothing can change them after build.
        a0 build = new a0(client, baseUrl, Collections.unmodifiableList(converters), Collections.unmodifiableList(adapterFactories), executor, false);

        retrofit = build;
    }
}
