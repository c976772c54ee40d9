/*
 * Builds and runs one of three station queries: a lookup by a set of names, a search by name
 * around a location, or a search by location alone. The constructor picks which transit-client
 * request body to use. Setters for paging, details and name matching apply only when that body is
 * of a type that supports them; otherwise they do nothing. The body's type also decides which
 * telemetry counter is notified when loading starts and when a response is parsed. The response
 * becomes a public StationSearchResult via StationSearchResultImpl.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.RequestManager;
import com.here.android.mpa.urbanmobility.StationSearchRequest;
import com.here.android.mpa.urbanmobility.StationSearchResult;
import com.here.transit.client.api.ApiRequest;
import com.here.transit.client.api.BaseStationRequest;
import com.here.transit.client.api.ResponseParser;
import com.here.transit.client.api.StationLookupRequest;
import com.here.transit.client.api.StationSearchByLocationRequest;
import com.here.transit.client.api.StationSearchByNameRequest;
import com.here.transit.client.api.model.GeoPoint;
import com.here.transit.client.api.model.OptionalValue;
import com.here.transit.client.api.model.StationSearchResponse;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.TelemetryReporter;

import java.util.Set;

/**
 * A request for public transport stations.
 */
public class StationSearchRequestImpl extends NetworkRequest {

    private static ImplConverter<StationSearchRequest, StationSearchRequestImpl> requestMapper;

    static {
        ApiClassRegistry.registerImplementationFor(StationSearchRequest.class);
    }

    @Override
    protected Object convertResponse(Object response) {
        // The cast relies on the parser from createSerializer producing a StationSearchResponse.
        return parseResult((StationSearchResponse)response);
    }

    /**
     * Returns the request body as the given type, or an empty value if it is not of that type.
     */
    private <T extends ApiRequest> OptionalValue<T> getTypedBody(final Class<T> type){
        // Any body whose class is the given type or a subclass of it is returned. Any other body
        // gives an empty value, which the setters treat as "skip this change".
        return OptionalValue.ofNullable(type.isAssignableFrom(request.getClass())?type.cast(request):null);
    }

    public StationSearchRequestImpl(final String base, final String version, final String appInfo, final Set<String> nameMatches, final RequestManager.ResponseListener<StationSearchResult> listener) {
        // This constructor always builds a lookup by names; no location is involved.
        super(47, new StationLookupRequest(base, version, appInfo, nameMatches), listener);
    }

    public StationSearchRequestImpl(final String base, final String version, final String appInfo, final GeoCoordinate location, final String name, final RequestManager.ResponseListener<StationSearchResult> listener) {
        // A null or empty name selects the location-only search, and any other name selects a
        // search by that name around the location. The location is read in both branches, so it
        // must be non-null.
        super(47, name != null && !name.isEmpty()
                ? new StationSearchByNameRequest(base, version, appInfo, new GeoPoint(location.getLatitude(), location.getLongitude()), name)
                : new StationSearchByLocationRequest(base, version, appInfo, new GeoPoint(location.getLatitude(), location.getLongitude())), listener);
    }

    /**
     * Sets the maximum number of results.
     */
    public void setMaxResults(int max) {
        // If the body is not a BaseStationRequest, the limit is dropped without any error.
        // setOffset and setIncludeDetails behave the same way.
        final OptionalValue<BaseStationRequest> body = getTypedBody(BaseStationRequest.class);
        if (body.isPresent()) 
            body.get().setMaxResults(max);
    }

    /**
     * Sets the number of results to skip.
     */
    @Override
    public void setOffset(int offset) {
        final OptionalValue<BaseStationRequest> body = getTypedBody(BaseStationRequest.class);
        if(body.isPresent()) 
            body.get().setOffset(offset);
        
    }

    /**
     * Sets whether details are included in the response.
     * 
     * @param details
     */
    public void setIncludeDetails(Boolean details) {
        final OptionalValue<BaseStationRequest> body = getTypedBody(BaseStationRequest.class);
        if (body.isPresent())
            body.get().setIncludeDetails(details);
    }

    /**
     * Sets the name matching method; only used by searches by name.
     * 
     * @param method
     */
    public void setNameMatching(StationSearchRequest.NameMatchingMethod method) {
        // Only a search by name accepts a matching method. For a lookup or a location search, this
        // call has no effect.
        final OptionalValue<StationSearchByNameRequest> body = getTypedBody(StationSearchByNameRequest.class);
        if (body.isPresent())
            body.get().setNameMatching(toNativeMatchingMethod(method));
    }

    /**
     * Provides the parser for station search responses.
     */
    @Override
    protected ResponseParser<StationSearchResponse, ApiRequest> createSerializer() {
        return ResponseParser.forStations();
    }

    protected StationSearchResult parseResult(StationSearchResponse response) {
        // Parsing marks the end of loading for telemetry before the result objects are built.
        setLoadingState(false);
 
        return StationSearchResultImpl.toStationSearchResult(new StationSearchResultImpl(response));
    }

    @Override
    protected void markLoading() {
        // This is paired with setLoadingState(false) in parseResult, so each query reports a start
        // and an end.
        setLoadingState(true);
    }

    private void setLoadingState(boolean loading){
        // Uses the body type chosen in the constructor. Any body that is neither kind of search is
        // counted as a lookup.
        if (request instanceof StationSearchByNameRequest)
            TelemetryReporter.getInstance().trackStationSearchByName(loading);
        else if (request instanceof StationSearchByLocationRequest)
            TelemetryReporter.getInstance().trackStationSearchByLocation(loading);
        else
            TelemetryReporter.getInstance().trackStationLookup(loading);
    }

    /**
     * Converts the public matching method to the request's one.
     * @param method
     */
    private static StationSearchByNameRequest.NameMatching toNativeMatchingMethod(StationSearchRequest.NameMatchingMethod method){
        // FUZZY and STRICT map to the constants of the same name, and null passes through as null.
        // Any other value throws a RuntimeException that names it.
        StationSearchByNameRequest.NameMatching nativeType;
        if (StationSearchRequest.NameMatchingMethod.FUZZY == method) {
            nativeType = StationSearchByNameRequest.NameMatching.FUZZY;
        }else if (StationSearchRequest.NameMatchingMethod.STRICT == method) {
            nativeType = StationSearchByNameRequest.NameMatching.STRICT;
        } else if (method == null) {
            nativeType = null; // null is actually valid for this param
        } else {
            throw new RuntimeException("Unknown value for Station NameMatchingMethod: "+method);
        }

        return nativeType;
    }

    public static StationSearchRequest toStationSearchRequest(final StationSearchRequestImpl impl) {
        // Returns null for a null impl. Otherwise setRequestMapper must have been called first.
        return impl != null ? requestMapper.convert(impl) : null;
    }

    public static void setRequestMapper(final ImplConverter<StationSearchRequest, StationSearchRequestImpl> mapper) {
        requestMapper = mapper;
    }

}
