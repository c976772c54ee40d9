/*
 * Lets the user pick an address by moving a map or by searching text, and returns the chosen
 * Address to the caller. Every finished pan or zoom resolves the map centre into an address
 * through the presenter, which answers through the AddressMapView callbacks. The presenter is
 * attached in onResume and detached in onPause, so callbacks reach the screen only while it is
 * resumed. Search mode swaps the map for a result list. Picking a result moves the map and leaves
 * search mode, and confirming the address finishes the activity with a result.
 */
package com.galtaro.reachsfa.screen.address_map;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.transition.Fade;
import android.support.transition.TransitionManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.address_search.AddressResultAdapter;
import com.galtaro.reachsfa.screen.address_search.AddressSearchPresenter;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapState;
import com.here.android.mpa.mapping.MapView;
import com.here.android.mpa.search.DiscoveryResultPage;
import com.here.android.mpa.search.PlaceLink;

import javax.inject.Inject;

public class AddressSearchMapActivity extends BaseActivity implements AddressMapView, Map.OnTransformListener {

    public static final String ARG_ADDRESS = "arg_address";

    private MapView mapView;

    @Inject
    public AddressMapPresenter mPresenter;
    /**
     * Despite its name this holds an error handler, created in onCreate and used to report address
     * detection failures.
     */
    private ErrorHandler locationManager;
    private TextView addressLabel;
    private LinearLayout mapContainer;
    private FrameLayout contentContainer;
    private FrameLayout textualSearchContainer;
    private AddressResultAdapter searchAdapter;
    private RecyclerView addressList;
    private TextView noResultsView;

    /**
     * Sends the current map centre to the presenter; the outcome arrives in onAddressDetected or
     * onAddressDetectionError.
     */
    private void detectAddressAtCenter() {
        GeoCoordinate center = mapView.getMap().getCenter();
        mPresenter.detectAddress(center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_map);

        locationManager = ErrorMessageHandler.create(this, this);
        mapContainer = (LinearLayout) findViewById(R.id.llMap);
        contentContainer = (FrameLayout) findViewById(R.id.content_container);
        textualSearchContainer = (FrameLayout) findViewById(R.id.flTextualSearch);
        addressList = (RecyclerView) findViewById(R.id.rvAddresses);
        noResultsView = (TextView) findViewById(R.id.tvNoResults);
        addressList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addressList.addItemDecoration(new ListDividerDecoration(this, R.drawable.divider_with_padding_16));


        showUpButton(true);
        setTitle("Edit location");
        addressLabel = (TextView) findViewById(R.id.tvWhereAddressLabel);

        // Injection must happen before any use of mPresenter, which the click listeners below and
        // onResume rely on.
        DaggerAddressMapComponent.builder()
                .setAppComponent(ReachApplication.getAppComponent())
                .setModule(new AddressSearchMapModule())
                .build().inject(this);

        mapView = ((MapView) findViewById(R.id.map));

        // A new Map with the position indicator visible; the transform listener registered below
        // makes each finished move trigger address detection.
        Map map = new Map();
        map.getPositionIndicator().setVisible(true);
        mapView.setMap(map);

        mapView.getMap().addTransformListener(this);

        ((FloatingActionButton) findViewById(R.id.fab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.useCurrentLocation();
            }
        });

