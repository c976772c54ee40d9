package com.galtaro.reachsfa.screen.dashboard.visits;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Like VisitsPieChartRenderer, for the completed-versus-target chart, whose labels hold a line
 * break ("3 visits\ncompleted"): the lines are stacked and centred as a block on the end of the
 * value line.
 */
class TargetPieChartRenderer extends VisitsPieChartRenderer {

    TargetPieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawSliceLabel(Canvas c, String label, float x, float y, float lineHeight) {
        String[] lines = label.split("\n");
        float lineSpacing = lineHeight * 1.4f;
        // The first baseline is placed so that the block of lines is centred on y.
        float baseline = y - (lines.length - 1) * lineSpacing / 2.f + lineHeight / 2.f;
        for (String line : lines) {
            c.drawText(line, x, baseline, mValuePaint);
            baseline += lineSpacing;
        }
    }
}
