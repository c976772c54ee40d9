/*
 * A compound LinearLayout that inflates a layout with a title, a subtitle and two horizontal bars,
 * each sitting inside a frame that can be coloured separately from the bar. Callers set the texts
 * and frame colours directly. setupBar1 and setupBar2 wait until after layout, size their bar as a
 * fraction of the widget's width, then animate it growing from the left edge over 500 ms.
 */
package com.galtaro.reachsfa.screen.dashboard.chart_widget;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.reachsfa.R;

public class BarChartWidget extends LinearLayout {

    private TextView titleView;
    private TextView subTitleView;

    private View bar1View;
    private View bar1Frame;

    private View bar2View;
    private View bar2Frame;

    public BarChartWidget(Context context) {
        super(context);
        initViews();
    }

    public BarChartWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BarChartWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from every constructor so the child references exist before any setter runs; each ID
     * must be present in widget_bar_chart or the later setters will fail.
     */
    private void initViews() {
        inflate(getContext(), R.layout.widget_bar_chart, this);

        titleView = (TextView) findViewById(R.id.tvTitle);
        subTitleView = (TextView) findViewById(R.id.tvSubTitle);

        bar1View = findViewById(R.id.vBar1);
        bar1Frame = findViewById(R.id.flBar1);

        bar2View = findViewById(R.id.vBar2);
        bar2Frame = findViewById(R.id.flBar2);
    }

    /**
     * A null title collapses the view with GONE so it takes no space; a non-null title makes it
     * visible again, so the same widget can be refilled.
     */
    public void setTitle(String title) {
        if (title == null) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
    }

    public void setSubTitle(String subTitle) {
        if (subTitle == null) {
            subTitleView.setVisibility(GONE);
        } else {
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(subTitle);
        }
    }

    /**
     * Colours the frame behind bar 1, not the bar itself; color is a resource ID that
     * ContextCompat resolves to an actual colour value.
     */
    public void setBar1BackgroundColor(@ColorRes int color) {
        bar1Frame.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    public void setBar2BackgroundColor(@ColorRes int color) {
        bar2Frame.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    public void setupBar1(final float fillFactor, @ColorRes final int color) {
        // Posting defers the work until after layout, because getWidth returns 0 before then and
        // every bar would drop to the 1-pixel minimum.
        this.post(new Runnable() {
            @Override
            public void run() {
                // Example: a width of 400 and fillFactor 0.25 give 100 px; a factor of 0 still
                // gives 1 px because of the max.
                final int mBar1Width = Math.max((int) (BarChartWidget.this.getWidth() * fillFactor), 1);
                ViewGroup.LayoutParams params = bar1View.getLayoutParams();
                params.width = mBar1Width;
                bar1View.setLayoutParams(params);
                // Starting at scale 0 with the pivot on the left edge makes the bar grow rightward
                // from its start to its full width.
                bar1View.setScaleX(0f);
                bar1View.setPivotX(0f);
                bar1View.setBackgroundColor(ContextCompat.getColor(getContext(), color));
                bar1View.animate().scaleX(1f).setDuration(500).start();
            }
        });
    }

    public void setupBar2(final float fillFactor, @ColorRes final int color) {
        // Unlike setupBar1, this also forces bar 2 and its frame to be visible before the sizing
        // is posted.
        bar2View.setVisibility(VISIBLE);
        bar2Frame.setVisibility(VISIBLE);

        this.post(new Runnable() {
            @Override
            public void run() {
                final int mBar1Width = Math.max((int) (BarChartWidget.this.getWidth() * fillFactor), 1);
                ViewGroup.LayoutParams params = bar2View.getLayoutParams();
                params.width = mBar1Width;
                bar2View.setLayoutParams(params);
                bar2View.setScaleX(0f);
                bar2View.setPivotX(0f);
                bar2View.setBackgroundColor(ContextCompat.getColor(getContext(), color));
                bar2View.animate().scaleX(1f).setDuration(500).start();
            }
        });
    }

}
