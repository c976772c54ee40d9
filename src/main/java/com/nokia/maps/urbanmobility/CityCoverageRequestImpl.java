/*
 * Sets up a city coverage request. The constructor builds a CityCoverageQuery from a city id, a
 * name and urls, plus a flag telling whether the engine's ISO3 country code is China's. The
 * setters then write further options into that query. getParser supplies the city coverage parser,
 * and parseResponse expects the parsed CityCoverageData and turns it into the public
 * CityCoverageResult. Telemetry for city coverage is reported with false from parseResult and with
 * true from onComplete.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.CityCoverageRequest;
import com.here.android.mpa.urbanmobility.CityCoverageResult;
import com.here.android.mpa.urbanmobility.RequestManager;
import com.here.transit.sdk.requests.CityCoverageQuery;
import com.here.transit.sdk.requests.ResponseParser;
import com.here.transit.sdk.requests.model.CityCoverageData;
import com.here.transit.sdk.requests.model.GeoPoint;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.MapsEngine;
import com.nokia.maps.TelemetryReporter;

import java.util.Date;
import java.util.Locale;

public class CityCoverageRequestImpl extends NetworkRequest {

    private static ImplConverter<CityCoverageRequest, CityCoverageRequestImpl> converter = null;

    static {
        ApiClassRegistry.register(CityCoverageRequest.class);
    }

    @Override
    protected Object parseResponse(Object response) {
        return parseResult((CityCoverageData) response);
    }

    public CityCoverageRequestImpl(
            String cityId, String name, String urls,
            RequestManager.ResponseListener<CityCoverageResult> responseListener) {
        // Locale.CHINA.getISO3Country() gives China's ISO3 code, so the last query argument is
        // true only when the engine reports that country.
        super(48, new CityCoverageQuery(cityId, name, urls,
                MapsEngine.getIso3CountryCode().equals(Locale.CHINA.getISO3Country())), responseListener);
    }

    /**
     * Each setter casts the inherited request to CityCoverageQuery. The cast holds because the
     * constructor always passes one.
     */
    public void setForceRefresh(boolean forceRefresh){
        ((CityCoverageQuery)request).setForceRefresh(forceRefresh);
    }

    public void setMaxResults(int maxResults){
        ((CityCoverageQuery)request).setMaxResults(maxResults);
    }

    public void setStartIndex(int startIndex){
        ((CityCoverageQuery)request).setStartIndex(startIndex);
    }

    /**
     * A null coordinate clears the center by passing null. Otherwise latitude and longitude are
     * copied into a new GeoPoint.
     */
    public void setCenter(GeoCoordinate coordinate){
        ((CityCoverageQuery)request).setCenter(coordinate != null?
                new GeoPoint(coordinate.getLatitude(), coordinate.getLongitude()):
                null);
    }

    @Override
    public void setCoverageLevel(int coverageLevel) {
        ((CityCoverageQuery)request).setCoverageLevel(coverageLevel);
    }

    public void setStartDate(Date startDate){
        ((CityCoverageQuery)request).setStartDate(startDate);
    }

    public void setUpdateType(CityCoverageRequest.UpdateType updateType) {
        // Null stays null, NEW and UPDATED map to the query constant of the same name, and any
        // other value maps to ALL.
        CityCoverageQuery.UpdateType type = null;
        if (updateType != null) {
            switch (updateType) {
                case NEW:
                    type = CityCoverageQuery.UpdateType.NEW;
                    break;
                case UPDATED:
                    type = CityCoverageQuery.UpdateType.UPDATED;
                    break;
                default:
                    type = CityCoverageQuery.UpdateType.ALL;
            }
        }
        ((CityCoverageQuery) request).setUpdateType(type);
    }

    @Override
    protected ResponseParser<CityCoverageData, CityCoverageQuery> getParser() {
        return ResponseParser.forCityCoverage();
    }

    protected CityCoverageResult parseResult(CityCoverageData result) {
        // Reports with false for each parsed result, then wraps the data and converts it to the
        // public result.
        TelemetryReporter.getInstance().reportCityCoverage(false);
        return CityCoverageResultInfo.toResult(new CityCoverageResultInfo(result));
    }

    @Override
    protected void onComplete() {
        TelemetryReporter.getInstance().reportCityCoverage(true);
    }

    public static CityCoverageRequest toRequest(CityCoverageRequestImpl impl) {
        return impl != null ? converter.toPublic(impl) : null;
    }

    public static void setConverter(ImplConverter<CityCoverageRequest,CityCoverageRequestImpl>
                                            converter) {
        CityCoverageRequestImpl.converter = converter;
    }
}
