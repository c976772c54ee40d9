/*
 * Draws pie chart value labels outside the slices. Each label is a two-segment leader line that
 * runs outward from inside the slice and then horizontally, ending at a filled circle in the
 * slice's color that holds the entry's 1-based number. drawValues replaces this step of the
 * charting library's PieChartRenderer. It reads geometry from the chart and animation phases from
 * the animator, and walks the data sets with one running entry counter that indexes the chart's
 * angle arrays. circlePaint is recoloured for every entry before drawValueLabel uses it.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

class OutsideLabelPieRenderer extends PieChartRenderer {

    /**
     * Fill paint for the number badges; its color is set again for each entry, so no color carries
     * over between slices.
     */
    private final Paint circlePaint;

    OutsideLabelPieRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void drawValues(Canvas c) {
        MPPointF center = mChart.getCenterCircleBox();
        float r = mChart.getRadius();
        float rotationAngle = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();


        float holeRadiusPercent = mChart.getHoleRadius() / 100.f;
        // Worked example: with r = 100 and a 50% hole the offset is (100 - 50) / 2 = 25, so
        // labelRadius = 75.
        float labelRadiusOffset = (r - (r * holeRadiusPercent)) / 2.f;
        if (!mChart.isDrawHoleEnabled()) {
            // Without a hole the offset is fixed: r = 100 gives 100 / 10 * 3.6 = 36, so
            // labelRadius = 64.
            labelRadiusOffset = r / 10.f * 3.6f;
        }
        float labelRadius = r - labelRadiusOffset;

        PieData data = mChart.getData();
        List<IPieDataSet> dataSets = data.getDataSets();

        boolean drawInsideEnabled = mChart.isDrawEntryLabelsEnabled();

        // entry counter across all data sets, used to index the chart's angle arrays
        int cnt = 0;
        int dataSetIndex;
        IPieDataSet dataSet;
        boolean drawXVals;

        // Paired with the restore at the end of the method, so canvas state changed while drawing
        // does not leak to later drawing.
        c.save();

        // 12 dp, used as the radius of every badge circle.
        float offset = Utils.convertDpToPixel(12.f);

        for (dataSetIndex = 0; dataSetIndex < dataSets.size(); dataSetIndex++) {

            dataSet = dataSets.get(dataSetIndex);

            drawXVals = dataSet.isDrawValuesEnabled();

            // A data set is skipped entirely when neither values nor entry labels are enabled for
            // it.
            if (!drawXVals && !drawInsideEnabled)
                continue;

            PieDataSet.ValuePosition xValuePosition = dataSet.getXValuePosition();
            PieDataSet.ValuePosition yValuePosition = dataSet.getYValuePosition();

            applyValueTextStyle(dataSet);

            // Height of a capital letter, used to centre the number vertically inside its badge.
            float lineHeight = Utils.calcTextHeight(getPaintEntryLabels(), "Q");

            int entryCount = dataSet.getEntryCount();

            mValueLinePaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getValueLineWidth()));

            final float sliceSpace = getSliceSpace(dataSet);

            for (int j = 0; j < entryCount; j++) {

                int color = dataSet.getColor(j);
                mValueLinePaint.setColor(color);
                circlePaint.setColor(color);

                // Start angle of this slice: the absolute end angle of the previous entry, scaled
                // by the horizontal animation phase, or 0 for the first entry.
                float rotate = cnt == 0 ? 0.f : absoluteAngles[cnt - 1] * phaseX;
                // Converts the slice spacing from arc length at labelRadius into degrees and
                // halves it; a spacing of 0 gives 0.
                float offsetDegree = sliceSpace / (Utils.FDEG2RAD * labelRadius) / 2;
                // Mid-angle of the slice; for example, rotation 270, a first entry with draw angle
                // 90, no spacing and both phases at 1 give 270 + 45 = 315 degrees.
                float rotateDegree = rotationAngle + (rotate + (drawAngles[cnt] - offsetDegree) / 2) * phaseY;
                float sliceXBase = (float) Math.cos(Utils.FDEG2RAD * rotateDegree);
                float sliceYBase = (float) Math.sin(Utils.FDEG2RAD * rotateDegree);

                boolean drawXOutside = drawInsideEnabled && xValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                boolean drawYOutside = drawXVals && yValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;

                // Only entries whose label or value position is OUTSIDE_SLICE get a line and a
                // badge; the counter below still advances for the others.
                if (drawXOutside || drawYOutside) {

                    float valueLinePart1Length = dataSet.getValueLinePart1Length();
                    float valueLinePart2Length = dataSet.getValueLinePart2Length();
                    float valueLinePart1OffsetPercentage = dataSet.getValueLinePart1OffsetPercentage() / 100.f;

                    float line1Radius;

                    // With r = 100, a 50% hole and a 75% part-1 offset the line starts at 50 *
                    // 0.75 + 50 = 87.5; without a hole it starts at 100 * 0.75 = 75.
                    if (mChart.isDrawHoleEnabled())
                        line1Radius = (r - (r * holeRadiusPercent)) * valueLinePart1OffsetPercentage + (r * holeRadiusPercent);
                    else
                        line1Radius = r * valueLinePart1OffsetPercentage;

                    // In variable-length mode the horizontal segment is scaled by |sin| of the
                    // angle, so slices near the left or right edge, where sin is near 0, get a
                    // short segment.
                    float line2Radius = dataSet.isValueLineVariableLength()
                            ? labelRadius * valueLinePart2Length * (float) Math.abs(Math.sin(Utils.FDEG2RAD * rotateDegree))
                            : labelRadius * valueLinePart2Length;

                    float lineStartX = line1Radius * sliceXBase + center.x;
                    float lineStartY = center.y + line1Radius * sliceYBase;

                    // every second entry is pushed slightly further out so neighbouring labels overlap less
                    float labelDistanceFactor = j % 2 == 0 ? 1f : 1.12f;
                    // Break point radius is labelRadius * factor * (1 + part-1 length); with 75
                    // and 0.3 that is 97.5, or 109.2 for odd entries.
                    float lineBreakX = sliceXBase * (labelRadius * labelDistanceFactor * (1.f + valueLinePart1Length)) + center.x;
                    float lineBreakY = center.y + labelDistanceFactor * labelRadius * (valueLinePart1Length + 1.f) * sliceYBase;
                    float labelX;

                    // Mid-angles from 90 to 270 degrees lie on the left half, so the segment runs
                    // left and the text is right-aligned; 315 takes the else branch.
                    if (rotateDegree % 360.0 >= 90.0 && rotateDegree % 360.0 <= 270.0) {
                        mValuePaint.setTextAlign(Paint.Align.RIGHT);

                        labelX = lineBreakX - line2Radius;
                    } else {
                        labelX = lineBreakX + line2Radius;
                        mValuePaint.setTextAlign(Paint.Align.LEFT);
                    }

                    // When the line color is COLOR_NONE only the lines are skipped; the badge is
                    // still drawn.
                    if (dataSet.getValueLineColor() != ColorTemplate.COLOR_NONE) {
                        c.drawLine(lineStartX, lineStartY, lineBreakX, lineBreakY, mValueLinePaint);
                        c.drawLine(lineBreakX, lineBreakY, labelX, lineBreakY, mValueLinePaint);
                    }

                    // The number is the entry's 1-based index within its data set, matching
                    // position + 1 shown by ProductRevenueAdapter.
                    String entryLabel = String.valueOf(j + 1);

                    drawValueLabel(c, labelX, lineBreakY, offset,
                            entryLabel,
                            lineHeight);


                }

                // Incremented for every entry of a visited data set, drawn or not, so it stays
                // aligned with drawAngles and absoluteAngles.
                cnt++;
            }
        }

        // Returns the pooled point obtained from getCenterCircleBox.
        MPPointF.recycleInstance(center);

        c.restore();
    }

    /**
     * Draws the badge circle centred at the end of the horizontal segment, then the text with its
     * baseline moved down by half the text height so it sits vertically centred in the circle.
     */
    private void drawValueLabel(Canvas canvas, float centerX, float centerY, float radius, String entryLabel, float lineHeight) {

        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        drawEntryLabel(canvas, entryLabel, centerX, centerY + lineHeight / 2f);
    }
}