        ((Button) findViewById(R.id.btnUseThisLocation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.confirmAddress();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Attached after the map resumes; onPause detaches it again.
        mPresenter.attachView(this);

        // Runs on every resume, so returning to the screen re-centres on the intent's address at
        // zoom 15, or asks for the current location when none was passed.
        Address address = getIntent().getParcelableExtra(ARG_ADDRESS);
        if (address != null) {
            mapView.getMap().setCenter(new GeoCoordinate(address.getLatitude(), address.getLongitude()), Map.Animation.NONE);
            mapView.getMap().setZoomLevel(15.0);
        } else {
            mPresenter.useCurrentLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        mPresenter.detachView();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the map no longer calls back into the destroyed
        // activity.
        mapView.getMap().removeTransformListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search action is offered only when search mode is not already active.
        if (!isSearchMode()) {
            getMenuInflater().inflate(R.menu.activity_search_address, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void goToLocation(GeoCoordinate point) {
        mapView.getMap().setCenter(point, Map.Animation.NONE);
        mapView.getMap().setZoomLevel(15.0);
    }

    @Override
    public void onAddressDetectionError(InteractorException error) {
        locationManager.handle(error);
        addressLabel.setText(R.string.no_address_2);
    }

    @Override
    public void onAddressDetected(Address address) {
        addressLabel.setText(AddressUtils.formatAddress(address));
    }

    @Override
    public void onAddressSelected(Address address) {
        Intent intent = new Intent();
        // The caller reads the chosen address under the key "result_address" together with
        // RESULT_OK.
        intent.putExtra("result_address", address);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLocationManagerInitializationError(AddressSearchPresenter.LocationManagerError error) {
        showMessage("An error occurred during initializing HERE maps.");
        finish();
    }

    @Override
    public void onLocationsLoaded(final DiscoveryResultPage results, final String query) {
        // Posted to the UI thread because the body changes views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Results that arrive before search mode creates the adapter are dropped; null
                // results clear the list.
                if (searchAdapter == null) {
                    return;
                }
                if (results == null) {
                    addressList.setAdapter(null);
                    noResultsView.setVisibility(View.GONE);
                    return;
                }
                // Reattaches the adapter if an earlier null result set cleared it.
                if (addressList.getAdapter() != searchAdapter) {
                    addressList.setAdapter(searchAdapter);
                }

                searchAdapter.updateResults(results);

                // An empty result page shows the no-results view, naming the query when it is
                // non-empty and using a generic text otherwise.
                noResultsView.setVisibility(results.getItems().size() > 0 ? View.GONE : View.VISIBLE);
                if (query.length() > 0) {
                    noResultsView.setText(getString(R.string.no_addresses_result, query));
                } else {
                    noResultsView.setText(getString(R.string.no_addresses_result_empty));
                }
            }
        });
    }

    @Override
    public void onLocationsLoadingError() {
        showMessage(R.string.address_error);
    }

    @Override
    public void onPositionIsIncorrect() {
        showMessage(R.string.invalid_location);
    }

    @Override
    public void onNoLocationManager() {
        showNoLocationManagerError();
    }

    @Override
    protected void onSearchQueryTextChanged(String searchQuery) {
        super.onSearchQueryTextChanged(searchQuery);

        // Each text change is forwarded as a new search; results come back through
        // onLocationsLoaded.
        mPresenter.searchLocations(searchQuery);
    }

    @Override
    protected void onSearchModeEntered() {
        super.onSearchModeEntered();

        // Fades from the map to the result list inside the content container.
        TransitionManager.beginDelayedTransition(contentContainer, new Fade());
        mapContainer.setVisibility(View.INVISIBLE);
        textualSearchContainer.setVisibility(View.VISIBLE);

        // A new adapter is built each time search mode is entered, replacing any earlier one.
        searchAdapter = new AddressResultAdapter(false);
        searchAdapter.setListener(new AddressResultAdapter.AddressSelectionListener() {
            @Override
            public void onCurrentLocationSelected() {
            }

            @Override
            public void onPlaceSelected(PlaceLink selectedPlace) {
                // Picking a place centres the map on it and turns search off through enableSearch.
                goToLocation(selectedPlace.getPosition());
                enableSearch(false, getString(R.string.search_by_street_building_city_etc));
            }
        });
        addressList.setAdapter(searchAdapter);
        // Pre-fills the search box with the presenter's current address text.
        setSearchText(mPresenter.getAddressText());
    }

    @Override
    protected void onSearchModeExited() {
        super.onSearchModeExited();
        TransitionManager.beginDelayedTransition(contentContainer, new Fade());
        mapContainer.setVisibility(View.VISIBLE);
        textualSearchContainer.setVisibility(View.GONE);
    }

    @Override
    public void onMapTransformStart() {

    }

    @Override
    public void onMapTransformEnd(MapState state) {
        // Resolves the new centre after every finished pan or zoom.
        detectAddressAtCenter();
    }

    @Override
    protected void sendGAOnScreenOpenedEvent() {
        // Reports this screen's name; the base class method is not called here.
        AnalyticsTracker.sendScreen("ChangeLocationOnMap");
    }
}
