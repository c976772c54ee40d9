package com.galtaro.reachsfa.screen.mapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galtaro.reachsfa.model.Communication;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.mapping.MapMarker;

import java.text.DateFormat;

/**
 * Sets the icons of the map's markers: a drawable for accounts, prospects, marked places and the
 * dropped pin, and a drawn VisitMapMarkerView (route number and start time) for visits.
 */
public class MarkerIcons {

    private static final DateFormat TIME_FORMAT = DateFormat.getTimeInstance(DateFormat.SHORT);

    public static void setIcon(MapMarker marker, int drawableRes) {
        Image image = new Image();
        try {
            image.setImageResource(drawableRes);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        marker.setIcon(image);
    }

    public static void setIcon(Context context, MapMarker marker, Communication communication, float scale, int index) {
        setVisitIcon(context, marker, communication, scale, index);
    }

    /**
     * index is the visit's zero-based place in the day's route; the marker shows it one-based,
     * drawn at the given scale (1 normal, 1.5 selected).
     */
    public static void setVisitIcon(Context context, MapMarker marker, Communication communication, float scale, int index) {
        VisitMapMarkerView view = new VisitMapMarkerView(context, index + 1,
                TIME_FORMAT.format(communication.getStartDate()), communication.getStatus());
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(view.getMeasuredWidth() * scale)),
                Math.max(1, Math.round(view.getMeasuredHeight() * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        view.draw(canvas);

        Image image = new Image();
        image.setBitmap(bitmap);
        marker.setIcon(image);
    }
}
