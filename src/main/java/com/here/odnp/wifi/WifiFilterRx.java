/*
 * Specializes the base Wi-Fi filter so that its cache items are CacheItemRx, which report an
 * update only when the signal level changes.
 */
package com.here.odnp.wifi;

import com.here.posclient.WifiMeasurement;

public class WifiFilterRx extends WifiFilterBase {
    private static final String TAG = "odnp.wifi.WifiFilterRx";

    @Override
    protected CacheItem createCacheItem(WifiMeasurement measurement, boolean isProcessed) {
        // The isProcessed flag is passed on as the item's verifyWifiId argument.
        return new CacheItemRx(measurement, isProcessed);
    }

    static class CacheItemRx extends CacheItem {
        CacheItemRx(WifiMeasurement measurement, boolean verifyWifiId) {
            super(measurement, verifyWifiId);
        }

        // An item counts as updated when its signal level changed.
        @Override
        public boolean onUpdate(WifiMeasurement wifiMeasurement) {
            return wifiMeasurement.rxLevel != this.mWifiMeasurement.rxLevel;
        }
    }
}
