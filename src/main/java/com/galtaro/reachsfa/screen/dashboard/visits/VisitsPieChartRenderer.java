package com.galtaro.reachsfa.screen.dashboard.visits;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws each slice's label (for example "3 unplanned") outside the pie, at the end of a bent value
 * line in the slice's colour, instead of the bare number. The data set's value style gives the
 * text its colour, size and typeface, and its value line lengths give the two line segments.
 */
class VisitsPieChartRenderer extends PieChartRenderer {

    VisitsPieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawValues(Canvas c) {
        if (mChart.getData() == null) {
            return;
        }
        MPPointF center = mChart.getCenterCircleBox();
        float r = mChart.getRadius();
        float rotationAngle = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        // The value line starts in the middle of the ring, or of the radius without a hole.
        float holeRadius = mChart.isDrawHoleEnabled() ? r * mChart.getHoleRadius() / 100.f : 0.f;
        float lineStartRadius = (r + holeRadius) / 2.f;

        List<IPieDataSet> dataSets = mChart.getData().getDataSets();
        int cnt = 0;
        for (IPieDataSet dataSet : dataSets) {
            applyValueTextStyle(dataSet);
            float lineHeight = Utils.calcTextHeight(mValuePaint, "Q");
            mValueLinePaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getValueLineWidth()));

            for (int j = 0; j < dataSet.getEntryCount(); j++) {
                PieEntry entry = dataSet.getEntryForIndex(j);
                float rotate = cnt == 0 ? 0.f : absoluteAngles[cnt - 1] * phaseX;
                float angle = rotationAngle + (rotate + drawAngles[cnt] / 2.f) * phaseY;
                // Counted before any skip, so the angle arrays stay aligned with the entries.
                cnt++;
                if (!dataSet.isDrawValuesEnabled() || entry.getLabel() == null || entry.getValue() <= 0) {
                    continue;
                }
                float cos = (float) Math.cos(Utils.FDEG2RAD * angle);
                float sin = (float) Math.sin(Utils.FDEG2RAD * angle);

                float startX = center.x + lineStartRadius * cos;
                float startY = center.y + lineStartRadius * sin;
                float breakRadius = r * (1.f + dataSet.getValueLinePart1Length());
                float breakX = center.x + breakRadius * cos;
                float breakY = center.y + breakRadius * sin;
                float part2 = r * dataSet.getValueLinePart2Length();

                // Labels on the left half grow to the left, away from the pie.
                float labelX;
                float normalized = ((angle % 360.f) + 360.f) % 360.f;
                if (normalized >= 90.f && normalized <= 270.f) {
                    labelX = breakX - part2;
                    mValuePaint.setTextAlign(Paint.Align.RIGHT);
                } else {
                    labelX = breakX + part2;
                    mValuePaint.setTextAlign(Paint.Align.LEFT);
                }

                if (dataSet.getValueLineColor() != ColorTemplate.COLOR_NONE) {
                    mValueLinePaint.setColor(dataSet.getColor(j));
                    c.drawLine(startX, startY, breakX, breakY, mValueLinePaint);
                    c.drawLine(breakX, breakY, labelX, breakY, mValueLinePaint);
                }

                drawSliceLabel(c, entry.getLabel(), labelX, breakY, lineHeight);
            }
        }
        MPPointF.recycleInstance(center);
    }

    /**
     * Draws the label on one line, vertically centred on the end of the value line.
     */
    protected void drawSliceLabel(Canvas c, String label, float x, float y, float lineHeight) {
        c.drawText(label, x, y + lineHeight / 2.f, mValuePaint);
    }
}
