/*
 * Shows a debug screen with build identifiers, the current location and map engine status, an
 * address-substitution switch, a button that deletes calendars, and a scrolling list of the
 * session's log records. onCreate builds the Dagger component, injects the fields and wires the
 * views. onStart attaches the activity to the presenter, which at once pushes location and status
 * back through the DebugView callbacks; only then are the listeners installed. onStop detaches the
 * presenter, so callbacks arrive only between onStart and onStop.
 */
package com.galtaro.reachsfa.screen.debug;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;

import java.util.Locale;

import javax.inject.Inject;

public class DebugPanelActivity extends BaseActivity implements DebugView {

    /**
     * Supplies the session whose log records fill the list in onCreate; it is only usable after
     * component.inject(this) has run.
     */
    @Inject
    public ReachRepository mApiManager;

    private SwitchCompat        addressSubstitutionSwitch;
    private TextView            versionNameText;
    private TextView            versionCodeText;
    private TextView            locationText;
    private TextView            hereMapsStatusText;
    private Button              removeCalendarsButton;

    /**
     * The component hands out this presenter through a DoubleCheck provider, so every injection
     * from one component gets the same instance.
     */
    @Inject
    public DebugPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        showUpButton(true);

        // The component must be built and injected before mApiManager is read below. build()
        // throws IllegalStateException if no app component is set.
        DebugComponent component = DaggerDebugComponent.builder()
                .setAppComponent(ReachApplication.getAppComponent())
                .setModule(new DebugModule())
                .build();
        component.inject(this);

        versionNameText = (TextView) findViewById(R.id.tvVersionName);
        versionCodeText = (TextView) findViewById(R.id.tvVersionCode);
        addressSubstitutionSwitch = (SwitchCompat) findViewById(R.id.switchDebugAddressSubstitution);
        locationText = (TextView) findViewById(R.id.tvLocation);
        hereMapsStatusText = (TextView) findViewById(R.id.tvHEREMapsStatus);
        removeCalendarsButton = (Button) findViewById(R.id.btnRemoveAllCalendars);

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvLog);

        recyclerView.addItemDecoration(new ListDividerDecoration(this, R.drawable.divider_with_padding_16));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter keeps a reference to the session's list, not a copy.
        recyclerView.setAdapter(new LogAdapter(mApiManager.getSession().getRecords()));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // attachView must run first, because the presenter calls onLocationUpdated and
        // onHereMapsStatusUpdated during it and these write to views found in onCreate.
        mPresenter.attachView(this);
        // On the first start no listener is set yet, so restoring the stored value does not write
        // it back through setAddressSubstitution.
        addressSubstitutionSwitch.setChecked(mPresenter.isAddressSubstitution());

        // Each onStart installs a new listener that replaces the earlier one. Every toggle writes
        // straight through the presenter to its store.
        addressSubstitutionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setAddressSubstitution(isChecked);
            }
        });

        // Both values are literals, so they change only when these lines are edited.
        versionCodeText.setText(String.format(Locale.getDefault(), "Version code: %d", 1709151817));
        versionNameText.setText(String.format(Locale.getDefault(), "Version name: v%s", "2.0.1"));

        // The removal runs synchronously on the main thread; the presenter reports the count back
        // through onCalendarsRemoved.
        removeCalendarsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.removeCalendars();
            }
        });
    }

    @Override
    protected void onStop() {
        // Detaching before super.onStop unregisters the presenter from the event bus, so no
        // position events reach the activity once it stops.
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onLocationUpdated(GeoPosition position) {
        // A null coordinate is shown as "No location". Otherwise each value is printed with eight
        // decimals in the default locale, e.g. latitude 25.2 becomes 25.20000000.
        GeoCoordinate coordinate = position.getCoordinate();
        if (coordinate != null) {
            locationText.setText(
                    String.format(Locale.getDefault(),
                            "Location: %1.8f %1.8f",
                            coordinate.getLatitude(),
                            coordinate.getLongitude()));
        } else {
            locationText.setText("No location");
        }
    }

    @Override
    public void onHereMapsStatusUpdated(LocationProvider.InitStatus status) {
        hereMapsStatusText.setText(String.format(Locale.getDefault(), "HERE Maps status: %s", status.toString()));
    }

    @Override
    public void onCalendarsRemoved(int count) {
        // Zero, or any count below it, is reported as nothing found. A count of 3 shows "Removed 3
        // calendar(-s)".
        if (count > 0) {
            showMessage(String.format(Locale.getDefault(), "Removed %d calendar(-s)", count));
        } else {
            showMessage("Calendars to remove wasn't found");
        }
    }
}
