/*
 * Shows a single account in an expanded bottom sheet and routes the sheet's actions to other
 * screens, to check-in and to sharing. On creation it builds its own component, injects the
 * account and check-in presenters, and reads the account id from the intent. The presenters are
 * attached in onStart and detached in onStop, so load and check-in callbacks only reach the
 * activity while it is started. The account presenter answers through onAccountLoaded or
 * onAccountLoadingFailed. The check-in presenter answers through the CheckInView callbacks, most
 * of which become a message or an error handler call.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.account;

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
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.screen.mapper.sheet.account.AccountBottomSheet;
import com.microsoft.aad.adal.UserInfo;

import javax.inject.Inject;

public class AccountExpandedActivity extends BaseActivity implements
        CheckInView, ErrorListener, AccountView {
    /**
     * Intent extra key holding the account id as a long. The caller must supply a positive value
     * or the screen closes at once.
     */
    public static final String ARG_ACCOUNT_ID = "arg_account_id";
    private ErrorHandler errorHandler;
    private FrameLayout bottomSheetContainer;

    @Inject
    public AccountPresenter mPresenter;

    @Inject
    public CheckInPresenter mWalkInFlowManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_expanded);

        // Created before anything can fail, so that onAccountLoadingFailed and the check-in error
        // callbacks have a handler to report through.
        errorHandler = ErrorMessageHandler.create(this, this);
        showUpButton(true);

        // Injection must happen before mPresenter is used below. A new component, and with it a
        // new cached presenter, is built on every onCreate, so a recreated activity loads the
        // account again.
        DaggerAccountComponent.builder()
                .setApplicationComponent(ReachApplication.getAppComponent())
                .setAccountModule(new AccountModule())
                .build()
                .inject(this);

        bottomSheetContainer = (FrameLayout) findViewById(R.id.bottom_sheet_container);

        // A missing extra reads as 0, so both a missing id and a negative id end the screen with a
        // generic message. For example, an intent without the extra gives 0, fails the check, and
        // finish() is called without the presenter ever receiving an id.
        long accountId = getIntent().getLongExtra(ARG_ACCOUNT_ID, 0);
        if (accountId <= 0) {
            showMessage(R.string.something_went_wrong);
            finish();
        } else {
            getSupportActionBar().setTitle(R.string.account_summary);
            mPresenter.setAccountId(accountId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Attaching the account presenter either starts the load or replays a cached account, so
        // loading is tied to the started state.
        mWalkInFlowManager.attachView(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        // Detaching before super.onStop keeps callbacks from a still-pending load away from a
        // stopped activity.
        mWalkInFlowManager.detachView();
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onAccountLoaded(Account account) {
        // The presenter delivers the account again on each re-attach, for example after returning
        // from another screen. Because of the empty-container check, only the first delivery
        // builds the sheet, and later deliveries leave the existing sheet as it is.
        if (bottomSheetContainer.getChildCount() <= 0) {
            AccountBottomSheet bottomSheet = new AccountBottomSheet(this);
            bottomSheet.setAccount(account);
            bottomSheet.setCallback(new AccountBottomSheet.AccountSheetCallback() {
                @Override
                public void onClosed() {
                }

                @Override
                public void onExpanded(Account account) {
                }

                @Override
                public void onCollapsed(Account account) {
                }

                @Override
                public void onSheetHidden(Account account) {
                }

                @Override
                public void onShowCharts(Account account) {
                    startActivity(IntentFactory.createProductionChartsIntent(AccountExpandedActivity.this,
                            account.getAccountId()));
                }

                @Override
                public void onViewAccount(Account account) {
                    startActivityForResult(IntentFactory.createAccountCardIntent(AccountExpandedActivity.this,
                            account.getAccountId()), 1001);
                }

                @Override
                public void onAttendeeClicked(long accountId, Contact contact) {
                    startActivityForResult(IntentFactory.createContactDetailsByAccountIntent(AccountExpandedActivity.this, 0,
                            contact.getId(), false), 1002);
                }

                @Override
                public void onCheckIn(Account account) {
                    // Check-in runs through the injected check-in presenter with all of the
                    // account's contacts. Its outcome comes back through this activity's
                    // CheckInView methods.
                    mWalkInFlowManager.checkInWithAccount(account,
                            account.getContacts());
                }

                @Override
                public void onMessage(String message) {
                    showMessage(message);
                }

                @Override
                public void onError(String number) {
                    // The string passed to this callback is treated as a phone number and handed
                    // to a dial intent.
                    startActivity(IntentFactory.createDialIntent(number));
                }

                @Override
                public void onSendEmail(GraphService graphService, UserInfo userInformation, Contact contact,
                                        Contact[] contacts) {
                    // The chosen contact goes in as a one-element array. A null contacts list is
                    // replaced with an empty array, so the helper always receives two arrays.
                    // Upload progress is shown through the activity's modal indicator.
                    ShareHelper.uploadAndShare(AccountExpandedActivity.this, graphService,
                            userInformation.getUserId(),
                            new Contact[]{contact},
                            contacts != null ? contacts : new Contact[0],
                            new ShareHelper.ProgressCallback() {
                                @Override
                                public void showProgress() {
                                    showModalProgressIndicator();
                                }

                                @Override
                                public void hideProgress() {
                                    hideModalProgressIndicator();
                                }
                            });
                }

                @Override
                public void onNewVisit(Account account) {
                    startActivity(IntentFactory.createVisitForContactsIntent(
                            AccountExpandedActivity.this, account, account.getContacts()));
                }
            });
            bottomSheetContainer.addView(bottomSheet);
            bottomSheet.onSheetExpanded();
        }
    }

    @Override
    public void onAccountLoadingFailed(InteractorException error) {
        // The error is reported first and then the screen closes, since there is nothing to show
        // without an account.
        errorHandler.handle(error);
        finish();
    }

    @Override
    public void checkInShowMessageAboutDeterminingAddressFailed() {
        showMessage(R.string.location_is_unknown);
    }

    @Override
    public void showModalProgressIndicator() {
        showProgressIndicator();
    }

    @Override
    public void hideModalProgressIndicator() {
        hideProgressIndicator();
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
    public void notifyAboutError(String text) {
        showMessage(text);
    }

    @Override
    public void onCheckInErrorCreatingCommunication(InteractorException error) {
        // The three check-in failure callbacks differ only in the prefix string passed to the
        // error handler along with the exception.
        errorHandler.handleWithPrefix(getString(R.string.error_creating_communication), error);
    }

    @Override
    public void onCheckInErrorFailedCheckIn(InteractorException error) {
        errorHandler.handleWithPrefix(getString(R.string.check_in_error_2), error);
    }

    @Override
    public void onCheckInErrorGettingCommunication(InteractorException error) {
        errorHandler.handleWithPrefix(getString(R.string.error_getting_communication), error);
    }

    @Override
    public void checkInShowMessageAboutHereMapsInitializationError() {
        showMessage(R.string.maps_cant_being_initialized);
    }

    @Override
    public void checkInShowMessageAboutNoPermissions() {
        showMessage(R.string.no_permissions_message);
    }

    @Override
    public void checkInShowMessageAboutHereMapsInitializing() {
        showMessage(R.string.here_maps_still_loading);
    }

    @Override
    public void startCheckIn(Communication communication, Address address) {
        // RESULT_OK is set before the check-in proceeds, so the screen that opened this one sees a
        // successful result when it finishes.
        setResult(RESULT_OK);
        checkIn(communication, address);
    }
}
