package com.galtaro.reachsfa.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

/**
 * A helper class to build map image urls for HERE
 */
public class HereMapImageHelper {

    /**
     * These stay null if meta-data loading fails, and String.format then writes the text "null"
     * into the app_id and app_code parameters.
     */
    private String appId;
    private String appToken;
    private final int densityDpi;

    public HereMapImageHelper(Context context) {
        // Sent as the ppi parameter so the image suits the screen density.
        this.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // read the meta-data for application id & token
        try {
            // metaData is null when the manifest declares none; the resulting NullPointerException
            // is caught with the lookup failure.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            appId = metaData.getString("com.here.android.maps.appid");
            appToken = metaData.getString("com.here.android.maps.apptoken");
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            Log.e("HereMapImageHelper", "Failed to load meta-data: " + e.getMessage());
        }
    }

    /**
     * Build the map image url, based on coordinates and HERE application tokens
     *
     * @param desiredWidth desired width of the map
     * @param geoLatitude The HERE geo latitude
     * @param geoLongitude The HERE geo longitude
     * @return the map image source
     */
    public String buildMapImageUrl(int desiredWidth, double geoLatitude, double geoLongitude) {
        // this is specific to the HERE map image api

        return String.format(Locale.US,"%s/mia/1.6/mapview?app_id=%s&app_code=%s" +
                "&c=%f,%f&ppi=%d&sb=km&w=%d&h=%d&z=%d&nodot",
                // http endpoint
                "https://image.maps.api.here.com",
                // app_id
                appId, appToken,
                // lat,long center
                geoLatitude, geoLongitude,
                // screen density
                densityDpi,
                // width and height of the image
                desiredWidth, 112,
                // zoom level for the map
                12 + 3);
    }

    /**
     * The map image url, as buildMapImageUrl
     */
    public String buildMapUrl(int desiredWidth, double geoLatitude, double geoLongitude) {
        return buildMapImageUrl(desiredWidth, geoLatitude, geoLongitude);
    }

}
