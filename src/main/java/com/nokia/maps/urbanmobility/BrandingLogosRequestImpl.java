/*
 * Builds a branding logos request from a name, date and part, which it hands to the base request
 * class as a BrandingLogosQuery. setLogoSize writes one more option into that query. getParser
 * supplies the branding logos parser. parseResponse expects the parsed BrandingLogosData and wraps
 * it as a BrandingLogosResultInfo, which it converts to the public BrandingLogosResult.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.BrandingLogosRequest;
import com.here.android.mpa.urbanmobility.BrandingLogosResult;
import com.here.android.mpa.urbanmobility.RequestManager;
import com.here.transit.sdk.requests.BrandingLogosQuery;
import com.here.transit.sdk.requests.ResponseParser;
import com.here.transit.sdk.requests.model.BrandingLogosData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

public class BrandingLogosRequestImpl extends UrbanRequest {

    private static ImplConverter<BrandingLogosRequest, BrandingLogosRequestImpl> converter = null;

    static {
        ApiClassRegistry.register(BrandingLogosRequest.class);
    }

    @Override
    protected Object parseResponse(Object response) {
        return parseResult((BrandingLogosData) response);
    }

    public BrandingLogosRequestImpl(String name, String date, String part,
                                    RequestManager.ResponseListener<BrandingLogosResult> responseListener) {
        super(null, new BrandingLogosQuery(name, date, part), responseListener);
    }

    public void setLogoSize(BrandingLogosRequest.LogoSize logoSize) {
        // A null logo size is passed on as null. LARGE maps to LARGE, and every other size maps to
        // SMALL.
        BrandingLogosQuery.LogoSize size = null;
        if (logoSize != null) {
            switch (logoSize) {
                case LARGE:
                    size = BrandingLogosQuery.LogoSize.LARGE;
                    break;
                default:
                    size = BrandingLogosQuery.LogoSize.SMALL;
                    break;
            }
        }
        ((BrandingLogosQuery) request).setLogoSize(size);
    }

    @Override
    protected ResponseParser<BrandingLogosData, BrandingLogosQuery> getParser() {
        return ResponseParser.forBrandingLogos();
    }

    /**
     * Left empty, so this request does no extra work on completion.
     */
    @Override
    protected void onComplete() {
    }

    protected BrandingLogosResult parseResult(BrandingLogosData result) {
        return BrandingLogosResultInfo.toResult(new BrandingLogosResultInfo(result));
    }

    public static BrandingLogosRequest toRequest(BrandingLogosRequestImpl impl) {
        // setConverter must have run first for a non-null request, and a null request gives null.
        return impl != null ? converter.toPublic(impl) : null;
    }

    public static void setConverter(ImplConverter<BrandingLogosRequest,BrandingLogosRequestImpl>
                                            converter) {
        BrandingLogosRequestImpl.converter = converter;
    }
}
