// Stand-in for the maps SDK class MapView, written for this app: an Android view that draws a
// plain background with the map's markers as dots, and turns taps and long presses into the
// gesture listeners' calls.
package com.here.android.mpa.mapping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.here.android.mpa.cluster.ClusterLayer;
import com.here.android.mpa.cluster.ClusterViewObject;
import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.common.ViewRect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapView extends View {
    private final List<MapGesture.OnGestureListener> gestureListeners = new CopyOnWriteArrayList<>();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private final GestureDetector detector;
    private final MapGesture mapGesture = new MapGesture() {
        @Override
        public void addOnGestureListener(OnGestureListener listener) {
            gestureListeners.add(listener);
        }

        @Override
        public void removeOnGestureListener(OnGestureListener listener) {
            gestureListeners.remove(listener);
        }
    };
    private Map map;
    private boolean longPressed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tapped(new PointF(e.getX(), e.getY()));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                longPressed = true;
                for (MapGesture.OnGestureListener listener : gestureListeners) {
                    listener.onLongPressEvent(new PointF(e.getX(), e.getY()));
                }
            }
        });
    }

    public void setMap(Map map) {
        this.map = map;
        map.setView(this);
        invalidate();
    }

    public Map getMap() {
        return map;
    }

    public MapGesture getMapGesture() {
        return mapGesture;
    }

    public ViewRect getClipRect() {
        return new ViewRect(getWidth(), getHeight());
    }

    /**
     * Nothing runs in the background, so there is nothing to resume.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (map != null) {
            map.viewSizeChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && longPressed) {
            longPressed = false;
            for (MapGesture.OnGestureListener listener : gestureListeners) {
                listener.onLongPressRelease();
            }
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean hybrid = map != null && Map.Scheme.HYBRID_DAY.equals(map.getMapScheme());
        canvas.drawColor(hybrid ? Color.rgb(0x4A, 0x55, 0x3F) : Color.rgb(0xEE, 0xEB, 0xE4));
        if (map == null) {
            return;
        }
        for (MapMarker marker : markers()) {
            PointF point = map.geoToPixel(marker.getCoordinate());
            canvas.drawCircle(point.x, point.y, 5 * density, markerPaint);
        }
    }

    private List<MapMarker> markers() {
        List<MapMarker> markers = new ArrayList<>();
        for (MapObject object : map.getMapObjects()) {
            if (object instanceof MapMarker && ((MapMarker) object).getCoordinate() != null) {
                markers.add((MapMarker) object);
            }
        }
        for (ClusterLayer layer : map.getClusterLayers()) {
            for (MapMarker marker : layer.getMarkers()) {
                if (marker.getCoordinate() != null) {
                    markers.add(marker);
                }
            }
        }
        return markers;
    }

    /**
     * The markers within 24 dp of the tap are selected; several markers of one cluster layer are
     * selected together as one cluster.
     */
    private void tapped(PointF point) {
        for (MapGesture.OnGestureListener listener : gestureListeners) {
            listener.onTapEvent(point);
        }
        if (map == null) {
            return;
        }
        List<ViewObject> selected = new ArrayList<>();
        for (MapObject object : map.getMapObjects()) {
            if (object instanceof MapMarker && near((MapMarker) object, point)) {
                selected.add(object);
            }
        }
        for (ClusterLayer layer : map.getClusterLayers()) {
            List<MapMarker> hits = new ArrayList<>();
            for (MapMarker marker : layer.getMarkers()) {
                if (near(marker, point)) {
                    hits.add(marker);
                }
            }
            if (hits.size() == 1) {
                selected.add(hits.get(0));
            } else if (hits.size() > 1) {
                selected.add(new ClusterViewObject(hits));
            }
        }
        if (!selected.isEmpty()) {
            for (MapGesture.OnGestureListener listener : gestureListeners) {
                listener.onMapObjectsSelected(selected);
            }
        }
    }

    private boolean near(MapMarker marker, PointF point) {
        if (marker.getCoordinate() == null) {
            return false;
        }
        PointF position = map.geoToPixel(marker.getCoordinate());
        return Math.hypot(position.x - point.x, position.y - point.y) <= 24 * density;
    }
}
