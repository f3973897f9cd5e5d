package app.vehicle.data;

import j.a0;
import j.v;
import j.z;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Objects;

/**
 * Stateless single instance that builds the VehicleInfoApi proxy.
 */
public final class VehicleApiFactory extends f.l.b.d_2 implements f.l.a.a {

    public static final VehicleApiFactory instance = new VehicleApiFactory();

    public VehicleApiFactory() {
        super(0);
    }

    // Creates the VehicleInfoApi proxy from the shared Retrofit instance.
    @Override
    public Object a() {
        a0 retrofit = RetrofitClient.retrofit;
        Objects.requireNonNull(retrofit);
        if (!VehicleInfoApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Walks the interface and all its super-interfaces breadth-first, rejecting any that
        // declares type parameters.
        ArrayDeque arrayDeque = new ArrayDeque(1);
        arrayDeque.add(VehicleInfoApi.class);
        while (!arrayDeque.isEmpty()) {
            Class<?> cls = (Class) arrayDeque.removeFirst();
            if (cls.getTypeParameters().length != 0) {
                StringBuilder sb = new StringBuilder("Type parameters are unsupported on ");
                sb.append(cls.getName());
                // The message names the base interface only when a super-interface is the one at
                // fault.
                if (cls != VehicleInfoApi.class) {
                    sb.append(" which is an interface of ");
                    sb.append(VehicleInfoApi.class.getName());
                }
                throw new IllegalArgumentException(sb.toString());
            }
            Collections.addAll(arrayDeque, cls.getInterfaces());
        }
        // When this flag is set, each declared method is passed to retrofit.b up front. Static
        // methods are skipped, and so are default ones when platform.b is set.
        if (retrofit.f) {
            v platform = v.a;
            for (Method method : VehicleInfoApi.class.getDeclaredMethods()) {
                if ((!(platform.b && method.isDefault())) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        // Every call on the returned proxy goes to a handler built from retrofit and this
        // interface.
        return Proxy.newProxyInstance(VehicleInfoApi.class.getClassLoader(), new Class[]{VehicleInfoApi.class}, new z(retrofit, VehicleInfoApi.class));
    }
}
