/*
 * Wraps one page of city-search results from the transit API as a value object and converts it to
 * the public CitySearchResult through a static factory. The constructor copies the paging numbers
 * as given and converts every CityData into a City by way of CityImpl and its factory, keeping the
 * order. Getters return a copy of the timestamp and a read-only view of the cities. Equality and
 * hashing cover all five fields.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.City;
import com.here.android.mpa.urbanmobility.CitySearchResult;
import com.here.transit.api.client.model.CityData;
import com.here.transit.api.client.model.CitySearchData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CitySearchResultImpl {
    private Date timestamp;
    private int page;
    private int pageSize;
    private int totalCount;
    private List<City> cities;
    private static ImplConverter<CitySearchResult, CitySearchResultImpl> factory;

    static {
        ApiClassRegistry.register(CitySearchResult.class);
    }

    /**
     * page, pageSize and totalCount are copied rather than computed, so the cities list size need
     * not match pageSize.
     */
    public CitySearchResultImpl(CitySearchData result) {
        this.timestamp = result.timestamp;
        this.page = result.page;
        this.pageSize = result.pageSize;
        this.totalCount = result.totalCount;
        List<CityData> cityInfos = result.getCities();
        // Without results the shared immutable empty list is used. Otherwise one City is added per
        // CityData in list order, and each one needs the CityImpl factory to be set.
        if (!cityInfos.isEmpty()) {
            this.cities = new ArrayList<>(cityInfos.size());
            Iterator<CityData> cityIterator = cityInfos.iterator();

            while(cityIterator.hasNext()) {
                CityData cityInfo = cityIterator.next();
                this.cities.add(CityImpl.toCity(new CityImpl(cityInfo)));
            }
        } else {
            this.cities = Collections.emptyList();
        }

    }

    public Date getTimestamp() {
        // Returns a new Date so the stored timestamp cannot be changed through the result.
        return new Date(this.timestamp.getTime());
    }

    public int getPage() {
        return this.page;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public List<City> getCities() {
        return Collections.unmodifiableList(this.cities);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            CitySearchResultImpl citySearchResultImpl = (CitySearchResultImpl)obj;
            // Checks the int fields first, then the timestamp, and then the cities list, which is
            // compared element by element in order.
            return this.page != citySearchResultImpl.page?false:(this.pageSize != citySearchResultImpl.pageSize?false:(this.totalCount != citySearchResultImpl.totalCount?false:(!this.timestamp.equals(citySearchResultImpl.timestamp)?false:this.cities.equals(citySearchResultImpl.cities))));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starts from the timestamp hash, which means the timestamp must be non-null, and then
        // mixes in each field in the same order that equals uses.
        int result = this.timestamp.hashCode();
        result = result * 31 + this.page;
        result = result * 31 + this.pageSize;
        result = result * 31 + this.totalCount;
        result = result * 31 + this.cities.hashCode();
        return result;
    }

    public static void setFactory(ImplConverter<CitySearchResult, CitySearchResultImpl> factory) {
        CitySearchResultImpl.factory = factory;
    }

    /**
     * Maps null to null. Otherwise it relies on setFactory having been called.
     */
    static CitySearchResult toResult(CitySearchResultImpl result) {
        return result != null?factory.create(result):null;
    }
}
