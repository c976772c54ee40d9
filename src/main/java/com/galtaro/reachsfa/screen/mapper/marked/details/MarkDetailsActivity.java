/*
 * Shows one marked place: its title, a static map image sized to the screen, a resolved address,
 * and buttons to share the spot, get directions or edit it. The place arrives as a parcelable
 * extra in onCreate and is handed to the presenter. onStart attaches this view, which makes the
 * presenter call onMarkedPlaceLoaded, and that method in turn asks the presenter for the address.
 * Address results, directions and edit requests all come back through the MarkDetailsView
 * callbacks. onStop detaches the view, and the presenter checks for an attached view before every
 * callback.
 */
package com.galtaro.reachsfa.screen.mapper.marked.details;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.mapimageview.MapImageView;
import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.common.MapsAppChecker;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.intents.ShareHelper;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.util.HereMapImageHelper;
import com.here.android.mpa.common.GeoCoordinate;
import com.squareup.picasso.Callback;

import javax.inject.Inject;

public class MarkDetailsActivity extends BaseActivity implements MarkDetailsView {

    /**
     * Intent extra key under which callers must put the MarkedPlace parcelable; without it
     * onCreate shows an error and finishes the screen.
     */
    public static final String ARG_MARK = "arg_mark";

    @Inject
    public MarkDetailsPresenter mPresenter;

    @Inject
    public HereMapImageHelper mHereMapImageHelper;

