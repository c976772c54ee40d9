/*
 * Base layout for the bottom sheets shown over the map, which reports route progress and distance
 * to an optional RouteLengthView. Each constructor injects a RoutePresenter. The view attaches
 * itself to the presenter when added to a window and detaches when removed, and the presenter
 * drives the RouteView callbacks in between. Subclasses supply the peek height.
 */
package com.galtaro.reachsfa.screen.mapper.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.screen.main.RouteLengthView;
import com.galtaro.reachsfa.screen.mapper.sheet.route.RoutePresenter;
import com.galtaro.reachsfa.screen.mapper.sheet.route.RouteView;

import javax.inject.Inject;

/**
 * This class is a LinearLayout that contains our on-map bottom sheet.
 */
public abstract class OnMapBottomSheet extends LinearLayout implements RouteView {
    /**
     * Optional; every callback checks it for null, so without one the route updates are dropped.
     */
    private RouteLengthView routeLengthView;

    /**
     * Set during construction by injectDependencies and used from onAttachedToWindow on.
     */
    @Inject public RoutePresenter presenter;

    public OnMapBottomSheet(Context context) {
        super(context);

        // Injection runs in the constructor so the presenter exists before the view can be
        // attached to a window.
        injectDependencies();
    }

    public OnMapBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);

        injectDependencies();
    }

    public OnMapBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        injectDependencies();
    }

    private void injectDependencies() {
        DaggerMapSheetComponent.builder()
                .setAppComponent(ReachApplication.getAppComponent())
                .setMapperModule(new MapperModule())
                .setSheetModule(new MapBottomSheetModule())
                .build()
                .inject(this);
    }

    /**
     * Height the sheet shows while collapsed, chosen by each subclass.
     */
    public abstract int getPeekHeight();

    /**
     * Should be set before the view is attached, so the attach step can show and reset it.
     */
    public void setRouteLengthView(RouteLengthView routeLengthView) {
        this.routeLengthView = routeLengthView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching the view lets the presenter start sending route updates; the length view is
        // then shown starting from zero progress.
        presenter.attachView(this);

        if(routeLengthView != null) {
            routeLengthView.setVisibility(VISIBLE);
            routeLengthView.setProgress(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is detached before the superclass call so it stops talking to the view
        // before the view leaves the window.
        presenter.detachView();
        super.onDetachedFromWindow();
    }

    @Override
    public void showLocationUnavailable() {
        // A missing location, an invalid one and a route error all show the same no-route state.
        if (routeLengthView != null) {
            routeLengthView.setNoRoute();
        }
    }

    @Override
    public void showInvalidLocation() {
        if (routeLengthView != null) {
            routeLengthView.setNoRoute();
        }
    }

    @Override
    public void showProgress(int progress) {
        if (routeLengthView != null) {
            routeLengthView.setProgress(progress);
        }
    }

    @Override
    public void showRouteDistance(int meters) {
        if (routeLengthView != null) {
            routeLengthView.setLength(meters);
        }
    }

    @Override
    public void showRouteError() {
        if (routeLengthView != null) {
            routeLengthView.setNoRoute();
        }
    }
}
