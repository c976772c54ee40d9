// Stand-in for the maps SDK class Map, written for this app: keeps the centre, zoom level and what
// is added to it, converts between view pixels and coordinates, and tells the transform listeners
// when the camera has moved.
package com.here.android.mpa.mapping;

import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.cluster.ClusterLayer;
import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.ViewRect;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Map {
    /** Ground metres per pixel at the equator at zoom level 0 (a 256-pixel-wide world). */
    private static final double METERS_PER_PIXEL_AT_ZERO = 156543.03392;
    private static final double MIN_ZOOM = 0;
    private static final double MAX_ZOOM = 20;
    /** Size used to fit a bounding box while the view has not been laid out yet. */
    private static final int DEFAULT_SIZE = 256;

    private final List<OnTransformListener> transformListeners = new CopyOnWriteArrayList<>();
    private final List<MapObject> mapObjects = new CopyOnWriteArrayList<>();
    private final List<MapOverlay> overlays = new CopyOnWriteArrayList<>();
    private final List<ClusterLayer> clusterLayers = new CopyOnWriteArrayList<>();
    private final PositionIndicator positionIndicator = new PositionIndicator();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GeoCoordinate center = new GeoCoordinate(0, 0);
    private double zoomLevel = 10;
    private PointF transformCenter;
    private String mapScheme = Scheme.NORMAL_DAY;
    private boolean trafficInfoVisible;
    private boolean transformPending;
    private MapView view;

    private final Runnable notifyTransform = new Runnable() {
        @Override
        public void run() {
            if (!transformPending || viewWidth() == 0 || viewHeight() == 0) {
                return;
            }
            transformPending = false;
            for (OnTransformListener listener : transformListeners) {
                listener.onMapTransformStart();
            }
            MapState state = new MapState();
            for (OnTransformListener listener : transformListeners) {
                listener.onMapTransformEnd(state);
            }
        }
    };

    public static class Scheme {
        public static final String NORMAL_DAY = "normal.day";
        public static final String HYBRID_DAY = "hybrid.day";
    }

    public enum Animation {
        NONE,
        LINEAR
    }

    public interface OnTransformListener {
        void onMapTransformStart();

        void onMapTransformEnd(MapState mapState);
    }

    public void setCenter(GeoCoordinate center, Animation animation) {
        this.center = center;
        transformed();
    }

    public GeoCoordinate getCenter() {
        return center;
    }

    public void setZoomLevel(double zoomLevel) {
        this.zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
        transformed();
    }

    public void setZoomLevel(double zoomLevel, Animation animation) {
        setZoomLevel(zoomLevel);
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    public double getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public double getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    /**
     * The scale denominator at the centre's latitude: ground metres per metre of screen, taking
     * the screen's dots per inch into account.
     */
    public double getScaleFromZoomLevel(double zoomLevel) {
        int dpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        return metersPerPixel(zoomLevel) * dpi / 0.0254;
    }

    public void zoomTo(GeoBoundingBox box, Animation animation, float orientation) {
        zoomTo(box, null, animation, orientation);
    }

    /**
     * Centres the box and picks the largest zoom level at which it fits into the rectangle (or the
     * whole view when the rectangle is null).
     */
    public void zoomTo(GeoBoundingBox box, ViewRect rect, Animation animation, float orientation) {
        int width = rect != null ? rect.getWidth() : viewWidth();
        int height = rect != null ? rect.getHeight() : viewHeight();
        if (width <= 0 || height <= 0) {
            width = DEFAULT_SIZE;
            height = DEFAULT_SIZE;
        }
        center = box.getCenter();
        double neededMetersPerPixel = Math.max(box.getWidth() / width, box.getHeight() / height);
        setZoomLevel(neededMetersPerPixel <= 0 ? MAX_ZOOM
                : Math.log(metersPerPixel(0) / neededMetersPerPixel) / Math.log(2));
    }

    /**
     * The centre sits at the transform centre (the middle of the view unless set); north is up.
     */
    public GeoCoordinate pixelToGeo(PointF point) {
        PointF origin = centerPixel();
        double degreesPerPixel = 360 / (256 * Math.pow(2, zoomLevel));
        double latitude = center.getLatitude()
                - (point.y - origin.y) * degreesPerPixel * Math.cos(Math.toRadians(center.getLatitude()));
        double longitude = center.getLongitude() + (point.x - origin.x) * degreesPerPixel;
        return new GeoCoordinate(latitude, longitude);
    }

    PointF geoToPixel(GeoCoordinate coordinate) {
        PointF origin = centerPixel();
        double degreesPerPixel = 360 / (256 * Math.pow(2, zoomLevel));
        float x = (float) (origin.x + (coordinate.getLongitude() - center.getLongitude()) / degreesPerPixel);
        float y = (float) (origin.y - (coordinate.getLatitude() - center.getLatitude())
                / (degreesPerPixel * Math.cos(Math.toRadians(center.getLatitude()))));
        return new PointF(x, y);
    }

    public void setTransformCenter(PointF transformCenter) {
        this.transformCenter = transformCenter;
    }

    public void setMapScheme(String mapScheme) {
        this.mapScheme = mapScheme;
    }

    public void setTrafficInfoVisible(boolean visible) {
        this.trafficInfoVisible = visible;
    }

    public PositionIndicator getPositionIndicator() {
        return positionIndicator;
    }

    public void addTransformListener(OnTransformListener listener) {
        transformListeners.add(listener);
    }

    public void removeTransformListener(OnTransformListener listener) {
        transformListeners.remove(listener);
    }

    public void addMapObject(MapObject mapObject) {
        mapObjects.add(mapObject);
        redraw();
    }

    public void removeMapObject(MapObject mapObject) {
        mapObjects.remove(mapObject);
        redraw();
    }

    public void addMapOverlay(MapOverlay overlay) {
        overlays.add(overlay);
    }

    public void addClusterLayer(ClusterLayer layer) {
        clusterLayers.add(layer);
        redraw();
    }

    public void removeClusterLayer(ClusterLayer layer) {
        clusterLayers.remove(layer);
        redraw();
    }

    String getMapScheme() {
        return mapScheme;
    }

    List<MapObject> getMapObjects() {
        return mapObjects;
    }

    List<ClusterLayer> getClusterLayers() {
        return clusterLayers;
    }

    private double metersPerPixel(double zoomLevel) {
        return METERS_PER_PIXEL_AT_ZERO * Math.cos(Math.toRadians(center.getLatitude())) / Math.pow(2, zoomLevel);
    }

    private PointF centerPixel() {
        return transformCenter != null ? transformCenter : new PointF(viewWidth() / 2f, viewHeight() / 2f);
    }

    private int viewWidth() {
        return view == null ? 0 : view.getWidth();
    }

    private int viewHeight() {
        return view == null ? 0 : view.getHeight();
    }

    private void redraw() {
        if (view != null) {
            view.postInvalidate();
        }
    }

    /**
     * Listeners hear of a move on a later turn of the main looper, once the view has a size (as
     * after a rendered frame); moves made before then are reported once.
     */
    private void transformed() {
        redraw();
        if (!transformPending) {
            transformPending = true;
            handler.post(notifyTransform);
        }
    }

    void setView(MapView view) {
        this.view = view;
        viewSizeChanged();
    }

    void viewSizeChanged() {
        if (transformPending) {
            handler.post(notifyTransform);
        }
    }
}
