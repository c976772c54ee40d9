/*
 * Maps the transit client's coverage-type enum onto the public CoverageType enum.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.CoverageType;
import com.here.transit.api.client.model.CoverageTypeData;

public class CoverageTypeConverter {
    public CoverageTypeConverter() {
    }

    /**
     * The three known constants map one to one. Any other constant falls to UNKNOWN, and a null
     * argument throws NullPointerException from the switch.
     */
    public static CoverageType toCoverageType(CoverageTypeData api) {
        CoverageType ret;
        switch(api) {
            case REAL_TIME:
                ret = CoverageType.REAL_TIME;
                break;
            case SIMPLE_ROUTING:
                ret = CoverageType.SIMPLE_ROUTING;
                break;
            case TIME_TABLE:
                ret = CoverageType.TIME_TABLE;
                break;
            default:
                ret = CoverageType.UNKNOWN;
        }

        return ret;
    }
}
