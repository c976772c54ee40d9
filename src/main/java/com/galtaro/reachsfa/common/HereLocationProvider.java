/*
 * Wraps the HERE MapEngine and PositioningManager behind LocationProvider: initialize starts the
 * engine once, after runtime permission checks, and reports the outcome to registered listeners.
 * status is the shared state that gates the other methods; startUpdates, stopUpdates and
 * getLastLocation act only after initialization succeeded. Position updates are not sent to
 * LocationListeners but posted to the default EventBus as PositionEvent. Listeners are held
 * weakly, so one that is otherwise unreferenced stops receiving results and is pruned on the next
 * notification.
 */
package com.galtaro.reachsfa.common;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.PositioningManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HereLocationProvider implements LocationProvider {
    private static final String TAG = HereLocationProvider.class.getCanonicalName();
    private final Context context;
    /**
     * Weak references let registered objects be collected without calling removeListener; the list
     * is synchronized and also guarded by this.
     */
    private final List<WeakReference<LocationListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<LocationListener>>());
    /**
     * Kept in a field so stopUpdates removes the same instance; PositioningManager gets only a
     * weak reference, and this field keeps the listener reachable.
     */
    private PositioningManager.OnPositionChangedListener positionListener = new PositioningManager.OnPositionChangedListener() {
        public void onPositionUpdated(PositioningManager.LocationMethod method, GeoPosition position, boolean isMapMatched) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new PositionEvent(position));
        }

        public void onPositionFixChanged(PositioningManager.LocationMethod method, PositioningManager.LocationStatus status) {
        }
    };
    /**
     * Volatile because it is written inside the engine's completion callback and read without a
     * lock in startUpdates, stopUpdates and getLastLocation.
     */
    private volatile InitStatus status;

    public HereLocationProvider(Context context) {
        this.status = InitStatus.NOT_INITIALIZED;
        this.context = context;
    }

    public synchronized void initialize() {
        // When the engine is already up, status jumps to success and listeners are told at once
        // without a new init.
        if (MapEngine.isInitialized()) {
            status = InitStatus.INITIALIZATION_SUCCEED;
            notifyInitResult(OnEngineInitListener.Error.NONE);
        } else {
            // Runtime permissions apply from this level on; without both, status becomes
            // NO_REQUIRED_PERMISSIONS and no listener is notified.
            if (Build.VERSION.SDK_INT >= 23) {
                int check = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                int result = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Either check returning -1 stops initialization here; a later call can try again
                // because status is not INITIALIZING.
                if (!(check != -1 && result != -1)) {
                    this.status = InitStatus.NO_REQUIRED_PERMISSIONS;
                    return;
                }
            }
            // A call while INITIALIZING starts no second init, and listeners added meanwhile hear
            // the single result; INITIALIZATION_FAILED and NO_REQUIRED_PERMISSIONS allow a retry.
            if (status != InitStatus.INITIALIZING && status != InitStatus.INITIALIZATION_SUCCEED) {
                status = InitStatus.INITIALIZING;
                Log.d(TAG, "init: " + "started");
                MapEngine.getInstance().init(context, new OnEngineInitListener() {
                    @Override
                    public void onEngineInitializationCompleted(OnEngineInitListener.Error error) {
                        if (error == OnEngineInitListener.Error.NONE) {
                            Log.d(TAG, "onEngineInitializationCompleted: " + "Succeed");
                            status = InitStatus.INITIALIZATION_SUCCEED;
                        } else {
                            Log.d(TAG, "onEngineInitializationCompleted: " + "Failed: " + error.name());
                            status = InitStatus.INITIALIZATION_FAILED;
                        }
                        // Listeners are told on both outcomes; which method they get depends only
                        // on whether error is NONE.
                        notifyInitResult(error);
                    }
                });
            }
        }
    }

    public void startUpdates() {
        if (status == InitStatus.INITIALIZATION_SUCCEED) {
            // Does nothing before initialization succeeds, so callers must wait for
            // locationManagerInitializedSuccessfully or the call is lost.
            PositioningManager.getInstance().start(PositioningManager.LocationMethod.GPS_NETWORK_INDOOR);
            PositioningManager.getInstance().addListener(new WeakReference<>(positionListener));
        }
    }

    public void stopUpdates() {
        // Mirrors startUpdates: a no-op unless initialization succeeded.
        if (status == InitStatus.INITIALIZATION_SUCCEED) {
            PositioningManager.getInstance().removeListener(positionListener);
            PositioningManager.getInstance().stop();
        }
    }

    public synchronized InitStatus getStatus() {
        return status;
    }

    // Notifies live listeners and drops the ones that have been garbage collected. It walks a copy
    // of the list, so a listener may remove itself while it is told.
    private void notifyInitResult(OnEngineInitListener.Error error) {
        synchronized (this) {
            Iterator<WeakReference<LocationListener>> iterator = new ArrayList<>(listeners).iterator();
            while (iterator.hasNext()) {
                WeakReference<LocationListener> listener = iterator.next();
                if (listener.get() == null) {
                    // Removing from the live list while iterating the copy avoids
                    // ConcurrentModificationException.
                    listeners.remove(listener);
                } else {
                    if (error == OnEngineInitListener.Error.NONE) {
                        listener.get().locationManagerInitializedSuccessfully();
                    } else {
                        listener.get().locationManagerInitializationFailure();
                    }
                }
            }
        }
    }

    @Override
    public void addListener(LocationProvider.LocationListener listener) {
        synchronized (this) {
            listeners.add(new WeakReference<LocationProvider.LocationListener>(listener));
        }
    }

    @Override
    public void removeListener(LocationProvider.LocationListener listener) {
        synchronized (this) {
            Iterator<WeakReference<LocationListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<LocationListener> currentListener = iterator.next();
                // Matches by identity and removes only the first matching entry, so a listener
                // added twice stays registered once.
                if (currentListener.get() != null && currentListener.get() == listener) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public GeoCoordinate getLastLocation() {
        // Returns null when the engine is not ready or no position has been recorded yet; callers
        // must handle null.
        if (status == InitStatus.INITIALIZATION_SUCCEED && MapEngine.isInitialized()) {
            GeoPosition geoPosition = PositioningManager.getInstance().getLastKnownPosition();
            if (geoPosition != null) {
                return geoPosition.getCoordinate();
            }
        }
        return null;
    }

    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean network_enabled = false;
        boolean gps_enabled = false;

        try {
            // A provider query that throws counts as disabled for that provider.
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }

        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
        }

        // True when at least one of GPS or network location is on.
        return gps_enabled || network_enabled;
    }

}
