/*
 * Extends the city search result with a second city list built from the coverage response. The
 * parent constructor receives the same data, and then each CityData is wrapped as a CityImpl and
 * converted to a public City. Equality and hashing combine the parent's state with this list.
 * toResult maps the wrapper to the public CityCoverageResult through the converter set by
 * setConverter.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.City;
import com.here.android.mpa.urbanmobility.CityCoverageResult;
import com.here.transit.sdk.requests.model.CityCoverageData;
import com.here.transit.sdk.requests.model.CityData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityCoverageResultInfo extends CitySearchResultImpl {

    private List<City> cities2;

    static {
        ApiClassRegistry.register(CityCoverageResult.class);
    }

    public CityCoverageResultInfo(CityCoverageData result) {
        super(result);
        // cities2 is never null, because an empty response shares the immutable empty list.
        List<CityData> list = result.getCities();
        if (!list.isEmpty()) { // cities exists
            cities2 = new ArrayList<City>(list.size());
            for (CityData item: list) {
                cities2.add(CityImpl.toCity(new CityImpl(item)));
            }
        } else {
            cities2 = Collections.emptyList();
        }
    }

    public List<City> getCities2() {
        return Collections.unmodifiableList(cities2);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        CityCoverageResultInfo that = (CityCoverageResultInfo) o;

        // The class check above requires an exact class match, and then both the parent's fields
        // and cities2 must agree.
        return super.equals(o) && cities2.equals(that.cities2);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + cities2.hashCode();
        return result;
    }

    private static ImplConverter<CityCoverageResult, CityCoverageResultInfo> converter = null;

    public static void setConverter(ImplConverter<CityCoverageResult, CityCoverageResultInfo> converter) {
        CityCoverageResultInfo.converter = converter;
    }


    static CityCoverageResult toResult(CityCoverageResultInfo impl) {
        return impl != null ? converter.toPublic(impl) : null;
    }
}
