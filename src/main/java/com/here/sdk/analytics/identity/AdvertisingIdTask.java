/*
 * Runs the advertising id lookup as an AsyncTask: doInBackground hands its Context array to
 * fetchAdvertisingId, and that string becomes the task's result.
 */
package com.here.sdk.analytics.identity;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.reflect.Method;

// Reads the advertising id by reflection; empty when unavailable or when ad tracking is limited.
public class AdvertisingIdTask extends AsyncTask<Context, Void, String> {
    protected String fetchAdvertisingId(Context... params) {
        // Only the first Context is used.
        Context context = params[0];
        try {
            Class<?> clazz = Class.forName("com.google.android.gms.a.a.a");
            Method method = clazz.getMethod("getAdvertisingIdInfo", Context.class);
            // getAdvertisingIdInfo is looked up as a static method, so it is invoked with a null
            // receiver.
            Object adInfo = method.invoke(null, context);
            boolean isLat = ((Boolean) adInfo.getClass().getMethod("isLimitAdTrackingEnabled", new Class[0]).invoke(adInfo, new Object[0])).booleanValue();
            if (!isLat) {
                String gaid = (String) adInfo.getClass().getMethod("getId", new Class[0]).invoke(adInfo, new Object[0]);
                return gaid;
            }
            return "";
        } catch (Throwable th) {
            return "";
        }
    }

    @Override
    protected String doInBackground(Context[] p) {
        return fetchAdvertisingId(p);
    }
}
