/*
 * Wraps a request object of type s, built either empty or from a public b that the PublicConverter
 * set in setFactories resolves to its TransportProfile. convertTypeMap turns a public
 * per-transport-type map into a native-keyed map in the same way. Equality and hash delegate to
 * the wrapped request. setFactories must run before any path that calls fromRequest.
 */
package com.nokia.maps.urbanmobility;

import com.here.a.a.a.s;
import com.here.a.a.a.t;
import com.here.android.mpa.urbanmobility.TransportType;
import com.here.android.mpa.urbanmobility.b;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.PublicConverter;

import java.util.HashMap;
import java.util.Map;

public class TransportProfile {
    private static PublicConverter<b, TransportProfile> factory = null;
    private static ImplConverter<b, TransportProfile> converterFactory = null;
    private s request;

    static {
        ApiClassRegistry.register(b.class);
    }

    public TransportProfile() {
        request = new s();
    }

    public TransportProfile(b request) {
        // The argument is first resolved through fromRequest, and the wrapped object is built from
        // that profile's request.
        this.request = new s(fromRequest(request).request);
    }

    /**
     * A key with no native counterpart, where toNativeType returns null, is skipped. A null key
     * makes the enum switch throw NullPointerException. Each value is resolved through
     * fromRequest.
     */
    static Map<t, s> convertTypeMap(final Map<TransportType, b> input) {
        final Map<t, s> ret = new HashMap<t, s>();
        for (Map.Entry<TransportType, b> entry : input.entrySet()) {
            final t key = TransportTypes.toNativeType(entry.getKey());
            if (key == null) {
                continue;
            }

            ret.put(key, fromRequest(entry.getValue()).request);
        }
        return ret;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        return request.equals(((TransportProfile) o).request);
    }

    @Override
    public int hashCode() {
        return request.hashCode();
    }

    public static void setFactories(PublicConverter<b, TransportProfile> factory,
                                    ImplConverter<b, TransportProfile> converterFactory) {
        TransportProfile.factory = factory;
        TransportProfile.converterFactory = converterFactory;
    }

    public static TransportProfile fromRequest(b request) {
        return factory.getImpl(request);
    }
}
