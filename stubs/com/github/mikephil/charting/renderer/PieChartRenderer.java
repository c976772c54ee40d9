// Plain stand-in for MPAndroidChart, written for this app: the library is not served by any registry reachable here.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws a pie chart: slices, the hole and its transparent ring, and each slice's value and label
 * at the middle of the slice.
 */
public class PieChartRenderer extends DataRenderer {
    protected PieChart mChart;
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mValueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mValueLinePaint.setStyle(Paint.Style.STROKE);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    public Paint getPaintEntryLabels() {
        return mEntryLabelsPaint;
    }

    /** Space between slices in pixels; none when a slice takes the whole pie. */
    protected float getSliceSpace(IPieDataSet dataSet) {
        return dataSet.getEntryCount() > 1 ? dataSet.getSliceSpace() : 0f;
    }

    @Override
    public void drawData(Canvas c) {
        if (mChart.getData() == null) {
            return;
        }
        MPPointF center = mChart.getCenterCircleBox();
        float r = mChart.getRadius();
        RectF circle = new RectF(center.x - r, center.y - r, center.x + r, center.y + r);
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        int cnt = 0;
        for (IPieDataSet dataSet : mChart.getData().getDataSets()) {
            float gap = r > 0 ? getSliceSpace(dataSet) / (Utils.FDEG2RAD * r) : 0f;
            for (int j = 0; j < dataSet.getEntryCount(); j++) {
                float start = cnt == 0 ? 0f : absoluteAngles[cnt - 1] * phaseX;
                float sweep = (drawAngles[cnt] - gap) * phaseY;
                if (sweep > 0) {
                    mRenderPaint.setColor(dataSet.getColor(j));
                    c.drawArc(circle, mChart.getRotationAngle() + start * phaseY + gap / 2f, sweep, true, mRenderPaint);
                }
                cnt++;
            }
        }

        if (mChart.isDrawHoleEnabled()) {
            mRenderPaint.setColor(mChart.getTransparentCircleColor());
            mRenderPaint.setAlpha(mChart.getTransparentCircleAlpha());
            c.drawCircle(center.x, center.y, r * mChart.getTransparentCircleRadius() / 100f, mRenderPaint);
            mRenderPaint.setColor(mChart.getHoleColor());
            c.drawCircle(center.x, center.y, r * mChart.getHoleRadius() / 100f, mRenderPaint);
        }
        MPPointF.recycleInstance(center);
    }

    @Override
    public void drawValues(Canvas c) {
        if (mChart.getData() == null) {
            return;
        }
        MPPointF center = mChart.getCenterCircleBox();
        float r = mChart.getRadius();
        float hole = mChart.isDrawHoleEnabled() ? r * mChart.getHoleRadius() / 100f : 0f;
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        List<IPieDataSet> dataSets = mChart.getData().getDataSets();

        float total = 0f;
        for (IPieDataSet dataSet : dataSets) {
            for (int j = 0; j < dataSet.getEntryCount(); j++) {
                total += Math.abs(dataSet.getEntryForIndex(j).getValue());
            }
        }

        int cnt = 0;
        for (IPieDataSet dataSet : dataSets) {
            applyValueTextStyle(dataSet);
            float lineHeight = Utils.calcTextHeight(mValuePaint, "Q");
            for (int j = 0; j < dataSet.getEntryCount(); j++) {
                PieEntry entry = dataSet.getEntryForIndex(j);
                float middle = (cnt == 0 ? 0f : absoluteAngles[cnt - 1]) + drawAngles[cnt] / 2f;
                double angle = Utils.FDEG2RAD * (mChart.getRotationAngle() + middle);
                boolean outside = dataSet.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                float distance = outside ? r * 1.1f : (r + hole) / 2f;
                float x = center.x + distance * (float) Math.cos(angle);
                float y = center.y + distance * (float) Math.sin(angle);

                if (dataSet.isDrawValuesEnabled()) {
                    float value = entry.getValue();
                    if (mChart.isUsePercentValuesEnabled() && total > 0) {
                        value = value / total * 100f;
                    }
                    String text = dataSet.getValueFormatter() != null
                            ? dataSet.getValueFormatter().getFormattedValue(value)
                            : String.valueOf(Math.round(value));
                    c.drawText(text, x, y, mValuePaint);
                }
                if (mChart.isDrawEntryLabelsEnabled() && entry.getLabel() != null && !entry.getLabel().isEmpty()) {
                    drawEntryLabel(c, entry.getLabel(), x, y + lineHeight * 1.5f);
                }
                cnt++;
            }
        }
        MPPointF.recycleInstance(center);
    }

    protected void drawEntryLabel(Canvas c, String label, float x, float y) {
        c.drawText(label, x, y, mEntryLabelsPaint);
    }
}
