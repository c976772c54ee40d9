/*
 * Lets the user pick a reminder location. A search box lists matching places, a map shows the
 * chosen point under a draggable radius overlay, and two buttons choose a reminder on arrival or
 * on leaving. Intent extras seed the presenter, which owns the state and answers through the
 * LocationView callbacks here, and Done returns the choice through setResult. Panning the map
 * updates the presenter's center and redraws the overlay, while dragging the overlay zooms the map
 * to the new radius. The presenter is attached only between onResume and onPause.
 */
package com.galtaro.reachsfa.screen.reminders.edit.location;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.address_search.AddressResultAdapter;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;
import com.galtaro.reachsfa.util.KeyboardUtils;
import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapState;
import com.here.android.mpa.mapping.MapView;
import com.here.android.mpa.search.DiscoveryResultPage;
import com.here.android.mpa.search.PlaceLink;

import javax.inject.Inject;

public class ReminderLocationActivity extends BaseActivity
        implements RadiusOverlayView.RadiusOverlayListener, LocationView,
                   Map.OnTransformListener {

    /**
     * Keys for the incoming extras; the result is written under separate result_ keys in
     * onLocationShouldBeSaved.
     */
    public static final String ARG_ADDRESS = "arg_address";
    public static final String ARG_RADIUS = "arg_radius";
    public static final String ARG_REMIND_WHEN_LEAVE = "arg_when_leave";

    @Inject public LocationPresenter mPresenter;

    private View sectionMap;

    private MapView mapView;
    private RadiusOverlayView radiusOverlay;

    private TextView btnWhenArrive;
    private TextView btnWhenLeave;
    private EditText searchEditText;
    private ImageView clearButton;

    private AddressResultAdapter addressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_location);

        showUpButton(true);

        sectionMap = findViewById(R.id.sectionMap);

        btnWhenArrive = (TextView) findViewById(R.id.btnWhenArrive);
        btnWhenLeave = (TextView) findViewById(R.id.btnWhenLeave);

        // Injection must come before mPresenter is used a few steps below, since the field stays
        // null until then.
        DaggerReminderLocationComponent.builder()
                .setApplicationComponent(ReachApplication.getAppComponent())
                .setModule(new ReminderLocationModule())
                .build()
                .inject(this);

        mapView = (MapView) findViewById(R.id.map);
        radiusOverlay = (RadiusOverlayView) findViewById(R.id.viewRadiusOverlay);
        // Overlay drags come back through calculateRadiusInMeters and onRadiusChanged.
        radiusOverlay.setListener(this);

        Map map = new com.here.android.mpa.mapping.Map();
        map.setMapScheme(Map.Scheme.NORMAL_DAY);
        map.getPositionIndicator().setVisible(false);
        mapView.setMap(map);
        // The end of each pan or zoom arrives in onMapTransformEnd.
        mapView.getMap().addTransformListener(this);
        mapView.getMap().setTrafficInfoVisible(false);

        Address address = getIntent().getParcelableExtra(ARG_ADDRESS);
        // Missing extras give a null address, radius 0 and leaving false.
        long radius = getIntent().getLongExtra(ARG_RADIUS, 0);
        boolean remindWhenLeave = getIntent().getBooleanExtra(ARG_REMIND_WHEN_LEAVE, false);

        // No view is attached yet at this point; attachView runs in onResume.
        mPresenter.setLocation(address, radius, remindWhenLeave);

        clearButton = (ImageView) findViewById(R.id.btnClear);
        searchEditText = (EditText) findViewById(R.id.etSearch);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvAddresses);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                                                              false));
        recyclerView.addItemDecoration(
                new ListDividerDecoration(this, R.drawable.divider_with_padding_16));
        addressAdapter = new AddressResultAdapter(true);
        recyclerView.setAdapter(addressAdapter);

        searchEditText.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                        // The editor action only hides the keyboard; searching is driven by text
                        // changes.
                        KeyboardUtils.hideKeyboard(ReminderLocationActivity.this, textView);
                        return true;
                    }
                });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change starts a search, including the setText calls on prefill, in
                // onAddressUpdated and from the clear button, which searches with an empty query.
                // INVISIBLE keeps the button's space in the layout.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                mPresenter.searchLocations(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEditText.setText("");
            }
        });

        addressAdapter.setListener(new AddressResultAdapter.AddressSelectionListener() {
            @Override
            public void onPlaceSelected(PlaceLink selectedPlace) {
                mPresenter.selectPlace(selectedPlace);
            }

            @Override
            public void onCurrentLocationSelected() {
                mPresenter.centerOnCurrentLocation();
            }
        });

        btnWhenArrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arrive mode shades the inside of the circle, and leave mode shades everything
                // outside it.
                mPresenter.setLeaveButtonsEnabled(false);
                radiusOverlay.setOutsideMode(false);
            }
        });

        btnWhenLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.setLeaveButtonsEnabled(true);
                radiusOverlay.setOutsideMode(true);
            }
        });

        // Prefilling the box also starts a search through the watcher above.
        if (address != null) {
            searchEditText.setText(AddressUtils.formatAddress(address));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Attached after the map resumes, so presenter callbacks that reach the map run against a
        // resumed map.
        mPresenter.attachView(this);
    }

    @Override
    public void onPause() {
        // Detached first so no callback reaches the map after it is paused.
        mPresenter.detachView();
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onAddressUpdated(Address address) {
        searchEditText.setText(AddressUtils.formatAddress(address));
    }

    @Override
    public void onLocationsLoaded(final DiscoveryResultPage data, String query) {
        // Posting to the UI thread lets this be called from any thread; a null page clears the
        // results.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addressAdapter.updateResults(data);
            }
        });
    }

    @Override
    public void onLocationsLoadingError() {
        showMessage(R.string.address_error);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_reminder_location, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuDone) {
            mPresenter.saveLocation();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuDone = menu.findItem(R.id.menuDone);
        if (menuDone != null) {
            // Done is enabled only while the presenter reports a valid location.
            menuDone.setEnabled(mPresenter.isLocationValid());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onLocationManagerInitializationError(
            LocationPresenter.InitializationError error) {
        // All three errors share one message, and the screen closes for any error value.
        switch (error) {
            case INITIALIZING:
            case NO_PERMISSIONS:
            case HERE_MAPS_NOT_INITIALIZED:
                showMessage("HERE maps initialization error.");
                break;
        }
        finish();
    }

    @Override
    public void onAddressForMapLoadedWithError() {
        showMessage(R.string.address_error);
    }

    @Override
    public void onNoLocationManager() {
        showNoLocationManagerError();
    }

    @Override
    public void onIncorrectPosition() {
        showMessage(R.string.invalid_location);
    }

    @Override
    public void onLocationSelectedChanged(Address address, long radiusInMeters,
                                          boolean remindWhenLeaving) {
        // Re-runs onPrepareOptionsMenu so Done reflects the new location.
        invalidateOptionsMenu();

        updateLeaveButtonsState(remindWhenLeaving);

        sectionMap.setVisibility(View.VISIBLE);

        KeyboardUtils.hideKeyboard(this, searchEditText);

        // With a null address the map section still appears, but the map is not moved.
        if (address != null) {
            GeoCoordinate center = new GeoCoordinate(address.getLatitude(), address.getLongitude());

            mPresenter.updateCenter(center);
            mPresenter.zoomTo(center, radiusInMeters);
        }
    }

    @Override
    public void updateLeaveButtonsState(boolean remindWhileLeaving) {
        // The active mode's button is disabled and the other enabled: leaving true disables Leave
        // and enables Arrive.
        if (remindWhileLeaving) {
            btnWhenArrive.setEnabled(true);
            btnWhenLeave.setEnabled(false);
        } else {
            btnWhenArrive.setEnabled(false);
            btnWhenLeave.setEnabled(true);
        }

        radiusOverlay.setOutsideMode(remindWhileLeaving);
    }

    @Override
    public void onLocationShouldBeSaved(Address address, long radius, boolean remindWhenLeaving) {
        Intent data = new Intent();
        data.putExtra("result_address", address);
        data.putExtra("result_radius", radius);
        data.putExtra("result_remind_when_leave", remindWhenLeaving);
        setResult(RESULT_OK, data);

        finish();
    }

    @Override
    public void onMapTransformStart() {

    }

    @Override
    public void onMapTransformEnd(MapState mapState) {
        // After a pan or zoom the map center becomes the location center, and the pixel radius is
        // recomputed because the scale may have changed.
        GeoCoordinate center = mapView.getMap().getCenter();

        mPresenter.updateCenter(center);
        mPresenter.refreshRadiusOverlay();
    }

    @Override
    public void updateRadiusOverlay(GeoCoordinate position, long radiusInMeters,
                                    boolean remindWhileLeaving) {
        // Calculate meters per pixel
        double scaleFactor =
                mapView.getMap().getScaleFromZoomLevel(mapView.getMap().getZoomLevel()) / 100 /
                        ((double) mapView.getWidth() / mapView.getHeight()) /
                        getResources().getDisplayMetrics().densityDpi;

        double radiusInPixels = radiusInMeters / scaleFactor;

        radiusOverlay.setRadius((float) radiusInPixels);
        // setRadius only schedules a redraw, so the label set after it still shows on the same
        // next frame.
        radiusOverlay.setRadiusInMeters(radiusInMeters);

    }

    @Override
    public void zoomMapTo(GeoCoordinate position, long radius, GeoBoundingBox boundingBox) {
        // Zero width means the map has not been laid out yet, so no clip rectangle is passed.
        if (mapView.getWidth() > 0) {
            mapView.getMap().zoomTo(boundingBox, mapView.getClipRect(), Map.Animation.NONE, 0.f);
        } else {
            mapView.getMap().zoomTo(boundingBox, Map.Animation.NONE, 0);
        }
    }

    @Override
    public void onRadiusChanged(float radius, float x, float y) {
        // Converts the handle's screen point to a coordinate; its distance from the map center,
        // truncated to whole meters (152.9 becomes 152), is the new radius.
        PointF point = new PointF(x, y);

        GeoCoordinate center = mapView.getMap().pixelToGeo(point);

        mPresenter.zoomTo(mapView.getMap().getCenter(),
               (long) center.distanceTo(mapView.getMap().getCenter()));
    }

    @Override
    public float calculateRadiusInMeters(float radius, float x, float y) {
        PointF point = new PointF(x, y);

        GeoCoordinate center = mapView.getMap().pixelToGeo(point);

        return (float) center.distanceTo(mapView.getMap().getCenter());
    }
}
