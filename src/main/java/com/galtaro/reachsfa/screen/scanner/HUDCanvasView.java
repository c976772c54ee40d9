/*
 * Custom view that keeps an ordered list of shapes, each with a fill paint and an optional outline
 * paint, and paints them all on every draw. onDraw first resizes each shape to the view's size
 * minus padding, so the shapes scale with the view.
 */
package com.galtaro.reachsfa.screen.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * A View that lets you draw multiple shapes with multiple colors on a Canvas.
 */
public class HUDCanvasView extends View {

    /**
     * Drawn in insertion order, so later entries cover earlier ones. Neither addShape nor
     * clearShapes calls invalidate, so changes show on the next redraw.
     */
    private ArrayList<ShapeEntry> shapes = new ArrayList<>();


    public HUDCanvasView(Context context) {
        super(context);
    }

    public HUDCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HUDCanvasView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int usableWidth = getWidth() - (paddingLeft + paddingRight);
        int usableHeight = getHeight() - (paddingTop + paddingBottom);

        // Each draw replaces any size set elsewhere with the usable area; a 420 by 320 view with
        // 10 padding on every side gives 400 by 300.
        for (ShapeEntry entry : shapes) {
            entry.getShape().resize(usableWidth, usableHeight);
            entry.draw(canvas);
        }

    }

    public ShapeEntry addShape(Shape shape, Paint fillPaint, Paint strokePaint) {
        ShapeEntry entry = new ShapeEntry(shape, fillPaint, strokePaint);
        shapes.add(entry);

        return entry;
    }

    public void clearShapes() {
        shapes.clear();
    }

    class ShapeEntry {
        private final Shape shape;
        private final Paint fillPaint;
        private final Paint strokePaint;

        ShapeEntry(Shape shape, Paint fillPaint, Paint strokePaint) {
            this.shape = shape;
            this.fillPaint = fillPaint;
            this.strokePaint = strokePaint;

            // Sets the style on the caller's Paint object itself, so a Paint shared elsewhere also
            // becomes stroke-only.
            if (this.strokePaint != null) {
                this.strokePaint.setStyle(Paint.Style.STROKE);
            }
        }

        public void draw(Canvas canvas) {
            // The fill is drawn first and the outline on top of it, so the edge stays visible.
            shape.draw(canvas, this.fillPaint);
            if (strokePaint != null) {
                shape.draw(canvas, this.strokePaint);
            }
        }

        public Shape getShape() {
            return shape;
        }
    }
}
