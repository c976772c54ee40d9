/*
 * Translates an optional boolean from the transit client into the three-valued public
 * FeatureAvailability.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.FeatureAvailability;
import com.here.transit.api.client.model.OptionalValue;

public class FeatureAvailabilityConverter {
    public FeatureAvailabilityConverter() {
    }

    public static FeatureAvailability toFeatureAvailability(OptionalValue<Boolean> api) {
        FeatureAvailability ret;
        // An absent value becomes UNKNOWN, true becomes YES and false becomes NO. A null wrapper
        // throws NullPointerException.
        if(!api.isPresent()) {
            ret = FeatureAvailability.UNKNOWN;
        } else {
            ret = api.get().booleanValue()?FeatureAvailability.YES:FeatureAvailability.NO;
        }

        return ret;
    }
}
