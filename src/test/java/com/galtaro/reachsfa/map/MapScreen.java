package com.galtaro.reachsfa.map;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.screen.main.MainActivity;
import com.galtaro.reachsfa.screen.mapper.RouteMapperFragment;
import com.here.android.mpa.cluster.ClusterLayer;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The route mapper as the user reaches it: permissions granted, a last known location, signed in,
 * the main screen, the drawer's "Route mapper". Reads what the map shows (the maps stand-in keeps
 * its layers package-private) and taps or long-presses it through the MapView's touch handling.
 */
public final class MapScreen {
    /** Dubai Mall area: near the seed's customers. */
    static final double LAT = 25.1972;
    static final double LON = 55.2744;

    final ActivityController<MainActivity> controller;
    final MainActivity main;
    final RouteMapperFragment fragment;
    final MapView mapView;

    private MapScreen(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.main = controller.get();
        this.fragment = (RouteMapperFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        this.mapView = fragment.getView().findViewById(R.id.map);
    }

    /** Grants the permissions, sets a last known location and starts the maps engine as the app does. */
    public static void prepareDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LON);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        forgetEngine();
        ReachApplication.getAppComponent().getSyncManager().initialize();
    }

    /**
     * The maps stand-in keeps the context its engine was started with, and its positioning
     * manager, in static fields, and Robolectric keeps statics from one test to the next while
     * each test has a new application: forget another test's engine, so this one starts again
     * with this test's application (as in a new process).
     */
    private static void forgetEngine() {
        try {
            java.lang.reflect.Field context = com.here.android.mpa.common.MapEngine.class.getDeclaredField("context");
            context.setAccessible(true);
            if (context.get(null) != RuntimeEnvironment.getApplication()) {
                TestApp.forgetMapsEngine();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs in, stores these marked places, opens the main screen and the route mapper from the
     * drawer, and waits for the markers and the day's route.
     */
    static MapScreen open(com.galtaro.reachsfa.model.MarkedPlace... places) {
        prepareDevice();
        for (com.galtaro.reachsfa.model.MarkedPlace place : places) {
            MarkedPlaces.save(place);
        }
        TestApp.signIn(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestApp.pump(500);
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_route_mapper, 0);
        TestApp.pump(200);
        MapScreen screen = new MapScreen(controller);
        until(() -> !screen.markers("VISIT").isEmpty() && screen.routeShown());
        return screen;
    }

    /**
     * Runs the screen the map asked for while the main screen is stopped, then brings the main
     * screen back with the result, in this platform's order (onStart, onActivityResult, onResume).
     */
    <T extends Activity> T startedForResult(Class<T> expected, java.util.function.Consumer<T> user) {
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        if (!expected.getName().equals(request.intent.getComponent().getClassName())) {
            throw new AssertionError("started " + request.intent);
        }
        controller.pause();
        ActivityController<T> child = Robolectric.buildActivity(expected, request.intent).setup();
        controller.stop();
        user.accept(child.get());
        // One turn of the main thread, as on a device: nothing queued runs between the two.
        shadowOf(Looper.getMainLooper()).runPaused(() -> {
            controller.restart();
            shadowOf(main).receiveResult(request.intent, shadowOf(child.get()).getResultCode(), shadowOf(child.get()).getResultIntent());
        });
        controller.resume();
        child.pause().stop().destroy();
        return child.get();
    }

    /** Pumps until the condition holds (at most about 10 s). */
    static void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            TestApp.pump(100);
        }
    }

    /** The flyout shown in the main screen's bottom sheet, or null. */
    View sheet() {
        return ((ViewGroup) main.findViewById(R.id.bottom_sheet_content)).getChildAt(0);
    }

    Map map() {
        return mapView.getMap();
    }

    @SuppressWarnings("unchecked")
    private <T> T call(Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method method = target.getClass().getDeclaredMethod(name, types);
            method.setAccessible(true);
            return (T) method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The markers of every cluster layer on the map whose title is this MarkerType name. */
    List<MapMarker> markers(String type) {
        List<MapMarker> result = new ArrayList<>();
        List<ClusterLayer> layers = call(map(), "getClusterLayers", new Class<?>[0]);
        for (ClusterLayer layer : layers) {
            for (MapMarker marker : layer.getMarkers()) {
                if (type.equals(marker.getTitle())) {
                    result.add(marker);
                }
            }
        }
        return result;
    }

    MapMarker marker(String type, long id) {
        for (MapMarker marker : markers(type)) {
            if (marker.getDescription().equals(String.valueOf(id))) {
                return marker;
            }
        }
        return null;
    }

    /** The day's route is on the map (the map frames it once, when it first arrives). */
    boolean routeShown() {
        for (MapObject object : mapObjects()) {
            if (object instanceof com.here.android.mpa.mapping.MapRoute) {
                return true;
            }
        }
        return false;
    }

    List<MapObject> mapObjects() {
        return call(map(), "getMapObjects", new Class<?>[0]);
    }

    GeoCoordinate coordinate(MapMarker marker) {
        return call(marker, "getCoordinate", new Class<?>[0]);
    }

    PointF pixel(GeoCoordinate coordinate) {
        return call(map(), "geoToPixel", new Class<?>[]{GeoCoordinate.class}, coordinate);
    }

    /** Centres the map closely on the marker and taps it. */
    void tap(MapMarker marker) {
        map().setCenter(coordinate(marker), Map.Animation.NONE);
        map().setZoomLevel(20);
        PointF point = pixel(coordinate(marker));
        touch(point, 0);
    }

    void tap(PointF point) {
        touch(point, 0);
    }

    void longPress(PointF point) {
        touch(point, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private void touch(PointF point, long holdMs) {
        long down = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        if (holdMs > 0) {
            TestApp.pump(holdMs);
        }
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, point.x, point.y, 0));
        TestApp.pump(300);
    }
}
