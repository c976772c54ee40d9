/*
 * Shows either a determinate progress bar while a route is computed, or a text line with the
 * formatted route length or the na string when there is no route. Each constructor inflates the
 * same layout, and each setter shows exactly one of the two children.
 */
package com.galtaro.reachsfa.screen.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.screen.mapper.sheet.route.DistanceFormatter;

public class RouteLengthView extends FrameLayout {

    private ProgressBar progressBar;
    private TextView tvRouteLength;

    public RouteLengthView(Context context) {
        super(context);
        initViews();
    }

    public RouteLengthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RouteLengthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RouteLengthView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflates the route layout into this view itself, so findViewById searches its own
        // children.
        inflate(getContext(), R.layout.route, this);
        progressBar = (ProgressBar) findViewById(R.id.pbProgressBarRoute);
        // With a maximum of 100, setProgress(50) fills half the bar.
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        tvRouteLength = (TextView) findViewById(R.id.tvRouteLength);
    }

    /**
     * Hides the bar and shows the length as text formatted by DistanceFormatter.
     */
    public void setLength(int length) {
        progressBar.setVisibility(View.GONE);
        tvRouteLength.setVisibility(View.VISIBLE);
        tvRouteLength.setText(DistanceFormatter.formatDistance(length));
    }

    /**
     * Values are read against the maximum of 100 set in initViews.
     */
    public void setProgress(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        tvRouteLength.setVisibility(View.GONE);
    }

    /**
     * Used when no route exists; the bar is hidden as with setLength.
     */
    public void setNoRoute() {
        progressBar.setVisibility(View.GONE);
        tvRouteLength.setVisibility(View.VISIBLE);
        tvRouteLength.setText(R.string.na);
    }
}
