/*
 * Screen that shows one contact's location on a HERE map, with the contact's initials as a marker,
 * the formatted address and the driving distance from the user's position. onCreate injects a
 * presenter, finds the views and hands it the contact from the intent extras. onStart attaches the
 * view, and the presenter answers through contactLoaded or one of two error callbacks.
 * contactLoaded fills the text, wires the share and navigate buttons to external map intents,
 * starts a fastest-car route calculation when a current location is given, and adds the marker
 * once the map finishes a transform. The map view follows the activity's resume and pause.
 */
package com.galtaro.reachsfa.screen.contact.location;

import android.content.ActivityNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtaro.attendeeview.InitialsFormatter;
import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.common.MapsAppChecker;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapOverlay;
import com.here.android.mpa.mapping.MapState;
import com.here.android.mpa.mapping.MapView;
import com.here.android.mpa.routing.CoreRouter;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.RouteWaypoint;
import com.here.android.mpa.routing.Router;
import com.here.android.mpa.routing.RoutingError;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class ContactLocationActivity extends BaseActivity implements ContactLocationView {
	/**
	 * Intent extra key for the Parcelable Contact read in onCreate.
	 */
	public static final String ARG_CONTACT = "arg_contact";
	@Inject public ContactLocationPresenter mPresenter;
	private MapView mapView;
	private TextView initialsView;
	private TextView fullNameView;
	private TextView addressView;
	private TextView shareButton;
	private ProgressBar progressBar;
	private TextView routeLengthView;
	private FloatingActionButton navigateButton;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_location);
		showUpButton(true);
		assert getSupportActionBar() != null;
		getSupportActionBar().setHomeAsUpIndicator(

			ContextCompat.getDrawable(this, R.drawable.ic_close_white_24dp));

		//hide title
		setTitle("");

		// The component is built before the view lookups, so mPresenter is set before anything
		// below uses it.
		DaggerContactLocationComponent.builder()
			.applicationComponent(ReachApplication.getAppComponent())
			.locationModule(new ContactLocationModule())
			.build()
			.inject(this);

		mapView = (MapView) findViewById(R.id.map);
		initialsView = (TextView) findViewById(R.id.tvContactInitials);
		fullNameView = (TextView) findViewById(R.id.tvContactFullName);
		addressView = (TextView) findViewById(R.id.tvContactAddress1);
		routeLengthView = (TextView) findViewById(R.id.tvRouteLength);
		navigateButton = (FloatingActionButton) findViewById(R.id.fab);
		progressBar = (ProgressBar) findViewById(R.id.pbProgressBar);
		shareButton = (TextView) findViewById(R.id.btnShare);

		// Progress values from the router's onProgress are shown against this maximum of 100.
		progressBar.setMax(100);
		mapView.setMap(new Map());

		// Without Google Maps the navigate button shows a route icon, matching its fallback to a
		// generic geo intent in contactLoaded.
		if (!MapsAppChecker.isGoogleMapsInstalled(this)) {
			navigateButton.setImageDrawable(
				ContextCompat.getDrawable(this, R.drawable.ic_route_black_24dp));
		}

		final Bundle extras = getIntent().getExtras();
		// The contact is passed to the presenter only on first creation; when the activity is
		// recreated from saved state, the extras are not read again.
		if (savedInstanceState == null && extras != null) {
			Contact contact = extras.getParcelable(ARG_CONTACT);
			mPresenter.setContact(contact);
		}
	}

	@Override protected void onStart() {
		super.onStart();
		// Attaching makes the presenter check location and call back into this activity each time
		// the screen starts.
		mPresenter.attachView(this);
	}

	@Override protected void onStop() {
		super.onStop();
		mPresenter.detachView();
	}

	@Override protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override public void contactLoaded(final Contact contact, final GeoCoordinate currentLocation) {
		// The marker is a FrameLayout wrapping an inflated initials TextView. It is placed on the
		// map later, in the transform listener.
		final FrameLayout frmContentContainer = new FrameLayout(this);
		final TextView tvMarker =
			(TextView) getLayoutInflater().inflate(R.layout.initials, frmContentContainer, false);
		frmContentContainer.addView(tvMarker);

		initialsView.setText(InitialsFormatter.initialsOf(contact.getDisplayName()));
		tvMarker.setText(InitialsFormatter.initialsOf(contact.getDisplayName()));
		fullNameView.setText(contact.getDisplayName());
		addressView.setText(AddressUtils.formatAddress(contact.getAddress()));

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				AnalyticsTracker.sendEvent("External", "Share", "Share-Address-Clicked");
				// ActivityNotFoundException is caught here, like in the navigate fallback.
				try {
					startActivity(IntentFactory.createGeoIntent(contact.getAddress().getLatitude(),
						contact.getAddress().getLongitude())
					);
				} catch (ActivityNotFoundException er) {
					showMessage(R.string.no_maps_apps);
				}
			}
		});

		// The same coordinate is used for centering, as the route destination and as the marker
		// anchor.
		final GeoCoordinate mContactLocation = new GeoCoordinate(contact.getAddress().getLatitude(),
			contact.getAddress().getLongitude()
		);

		mapView.getMap().setCenter(mContactLocation, Map.Animation.NONE);

		navigateButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (MapsAppChecker.isGoogleMapsInstalled(ContactLocationActivity.this)) {
					AnalyticsTracker.sendEvent("External", "Navigate to", "GetDirections-Clicked");
					startActivity(IntentFactory.createNavigationIntent(contact.getAddress().getLatitude(),
						contact.getAddress().getLongitude()
					));
				} else {
					// The fallback opens a generic geo intent and sends the same analytics event
					// as the share button. If no app can handle it, the no-maps message is shown.
					try {
						AnalyticsTracker.sendEvent("External", "Share", "Share-Address-Clicked");
						startActivity(IntentFactory.createGeoIntent(contact.getAddress().getLatitude(),
							contact.getAddress().getLongitude()
						));
					} catch (ActivityNotFoundException er) {
						showMessage(R.string.no_maps_apps);
					}
				}
			}
		});

		// With no current location no route is computed, so the progress bar and distance view
		// keep their layout state.
		if (currentLocation != null) {
			CoreRouter router = new CoreRouter();
			RoutePlan routePlan = new RoutePlan();
			routePlan.addWaypoint(new RouteWaypoint(currentLocation));
			routePlan.addWaypoint(new RouteWaypoint(mContactLocation));

			RouteOptions routeOptions = new RouteOptions();
			routeOptions.setTransportMode(RouteOptions.TransportMode.CAR);
			routeOptions.setRouteType(RouteOptions.Type.FASTEST);
			routePlan.setRouteOptions(routeOptions);

			router.calculateRoute(routePlan, new Router.Listener<List<RouteResult>, RoutingError>() {
				@Override public void onCalculateRouteFinished(List<RouteResult> routeResults,
					RoutingError routingError) {
					// The route result can arrive after the user has left; this check stops view
					// updates on a finishing or destroyed activity.
					if (!isFinishing() && !isDestroyed()) {
						progressBar.setVisibility(View.GONE);
						routeLengthView.setVisibility(View.VISIBLE);
						// Only on RoutingError.NONE is the first result read. Its length is
						// divided by 1000 and shown to two decimals, so 1500 gives "1.50 km" in an
						// English locale.
						if (routingError == RoutingError.NONE) {
							Route route = routeResults.get(0).getRoute();
							routeLengthView.setText(String.format(Locale.getDefault(), "%1.2f km",
								((float) route.getLength()) / 1000.f)
							);
						} else {
							// Any routing error shows a placeholder distance instead of a number.
							routeLengthView.setText("-- km");
						}
					}
				}

				@Override public void onProgress(int i) {
					if (!isFinishing() && !isDestroyed()) {
						// The animated setProgress overload exists only from API 24, hence the
						// version test; older devices set the value without animation.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
							progressBar.setProgress(i, true);
						} else {
							progressBar.setProgress(i);
						}
					}
				}
			});
		}

		// the marker overlay is added once, after the first map transform
		mapView.getMap().addTransformListener(new Map.OnTransformListener() {
			@Override public void onMapTransformStart() {

			}

			@Override public void onMapTransformEnd(MapState mapState) {
				// The overlay pins the initials container to the contact's coordinate.
				MapOverlay mo = new MapOverlay(frmContentContainer, mContactLocation);
				mapView.getMap().addMapOverlay(mo);
				mapView.getMap().removeTransformListener(this);
			}
		});
	}

	/**
	 * Called by the presenter when the last known position is missing or invalid.
	 */
	@Override public void onPositionIsIncorrect() {
		showMessage(R.string.invalid_location);
	}

	/**
	 * Called by the presenter when location services are turned off.
	 */
	@Override public void onNoLocationManager() {
		showNoLocationManagerError();
	}
}
