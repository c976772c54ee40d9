/*
 * Draws a reminder radius as a circle centered in the view, with a center marker, a dashed line to
 * a round handle on the right edge, and a meters label above that line. Outside mode shades
 * everything but the circle. Dragging the handle turns the finger position into a pixel radius and
 * asks the listener for meters, and only a radius of 100 meters or more is kept. Release or cancel
 * reports the final radius to the listener.
 */
package com.galtaro.reachsfa.screen.reminders.edit.location;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galtaro.reachsfa.R;

import java.util.Locale;

public class RadiusOverlayView extends View {

    private Bitmap markerBitmap;
    private Paint fillPaint;
    private Paint centerPaint;
    private Paint clearPaint;
    private Paint strokePaint;
    private Paint dashPaint;
    private TextPaint labelPaint;
    private Rect textBounds = new Rect();

    private boolean outsideMode = false;
    /**
     * Radius in pixels, used for drawing and for locating the handle, while radiusInMeters only
     * feeds the label; the host must set both to keep them matched.
     */
    private float radius = 0;
    private float radiusInMeters = 0;

    /**
     * True only between a down event that hits the handle and the following up or cancel.
     */
    private boolean dragging = false;

    private RadiusOverlayListener listener;

    public RadiusOverlayView(Context context) {
        super(context);
        initPaints();
    }

    public RadiusOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RadiusOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RadiusOverlayView(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }


    /**
     * Does not invalidate, so the new label shows at the next redraw, such as the one setRadius
     * schedules.
     */
    public void setRadiusInMeters(float radiusInMeters) {
        this.radiusInMeters = radiusInMeters;
    }

    private void initPaints() {
        // Software drawing gives the view its own bitmap, which the CLEAR mode of clearPaint can
        // erase to transparent in outside mode.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor("#03a9f4"));
        fillPaint.setAlpha(64);
        fillPaint.setStyle(Paint.Style.FILL);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setAlpha(255);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.parseColor("#03a9f4"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(Color.BLACK);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        dashPaint.setStrokeWidth(1 * getResources().getDisplayMetrics().density);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setStyle(Paint.Style.FILL);

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDetachedFromWindow() {
        markerBitmap.recycle();

        super.onDetachedFromWindow();
    }

    public void setOutsideMode(boolean outsideMode) {
        this.outsideMode = outsideMode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        // Order matters in outside mode: the full-view fill goes first, the cleared circle then
        // cuts a hole in it, and the stroke comes last so the clear does not erase it.
        if (outsideMode) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
            canvas.drawCircle(centerX, centerY, radius, clearPaint);

            canvas.drawCircle(centerX, centerY, radius, strokePaint);
        } else {
            canvas.drawCircle(centerX, centerY, radius, fillPaint);

            canvas.drawCircle(centerX, centerY, radius, strokePaint);
        }

        canvas.drawLine(centerX, centerY, centerX + radius, centerY, dashPaint);
        // Centers the marker horizontally with its bottom edge 3 dp below the view center; a 48 px
        // bitmap at density 2 starts at centerY - 42.
        canvas.drawBitmap(markerBitmap, centerX - markerBitmap.getWidth() / 2f,
                          centerY - markerBitmap.getHeight() + 3 *
                                  getResources().getDisplayMetrics().density, null);

        canvas.drawCircle(centerX + radius, centerY, 20, centerPaint);

        /* Line distance */
        String meters = String.format(Locale.getDefault(), "%1.0f meters", radiusInMeters);
        labelPaint.getTextBounds(meters, 0, meters.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        float halfRadius = radius / 2f;
        // Centers the label on the dashed line: radius 200 and text width 80 give 60, so the text
        // spans centerX+60 to centerX+140. A label wider than the radius is skipped.
        float deltaWidth = halfRadius - (textWidth / 2f);

        if (deltaWidth > 0) {
            canvas.drawText(meters, centerX + deltaWidth, centerY - textHeight, labelPaint);
        }
    }


    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float range = 30;
                RectF touchRect = new RectF(centerX + radius - range, centerY - range,
                                            centerX + radius + range, centerY + range);

                float x = event.getX();
                float y = event.getY();

                if (touchRect.contains(x, y)) {
                    dragging = true;
                    return true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float offsetX = 15;
                    // Radius is the horizontal distance from the center plus 15 px; centerX 540
                    // and a finger at 700 give 175.
                    float newRadius = offsetX + (event.getX() - centerX);

                    // Without a listener this stays 0, so the check below rejects every move.
                    float radiusInMeters = 0;

                    if (listener != null) {
                        radiusInMeters =
                                listener.calculateRadiusInMeters(newRadius, centerX + newRadius, centerY);
                    }

                    // A move that would bring the radius under 100 meters is ignored and the
                    // circle keeps its last accepted size, though the view still redraws.
                    if (newRadius > 0 && radiusInMeters >= 100) {
                        this.radius = newRadius;
                        this.radiusInMeters = radiusInMeters;
                    }
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends the drag and reports the current radius with the handle point, whether or
                // not the drag changed it.
                dragging = false;

                if (listener != null) {
                    listener.onRadiusChanged(radius, centerX + radius, centerY);
                }

                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;

                if (listener != null) {
                    listener.onRadiusChanged(radius, centerX + radius, centerY);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public RadiusOverlayListener getListener() {
        return listener;
    }

    public void setListener(RadiusOverlayListener listener) {
        this.listener = listener;
    }

    /**
     * calculateRadiusInMeters runs on every drag move with the candidate pixel radius and the
     * handle point; onRadiusChanged runs once when the gesture ends.
     */
    interface RadiusOverlayListener {

        float calculateRadiusInMeters(float radiusInPixels, float x, float y);

        void onRadiusChanged(float radiusInPixels, float x, float y);
    }

}