    private Button directionsButton;
    private MapImageView mapImageView;
    private ImageView mapMarkView;
    private TextView titleView;
    private TextView addressView;
    private View shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_details);
        showUpButton(true);

        titleView = (TextView) findViewById(R.id.tvTitle);
        directionsButton = (Button) findViewById(R.id.btnGetDirections);
        mapImageView = (MapImageView) findViewById(R.id.mivMap);
        mapMarkView = (ImageView) findViewById(R.id.ivMapMark);
        addressView = (TextView) findViewById(R.id.tvWhereAddressLabel);
        shareButton = findViewById(R.id.btnShare);

        // The component is built anew for every activity instance, so a recreated activity gets a
        // new presenter and must re-read the place from its intent. Injection has to finish before
        // mPresenter is used just below.
        DaggerMarkDetailsComponent.builder()
                .setAppComponent(ReachApplication.getAppComponent())
                .setModule(new MarkDetailsModule())
                .build()
                .injectMembers(this);

        //noinspection ConstantConditions
        final MarkedPlace mark = getIntent().getParcelableExtra(ARG_MARK);
        // finish() called from onCreate ends the activity before onStart, so the presenter is
        // never attached without a place.
        if (mark != null) {
            mPresenter.setMarkedPlace(mark);
        } else {
            showMessage(R.string.something_went_wrong);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching makes the presenter call onMarkedPlaceLoaded at once, so the screen is filled
        // each time it becomes visible.
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        // Detaching before super.onStop keeps later presenter results, such as a reverse-geocode
        // answer, from reaching a stopped screen.
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_marked_place_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        int itemId = item.getItemId();
        // Only the edit item is consumed here; every other item goes to super.
        if (itemId == R.id.menuEdit) {
            retValue = true;
            mPresenter.editMarkedPlace();
        } else {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    public void onMarkedPlaceLoaded(final MarkedPlace place) {
        titleView.setText(place.getTitle());
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (place.getAddress() != null) {
                    ShareHelper.shareLocation(MarkDetailsActivity.this, place.getTitle(),
                            new GeoCoordinate(place.getAddress().getLatitude(), place.getAddress().getLongitude()));
                } else {
                    showMessage(R.string.no_address);
                }
            }
        });

        // Posting defers the work until the map view has been laid out, so getWidth() returns its
        // measured size instead of 0.
        mapImageView.post(new Runnable() {
            @Override
            public void run() {
                // Keeps this initial value when the place has no address, and loadMap is still
                // called with it.
                String mapUrl = "no_url";

                if (place.getAddress() != null) {
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    // The pixel width is divided by the display density before it goes into the
                    // URL: a 1080 px wide view at density 3.0 gives 360.
                    mapUrl = mHereMapImageHelper.buildMapImageUrl((int) (mapImageView.getWidth() / metrics.density),
                            place.getAddress().getLatitude(), place.getAddress().getLongitude());

                    // The address lookup starts only when the place has an address; otherwise the
                    // label is set directly and the presenter is not asked.
                    mPresenter.loadAddress(place.getAddress().getLatitude(), place.getAddress().getLongitude());

                } else {
                    addressView.setText(R.string.no_address);
                }
                // The directions button stays hidden until the map image loads, and onError leaves
                // it hidden.
                directionsButton.setVisibility(View.INVISIBLE);
                mapMarkView.setVisibility(View.INVISIBLE);
                mapImageView.loadMap(mapUrl, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The map loads asynchronously, so the activity may already be finishing
                        // or destroyed by the time this callback runs.
                        if (!isFinishing() && !isDestroyed()) {
                            directionsButton.setVisibility(View.VISIBLE);
                            directionsButton.setText(R.string.get_directions);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        });

        directionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter calls openNavigator back only while the view is attached.
                mPresenter.getDirections();
            }
        });
    }

    @Override
    public void onAddressForMapLoaded(String address) {
        // Null, empty or whitespace-only text shows the no-address string; for example, "  " trims
        // to length 0.
        if (address != null && address.trim().length() > 0) {
            addressView.setText(address);
        } else {
            addressView.setText(R.string.no_address);
        }
    }

    @Override
    public void onAddressForMapLoadedWithError(MarkDetailsView.AddressError error) {
        // Each AddressError maps to its own string resource. There is no default case, so a value
        // not listed leaves the label as it was.
        switch (error) {
            case GETTING_ADDRESS:
                addressView.setText(R.string.visit_details_address_getting_address);
                break;
            case NO_PERMISSIONS:
                addressView.setText(R.string.visit_details_address_no_permissions);
                break;
            case GENERAL_ERROR:
                addressView.setText(R.string.visit_details_address_general_error);
                break;
            case HERE_MAPS_NOT_INITIALIZED:
                addressView.setText(R.string.visit_details_address_here_maps_not_initialized);
                break;
        }
    }

    @Override
    public void openNavigator(double destinationLat, double destinationLng) {
        // When MapsAppChecker.isGoogleMapsInstalled returns true, a navigation intent is started
        // directly. Otherwise a geo intent is tried, and if no activity handles it the no-maps
        // message is shown.
        if (MapsAppChecker.isGoogleMapsInstalled(this)) {
            AnalyticsTracker.sendEvent("External",
                    "Navigate to",
                    "GetDirections-Clicked");
            Intent navigationIntent = IntentFactory.createNavigationIntent(destinationLat, destinationLng);
            startActivity(navigationIntent);
        } else {
            try {
                AnalyticsTracker.sendEvent("External",
                        "Share",
                        "Share-Address-Clicked");
                Intent intent = IntentFactory.createGeoIntent(destinationLat, destinationLng);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showMessage(R.string.no_maps_apps);
            }
        }
    }

    @Override
    public void onMarkedPlaceShouldBeEdited(MarkedPlace markedPlace) {
        Intent intent = IntentFactory.createMarkedPlaceEditIntent(this, markedPlace);
        // Request code 1001 is the one onActivityResult checks for.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 1001 that carries data is handled here; a cancelled
        // edit or any other request goes to super.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            MarkedPlace markedPlace = data.getParcelableExtra("result_marked_place");
            // A result without the place extra is ignored. Otherwise the presenter takes the
            // edited place and this screen reports RESULT_OK to its own caller.
            if (markedPlace != null) {
                mPresenter.setMarkedPlace(markedPlace);
                setResult(RESULT_OK);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
