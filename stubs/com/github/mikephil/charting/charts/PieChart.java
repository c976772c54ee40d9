// Plain stand-in for MPAndroidChart, written for this app: the library is not served by any registry reachable here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A pie chart view: keeps its data and draws it with its renderer. It has no touch handling,
 * highlighting or animation (animateY draws the final state at once).
 */
public class PieChart extends View {
    private final ChartAnimator animator = new ChartAnimator();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private DataRenderer renderer;
    private PieData data;
    private float[] drawAngles = new float[0];
    private float[] absoluteAngles = new float[0];
    private final float[] extraOffsets = new float[4];
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
        renderer = new PieChartRenderer(this, animator, viewPortHandler);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new PieChartRenderer(this, animator, viewPortHandler);
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setRenderer(DataRenderer renderer) {
        this.renderer = renderer;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        calcAngles();
        invalidate();
    }

    /** Highlighting is not supported: this only redraws. */
    public void highlightValues(Highlight[] highlights) {
        invalidate();
    }

    /** Draws the final state at once. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    /** Sets extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = Utils.convertDpToPixel(left);
        extraOffsets[1] = Utils.convertDpToPixel(top);
        extraOffsets[2] = Utils.convertDpToPixel(right);
        extraOffsets[3] = Utils.convertDpToPixel(bottom);
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    /** Does nothing: the stand-in draws no center text. */
    public void setDrawCenterText(boolean enabled) {
    }

    /** Does nothing: the stand-in has no touch handling. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** Does nothing: the stand-in has no touch handling. */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** Does nothing: the stand-in has no touch handling. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public int getHoleColor() {
        return holeColor;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public int getTransparentCircleColor() {
        return transparentCircleColor;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public int getTransparentCircleAlpha() {
        return transparentCircleAlpha;
    }

    /** Radius of the transparent ring around the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    /** Angle in degrees where the first slice starts (0 is three o'clock, clockwise). */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    /** Entry labels are always drawn by this stand-in. */
    public boolean isDrawEntryLabelsEnabled() {
        return true;
    }

    public void setEntryLabelColor(int color) {
        entryLabelsPaint().setColor(color);
    }

    /** Sets the entry label text size in dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelsPaint().setTextSize(Utils.convertDpToPixel(size));
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelsPaint().setTypeface(typeface);
    }

    /** Center of the pie; give it back with MPPointF.recycleInstance. */
    public MPPointF getCenterCircleBox() {
        RectF content = viewPortHandler.getContentRect();
        return new MPPointF(content.centerX(), content.centerY());
    }

    public float getRadius() {
        RectF content = viewPortHandler.getContentRect();
        return Math.max(0f, Math.min(content.width(), content.height()) / 2f);
    }

    /** Angle of each slice in degrees, in entry order over all data sets. */
    public float[] getDrawAngles() {
        return drawAngles;
    }

    /** Angle at which each slice ends, counted from the first slice's start. */
    public float[] getAbsoluteAngles() {
        return absoluteAngles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewPortHandler.setContentRect(getPaddingLeft() + extraOffsets[0], getPaddingTop() + extraOffsets[1],
                getWidth() - getPaddingRight() - extraOffsets[2], getHeight() - getPaddingBottom() - extraOffsets[3]);
        if (data == null || renderer == null) {
            return;
        }
        calcAngles();
        renderer.drawData(canvas);
        renderer.drawValues(canvas);
    }

    private Paint entryLabelsPaint() {
        if (renderer instanceof PieChartRenderer) {
            return ((PieChartRenderer) renderer).getPaintEntryLabels();
        }
        return new Paint();
    }

    private void calcAngles() {
        if (data == null) {
            drawAngles = new float[0];
            absoluteAngles = new float[0];
            return;
        }
        int count = 0;
        float total = 0f;
        for (IPieDataSet set : data.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                total += Math.abs(set.getEntryForIndex(j).getValue());
                count++;
            }
        }
        drawAngles = new float[count];
        absoluteAngles = new float[count];
        int cnt = 0;
        float sum = 0f;
        for (IPieDataSet set : data.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                drawAngles[cnt] = total > 0 ? Math.abs(set.getEntryForIndex(j).getValue()) / total * 360f : 0f;
                sum += drawAngles[cnt];
                absoluteAngles[cnt] = sum;
                cnt++;
            }
        }
    }
}
