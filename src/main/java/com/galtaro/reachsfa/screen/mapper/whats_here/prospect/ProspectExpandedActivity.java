/*
 * Shows one prospect in an expanded bottom sheet and relays the sheet's actions to other screens
 * or to check-in. onCreate builds a new component, injects both presenters and gives
 * ProspectPresenter the prospect id from the intent. onStart and onStop attach and detach both
 * presenters, and attaching is what starts the load. The activity acts as the view for both
 * presenters and as the error listener, so load results, check-in outcomes and progress requests
 * all arrive as calls on it.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.prospect;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.checkin.CheckInPresenter;
import com.galtaro.reachsfa.checkin.CheckInView;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.intents.ShareHelper;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.screen.mapper.sheet.prospect.ProspectBottomSheet;
import com.microsoft.aad.adal.UserInfo;

import javax.inject.Inject;

public class ProspectExpandedActivity extends BaseActivity implements CheckInView, ErrorListener, ProspectView {

    /**
     * Holds at most one ProspectBottomSheet; onProspectLoaded checks its child count so a second
     * is never added.
     */
    private FrameLayout bottomSheetContainer;

    /**
     * Intent extra key for the prospect id as a long; a missing extra reads as 0, which onCreate
     * rejects.
     */
    public static final String ARG_PROSPECT_ID = "arg_prospect_id";

    private ErrorHandler errorHandler;

    @Inject
    public ProspectPresenter mPresenter;

    @Inject
    public CheckInPresenter mWalkInFlowManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prospect_expanded);
        showUpButton(true);
        // Created before injection, with the activity passed for both arguments; later error
        // callbacks go through this handler.
        errorHandler = ErrorMessageHandler.create(this, this);

        // Each onCreate builds a new component, so each activity instance gets its own presenter
        // pair. The presenter's cached customer therefore survives only onStop/onStart cycles of
        // this instance, not a recreated activity.
        DaggerProspectComponent.builder()
                .appComponent(ReachApplication.getAppComponent())
                .prospectModule(new ProspectModule())
                .build()
                .inject(this);

        bottomSheetContainer = (FrameLayout) findViewById(R.id.bottom_sheet_container);

        // Example: an intent without the extra gives 0, and a negative id also fails the check, so
        // both cases show the generic error and finish.
        long prospectId = getIntent().getLongExtra(ARG_PROSPECT_ID, 0);

        if (prospectId <= 0){
            showMessage(R.string.something_went_wrong);
            finish();
        } else {
            getSupportActionBar().setTitle(R.string.prospect_summary);
            // This must happen before onStart, because attachView there loads by this id at once.
            mPresenter.setProspectId(prospectId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Attaching the prospect presenter triggers either a load or an immediate onProspectLoaded
        // with the cached customer.
        mWalkInFlowManager.attachView(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {

        // Detaching before super.onStop makes the presenters' isViewAttached checks drop results
        // that arrive while the screen is stopped.
        mWalkInFlowManager.detachView();
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onProspectLoaded(Customer customer) {

        // Once a customer is cached, the presenter calls this again on each onStart. This guard
        // keeps the first sheet and ignores the newer customer object, so a repeated call adds
        // nothing.
        if (bottomSheetContainer.getChildCount() <=0){

            ProspectBottomSheet prospectSheetView = new ProspectBottomSheet(this);
            prospectSheetView.setCustomer(customer);
            // Only the callbacks with bodies below do anything; the rest are accepted and ignored.
            prospectSheetView.setCallback(new ProspectBottomSheet.ProspectCallback() {
                @Override
                public void onSheetDismissed() {

                }

                @Override
                public void onProspectUpdated(Customer entity) {

                }

                @Override
                public void onFlyoutCollapsed(Customer entity) {

                }

                @Override
                public void onViewProspect(Customer entity) {

                    Intent prospectDetailsIntent = IntentFactory.createProspectCardIntent(ProspectExpandedActivity.this, entity.getId());
                    // Request code 1001 here and 1002 below distinguish the two screens started
                    // for a result.
                    startActivityForResult(prospectDetailsIntent, 1001);
                }

                @Override
                public void onContactSelected(Contact contact) {

                    // The account id is passed as 0L and the last flag as false; only the
                    // contact's id comes from the selection.
                    startActivityForResult(IntentFactory.createContactDetailsByAccountIntent(ProspectExpandedActivity.this,
                            0L, contact.getId(), false),
                            1002);
                }

                @Override
                public void onFlyoutExtended(Customer entity) {

                }

                @Override
                public void onCheckIn(Customer customer) {
                    // Check-in goes through the injected CheckInPresenter, whose outcomes come
                    // back through the CheckInView methods further down.
                    mWalkInFlowManager.checkInWithCustomer(customer);
                }

                @Override
                public void onError(String errorMessage) {

                    showMessage(errorMessage);
                }

                @Override
                public void onCall(String number) {

                    ProspectExpandedActivity.this.startActivity(IntentFactory.createDialIntent(number));
                }

                @Override
                public void onSendEmail(GraphService graphService, UserInfo authenticationResult, Contact mailSource, Contact[] mailTargets) {

                    // Routes the share helper's progress requests to the same modal dialog used
                    // while loading.
                    ShareHelper.ProgressCallback progressCallback = new ShareHelper.ProgressCallback() {
                        @Override
                        public void showProgress() {

                            ProspectExpandedActivity.this.showModalProgressIndicator();
                        }

                        @Override
                        public void hideProgress() {

                            ProspectExpandedActivity.this.hideModalProgressIndicator();
                        }
                    };

                    // The sender is wrapped in a one-element array and a null target list becomes
                    // an empty array, so uploadAndShare receives non-null arrays for both sides.
                    ShareHelper.uploadAndShare(ProspectExpandedActivity.this, graphService, authenticationResult.getUserId(),
                            new Contact[]{mailSource}, mailTargets != null ? mailTargets : new Contact[0],
                            progressCallback);
                }

                @Override
                public void onNewVisit(Customer entity) {

                    Intent createIntent = IntentFactory.createProspectVisitIntent(ProspectExpandedActivity.this, entity);
                    startActivity(createIntent);
                }
            });

            bottomSheetContainer.addView(prospectSheetView);
            prospectSheetView.onSheetExpanded();
        }
    }

    @Override
    public void onProspectLoadingError(InteractorException exception) {
        // The error is reported first and the screen then closes, since without a customer there
        // is nothing to show.
        errorHandler.handle(exception);
        finish();
    }

    @Override
    public void onNoLocationEnabled() {

        showNoLocationManagerError();
    }

    @Override
    public void onPositionIsIncorrect() {
        showMessage(R.string.invalid_location);
    }

    @Override
    public void onNoInternetConnection() {
        showMessage(R.string.no_internet_error_message);
    }

    @Override
    public void onCheckInErrorNoContact() {
        showMessage(R.string.cant_find_contact);
    }

    @Override
    public void checkInShowMessageAboutDeterminingAddressFailed() {
        showMessage(R.string.location_is_unknown);
    }

    @Override
    public void checkInShowMessageAboutHereMapsInitializing() {

        showMessage(R.string.here_maps_still_loading);
    }

    @Override
    public void checkInShowMessageAboutNoPermissions() {

        showMessage(R.string.no_permissions_message);
    }

    @Override
    public void checkInShowMessageAboutHereMapsInitializationError() {
        showMessage(R.string.maps_cant_being_initialized);
    }

    @Override
    public void onCheckInErrorCreatingCommunication(InteractorException exception) {

        // Each check-in error passes a screen-specific prefix string together with the exception
        // to the shared handler.
        String errorPrefix = getString(R.string.error_creating_communication);

        errorHandler.handleWithPrefix(errorPrefix, exception);
    }

    @Override
    public void startCheckIn(Communication communication, Address address) {

        // Setting RESULT_OK before the check-in starts means the calling screen receives it when
        // this activity finishes, unless a later call changes it.
        setResult(RESULT_OK);

        checkIn(communication, address);
    }

    @Override
    public void onCheckInErrorGettingCommunication(InteractorException exception) {

        String errorPrefix = getString(R.string.error_getting_communication);

        errorHandler.handleWithPrefix(errorPrefix, exception);
    }

    @Override
    public void onCheckInErrorFailedCheckIn(InteractorException exception) {

        String errorPrefix = getString(R.string.check_in_error_2);

        errorHandler.handleWithPrefix(errorPrefix, exception);
    }

    @Override
    public void showModalProgressIndicator() {

        // Used both by the presenters around a load and by the email share progress callback.
        showProgressDialog(R.string.please_wait_a_moment);
    }

    @Override
    public void hideModalProgressIndicator() {

        hideProgressDialog();
    }

    @Override
    public void notifyAboutError(String errorMessage) {
        showMessage(errorMessage);
    }
}
