/*
 * Collects device and subscriber identifiers for an AnalyticsHost, using the host's Context for
 * system services and its info log for failures. The getters return null rather than throwing when
 * permission is denied, and the telephony ones other than getTelephonyDeviceId also return null
 * when the phone type does not match.
 */
package com.here.sdk.analytics.identity;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.here.sdk.analytics.internal.AnalyticsHost;

public final class DeviceIdentifiers {
    private final AnalyticsHost host;

    public DeviceIdentifiers(AnalyticsHost host) {
        this.host = host;
    }

    public String getUnavailableId() {
        return null;
    }

    public String getTelephonyDeviceId() {
        String deviceId;
        try {
            // "phone" is the telephony service name; any phone type is accepted here, unlike
            // getImei and getMeid.
            deviceId = ((TelephonyManager) host.getContext().getSystemService("phone")).getDeviceId();
        } catch (SecurityException e) {
            host.logInfo("No permission to get telephony device id: " + e.getMessage());
            deviceId = null;
        }
        return deviceId;
    }

    public String getSerialNumber() {
        String declaredFieldAsString = null;
        try {
            // Build.SERIAL and Build.UNKNOWN are read through reflection, so a missing field is
            // caught below and logged instead of failing.
            String serial = (String) Build.class.getDeclaredField("SERIAL").get(Build.class);
            String unknown = (String) Build.class.getDeclaredField("UNKNOWN").get(Build.class);
            if (serial != null && unknown != null) {
                // A serial equal to UNKNOWN, ignoring case, is treated as absent; if either value
                // is null the serial passes through unchanged.
                serial = !serial.equalsIgnoreCase(unknown) ? serial : null;
            }
            declaredFieldAsString = serial;
        } catch (Exception e) {
            host.logInfo("getSerialNumber failed: " + e.getMessage());
        }
        return declaredFieldAsString;
    }

    public String getImei() {
        Context context = this.host.getContext();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // Phone type 1 is GSM; CDMA and other types fall through to null.
            if (telephonyManager.getPhoneType() == 1) {
                return telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            this.host.logInfo("No permission to get IMEI: " + e.getMessage());
        }
        return null;
    }

    public String getMeid() {
        Context context = this.host.getContext();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // Phone type 2 is CDMA, so the same device id call is read as an MEID.
            if (telephonyManager.getPhoneType() == 2) {
                return telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            this.host.logInfo("No permission to get MEID: " + e.getMessage());
        }
        return null;
    }

    public String getImsi() {
        Context context = this.host.getContext();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            int phoneType = telephonyManager.getPhoneType();
            // The subscriber id is returned for both GSM and CDMA phones, and null for any other
            // type.
            if (phoneType == 1 || phoneType == 2) {
                return telephonyManager.getSubscriberId();
            }
        } catch (SecurityException e) {
            this.host.logInfo("No permission to get IMSI: " + e.getMessage());
        }
        return null;
    }

    public String getMsisdn() {
        Context context = this.host.getContext();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // The line number is read only on GSM phones.
            if (telephonyManager.getPhoneType() == 1) {
                return telephonyManager.getLine1Number();
            }
        } catch (SecurityException e) {
            this.host.logInfo("No permission to get MSISDN: " + e.getMessage());
        }
        return null;
    }
}
