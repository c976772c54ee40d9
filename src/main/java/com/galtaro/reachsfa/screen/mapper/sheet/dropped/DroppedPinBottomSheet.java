/*
 * Bottom sheet for a pin dropped on the map: it shows the route distance to the pin and the pin's
 * address, and passes button taps and sheet state changes to a Callback. Construction injects the
 * presenters and inflates the layout, after which the caller sets the coordinate and callback
 * before the sheet is attached. Attaching starts a route calculation through the inherited
 * presenter and a geocode lookup. The geocode outcome comes back through showAddress or
 * showError2, and showAddress also stores the address the add-mark button later sends.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.dropped;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.screen.mapper.sheet.BottomSheetListener;
import com.galtaro.reachsfa.screen.mapper.sheet.DaggerMapSheetComponent;
import com.galtaro.reachsfa.screen.mapper.sheet.MapBottomSheetModule;
import com.galtaro.reachsfa.screen.mapper.sheet.OnMapBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.geocode.GeocodePresenter;
import com.galtaro.reachsfa.screen.mapper.sheet.geocode.GeocodeView;
import com.here.android.mpa.common.GeoCoordinate;

import javax.inject.Inject;

public class DroppedPinBottomSheet extends OnMapBottomSheet implements View.OnClickListener, ErrorListener, GeocodeView, BottomSheetListener {


    /**
     * Set by the injection in initialize; it must be non-null before onAttachedToWindow runs.
     */
    @Inject
    public GeocodePresenter geocodePresenter;
    private TextView addressView;
    private ProgressBar progressBar;
    private Address address;
    private Callback callback;
    private ErrorHandler addressLookup;
    private GeoCoordinate coordinate;

    public DroppedPinBottomSheet(Context context) {
        super(context);
        initialize();
    }

    public DroppedPinBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public DroppedPinBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Injection happens here, in the constructor path, so the presenters exist before any
     * lifecycle callback uses them; the new ErrorMessageHandler receives this sheet as its
     * ErrorListener.
     */
    private void initialize() {
        addressLookup = ErrorMessageHandler.create(getContext(), this);
        DaggerMapSheetComponent.builder()
                .setAppComponent(ReachApplication.getAppComponent())
                .setSheetModule(new MapBottomSheetModule())
                .build()
                .inject(this);
        inflate(getContext(), R.layout.bottom_sheet_dropped_pin, this);
        addressView = (TextView) findViewById(R.id.tvAddress);
        progressBar = (ProgressBar) findViewById(R.id.pbProgressBarAddress);
        View share = findViewById(R.id.btnShare);
        View save = findViewById(R.id.btnAddMark);

        share.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    /**
     * Must be called before the sheet is attached, since the coordinate is read only in
     * onAttachedToWindow; setting it later starts no route or address lookup until the next
     * attach.
     */
    public void setGeoCoordinate(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        geocodePresenter.attachView(this);
        // Without a coordinate, neither request is made, though the geocode presenter is still
        // attached.
        if (coordinate != null) {
            presenter.calculateRoute(coordinate);
            geocodePresenter.geocode(coordinate);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the geocode presenter's view reference; it is attached again on the next
        // attach.
        geocodePresenter.detachView();
        super.onDetachedFromWindow();
    }

    @Override
    public int getPeekHeight() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Add-mark passes the last geocoded address, which is null until a lookup succeeds and
            // is left unchanged by a failed one; share passes the raw coordinate.
            case R.id.btnAddMark:
                if (callback != null) {
                    callback.onAddMark(address);
                }
                break;
            case R.id.btnShare:
                if (callback != null) {
                    callback.onShare(coordinate);
                }
                break;
        }
    }

    @Override
    public void onSheetHidden() {
        if (callback != null) {
            callback.onDismissed();
        }
    }

    @Override
    public void onActionClicked() {
        if (callback != null) {
            callback.onDirections(coordinate);
        }
    }

    @Override
    public void onSheetCollapsed() {
        if (callback != null) {
            callback.onSave(coordinate);
        }
    }

    @Override
    public void onSheetExpanded() {
        // Reported as "MarkedPinFlyout", a name of its own; the marked-place sheet sends
        // "MarkedPlaceFlyout".
        AnalyticsTracker.sendScreen("MarkedPinFlyout");
    }

    @Override
    public void onExpandedNotified() {

    }

    @Override
    public void onCollapsedNotified() {

    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Keeps the address for the add-mark button, then replaces the progress bar with the formatted
     * text.
     */
    @Override
    public void showAddress(Address address) {
        this.address = address;
        progressBar.setVisibility(GONE);
        addressView.setText(AddressUtils.formatAddress(address));
    }

    /**
     * A failed lookup hides the progress bar and shows a fixed message; the exception itself is
     * not displayed.
     */
    @Override
    public void showError2(InteractorException exception) {
        progressBar.setVisibility(GONE);
        addressView.setText(R.string.cant_determine_address);
    }

    @Override
    public void notifyAboutError(String error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    /**
     * Events the host receives from the sheet; the sheet skips every call while no callback is
     * set, so the host must register one to be notified.
     */
    public interface Callback {
        void onDismissed();

        void onAddMark(Address address);

        void onDirections(GeoCoordinate coordinate);

        void onError(String error);

        void onShare(GeoCoordinate coordinate);

        void onSave(GeoCoordinate coordinate);
    }
}
