/*
 * Shows the permission screen and chains runtime permission requests for calendar, storage and
 * location, then opens the main screen. onCreate injects the presenter and location provider, and
 * it passes this activity both inside the host and as the presenter's PermissionCallback. The
 * button starts the chain with the calendar request. Results for codes 0 to 2 go to the presenter.
 * This activity's permissionAccepted, permissionDenied and showRationale callbacks then advance,
 * warn, or force a retry. Once the location provider reports successful setup, the main intent
 * starts and this screen finishes.
 */
package com.galtaro.reachsfa.screen.permission;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.permission.ActivityPermissionHost;
import com.galtaro.reachsfa.permission.PermissionPresenter;

import javax.inject.Inject;

public class PermissionsActivity extends BaseActivity implements LocationProvider.LocationListener, PermissionPresenter.PermissionCallback {

    @Inject
    public LocationProvider mLocationManager;

    @Inject
    public PermissionPresenter mPermissionPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_permissions);

        // Injection has to happen before the click listener is set, because
        // onAllowPermissionsClicked uses mPermissionPresenter.
        DaggerPermissionComponent
                .builder()
                .setApplicationComponent(ReachApplication.getAppComponent())
                .setModule(new PermissionModule(
                        new ActivityPermissionHost(this),
                        this))
                .build()
                .injectMembers(this);

        ((TextView) findViewById(R.id.btnAllowPermissions)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAllowPermissionsClicked();
            }
        });
    }

    private void onAllowPermissionsClicked() {
        mPermissionPresenter.requestCalendar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request codes 0, 1 and 2 go to the presenter. Any other code is ignored here, and
        // the superclass method is not called.
        switch (requestCode) {
            case 0:
            case 1:
            case 2:
                mPermissionPresenter.onRequestPermissionsResult(grantResults, requestCode);
                break;
        }
    }

    // Permissions are requested in turn: calendar, then storage, then location.
    @Override
    public void permissionAccepted(int requestCode) {
        switch (requestCode) {
            case 0:
                mPermissionPresenter.requestStorage();
                break;
            case 1:
                mPermissionPresenter.requestLocation();
                break;
            case 2:
                // If the provider already reports success, the main screen is opened directly.
                LocationProvider.InitStatus mapStatus = mLocationManager.getStatus();
                // Any status other than success, including an earlier failure, triggers a fresh
                // initialize. The listener is added first, so an outcome reported during
                // initialize still reaches this activity.
                if (mapStatus != LocationProvider.InitStatus.INITIALIZATION_SUCCEED) {
                    mLocationManager.addListener(this);
                    mLocationManager.initialize();
                } else {
                    locationManagerInitializedSuccessfully();
                }
                break;
        }
    }

    private void showMapsNotInitializedMessage() {
        showMessage(R.string.here_maps_not_initialized_try_again);
    }

    @Override
    public void permissionDenied(int requestCode) {
        showSnackBarPermissionMessage(requestCode);
    }

    @Override
    public void showRationale(int requestCode) {
        // Each code maps to the forced request for the same permission. A rationale case therefore
        // retries at once, with no explanation shown by this method.
        switch (requestCode) {
            case 0:
                mPermissionPresenter.forceRequestCalendar();
                break;
            case 1:
                mPermissionPresenter.forceRequestStorage();
                break;
            case 2:
                mPermissionPresenter.forceRequestLocation();
                break;
        }
    }

    @Override
    protected void showSnackBarPermissionMessage(int requestCode) {
        // Codes 0, 1 and 2 pick the calendar, storage and location messages. Any other code shows
        // nothing.
        switch (requestCode) {
            case 0:
                super.showSnackBarPermissionMessage(R.string.snack_bar_read_calendar);
                break;
            case 1:
                super.showSnackBarPermissionMessage(R.string.snack_bar_write_external_storage);
                break;
            case 2:
                super.showSnackBarPermissionMessage(R.string.snack_bar_access_fine_location);
                break;
        }
    }

    @Override
    public void locationManagerInitializedSuccessfully() {
        // The listener is removed before finish, so the provider stops calling back into a
        // finished activity.
        startActivity(IntentFactory.createMainIntent(this));
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        mLocationManager.removeListener(this);
        finish();
    }

    @Override
    public void locationManagerInitializationFailure() {
        // The listener stays registered and the screen stays open. Pressing the button again
        // restarts the chain from the calendar request.
        showMapsNotInitializedMessage();
    }
}
