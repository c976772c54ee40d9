// Stand-in for the maps SDK class PositioningManager, written for this app: reports the device's
// last known location from Android's LocationManager, and its later updates, to the listeners.
package com.here.android.mpa.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PositioningManager {
    private static PositioningManager instance;

    private final List<WeakReference<OnPositionChangedListener>> listeners = new CopyOnWriteArrayList<>();
    private volatile LocationMethod method;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            notifyListeners(toPosition(location));
        }
    };

    public static synchronized PositioningManager getInstance() {
        if (instance == null) {
            instance = new PositioningManager();
        }
        return instance;
    }

    /**
     * Listens to every provider the device has, and reports the last known location once the
     * caller has had the chance to add its listeners (on the next turn of the main looper).
     */
    public void start(LocationMethod method) {
        LocationManager locationManager = locationManager();
        if (locationManager == null || this.method != null) {
            return;
        }
        this.method = method;
        for (String provider : locationManager.getAllProviders()) {
            try {
                locationManager.requestLocationUpdates(provider, 1000, 0, updates, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // Without the permission or the provider there are no updates from it.
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GeoPosition position = getLastKnownPosition();
                if (position != null) {
                    notifyListeners(position);
                }
            }
        });
    }

    public void stop() {
        LocationManager locationManager = locationManager();
        if (locationManager != null) {
            locationManager.removeUpdates(updates);
        }
        method = null;
    }

    /**
     * The newest fix any provider holds, or null when there is none.
     */
    public GeoPosition getLastKnownPosition() {
        LocationManager locationManager = locationManager();
        if (locationManager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : locationManager.getAllProviders()) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                // No permission: this provider has nothing to tell.
            }
        }
        return newest == null ? null : toPosition(newest);
    }

    /**
     * Listeners are held weakly; the caller keeps the strong reference.
     */
    public void addListener(WeakReference<OnPositionChangedListener> listener) {
        listeners.add(listener);
    }

    public void removeListener(OnPositionChangedListener listener) {
        for (WeakReference<OnPositionChangedListener> reference : listeners) {
            if (reference.get() == null || reference.get() == listener) {
                listeners.remove(reference);
            }
        }
    }

    private void notifyListeners(GeoPosition position) {
        if (method == null) {
            return;
        }
        for (WeakReference<OnPositionChangedListener> reference : listeners) {
            OnPositionChangedListener listener = reference.get();
            if (listener != null) {
                listener.onPositionUpdated(method, position, false);
            }
        }
    }

    private static GeoPosition toPosition(Location location) {
        return new GeoPosition(new GeoCoordinate(location.getLatitude(), location.getLongitude()),
                location.hasBearing() ? location.getBearing() : 0);
    }

    private static LocationManager locationManager() {
        Context context = MapEngine.getContext();
        return context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public enum LocationMethod {
        GPS_NETWORK_INDOOR
    }

    /**
     * Named by the app's listener; this stand-in never reports a fix change.
     */
    public enum LocationStatus {
    }

    public interface OnPositionChangedListener {
        void onPositionUpdated(LocationMethod method, GeoPosition position, boolean isMapMatched);

        void onPositionFixChanged(LocationMethod method, LocationStatus status);
    }
}
