/*
 * Builds and runs a city-search request against the transit service, then turns the response into
 * a public CitySearchResult. The constructor hands NetworkRequest a CitySearchQuery, and the
 * setters later cast the inherited request field back to that type to change it. When a response
 * arrives, convertResponse casts it to CitySearchData and parseResult wraps it through
 * CitySearchResultImpl. Telemetry records each outcome: false on success and true on failure.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.CitySearchRequest;
import com.here.android.mpa.urbanmobility.CitySearchResult;
import com.here.android.mpa.urbanmobility.RequestManager;
import com.here.transit.api.client.CitySearchQuery;
import com.here.transit.api.client.RequestDescriptor;
import com.here.transit.api.client.model.CitySearchData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.MapsEngine;
import com.nokia.maps.TelemetryReporter;

import java.util.Locale;

public class CitySearchRequestImpl extends NetworkRequest {
    private static ImplConverter<CitySearchRequest, CitySearchRequestImpl> factory;

    static {
        ApiClassRegistry.register(CitySearchRequest.class);
    }

    public CitySearchRequestImpl(String serviceName, String cityName, String language, String country, RequestManager.ResponseListener<CitySearchResult> listener) {
        // The last query argument is true only when the MapsEngine country code equals the ISO
        // 3166 alpha-3 code for China. The numeric first argument is passed to NetworkRequest
        // unchanged.
        super(48, new CitySearchQuery(serviceName, cityName, language, country, MapsEngine.getCountryCode().equals(Locale.CHINA.getISO3Country())), listener);
    }

    /**
     * The cast holds because the constructor always stores a CitySearchQuery as the request.
     */
    public void setOptionEnabled(boolean enabled) {
        ((CitySearchQuery)this.request).setOptionEnabled(Boolean.valueOf(enabled));
    }

    @Override
    public void setMaxResults(int maxResults) {
        ((CitySearchQuery)this.request).setMaxResults(Integer.valueOf(maxResults));
    }

    @Override
    protected RequestDescriptor<CitySearchData, CitySearchQuery> createRequestTemplate() {
        return RequestDescriptor.citySearch();
    }

    /**
     * Logs the success telemetry before conversion. This needs the CityImpl and
     * CitySearchResultImpl factories to be set.
     */
    protected CitySearchResult parseResult(CitySearchData result) {
        TelemetryReporter.getInstance().logCitySearch(false);
        CitySearchResultImpl res = new CitySearchResultImpl(result);
        return CitySearchResultImpl.toResult(res);
    }

    @Override
    protected void onRequestFailed() {
        TelemetryReporter.getInstance().logCitySearch(true);
    }

    @Override
    protected Object convertResponse(Object v) {
        // Expects the payload type produced by the citySearch descriptor. Any other object throws
        // ClassCastException.
        return this.parseResult((CitySearchData)v);
    }

    public static CitySearchRequest toRequest(CitySearchRequestImpl requestImpl) {
        return requestImpl != null?factory.create(requestImpl):null;
    }

    public static void setFactory(ImplConverter<CitySearchRequest, CitySearchRequestImpl> factory) {
        CitySearchRequestImpl.factory = factory;
    }
}
