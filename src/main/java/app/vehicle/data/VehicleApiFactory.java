/*
 * Kotlin zero-argument function that builds the VehicleInfoApi service from the shared Retrofit
 * instance; VehicleApiHolder passes its single instance to lazy, so invoke runs when the service
 * is first needed.
 */
package app.vehicle.data;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Objects;

public final class VehicleApiFactory extends Lambda<VehicleInfoApi> implements Function0<VehicleInfoApi> {

    public static final VehicleApiFactory instance = new VehicleApiFactory();

    public VehicleApiFactory() {
        // Arity 0, matching Function0.
        super(0);
    }

    // Creates the VehicleInfoApi proxy from the shared Retrofit instance.
    @Override
    public VehicleInfoApi invoke() {
        Retrofit retrofit = RetrofitClient.retrofit;
        Objects.requireNonNull(retrofit);
        if (!VehicleInfoApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque arrayDeque = new ArrayDeque(1);
        arrayDeque.add(VehicleInfoApi.class);
        // Breadth-first walk over the interface and every interface it extends. Any generic one
        // fails with a message that names it, and that also names VehicleInfoApi when the generic
        // one is an inherited interface.
        while (!arrayDeque.isEmpty()) {
            Class<?> cls = (Class) arrayDeque.removeFirst();
            if (cls.getTypeParameters().length != 0) {
                StringBuilder sb = new StringBuilder("Type parameters are unsupported on ");
                sb.append(cls.getName());
                if (cls != VehicleInfoApi.class) {
                    sb.append(" which is an interface of ");
                    sb.append(VehicleInfoApi.class.getName());
                }
                throw new IllegalArgumentException(sb.toString());
            }
            Collections.addAll(arrayDeque, cls.getInterfaces());
        }
        return retrofit.create(VehicleInfoApi.class);
    }
}
