/*
 * Hosts the create-or-update opportunity flow, with an injected presenter that owns the draft.
 * onCreate injects dependencies, reuses a presenter kept across a configuration change, starts
 * loading from the launch extras and opens the account/prospect selector. onStart attaches this
 * view and onStop detaches it. Selector choices and presenter callbacks update the draft and open
 * the edit fragment once it has an account or customer. On save the activity finishes with a
 * result holding the opportunity's id and name; most loading failures also finish it after
 * reporting the error.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.RecordReference;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.edit.EditOpportunityFragment;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.edit.EditOpportunityHost;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.edit.EditOpportunityView;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.selector.AccountProspectSelectFragment;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.selector.SelectionListener;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;

import javax.inject.Inject;

public class NewOpportunityActivity extends BaseActivity implements ErrorListener
        , EditOpportunityHost, OpportunityView, SelectionListener {

    public static final String ARG_OPPORTUNITY_ID = "arg_opportunity_id";
    public static final String ARG_RELATED_TO = "arg_related_to";
    public static final String ARG_ACCOUNT_ID = "arg_account_id";
    public static final String ARG_COMMUNICATION_ID = "arg_communication_id";

    @Inject
    public OpportunityPresenter mPresenter;

    private ErrorHandler errorHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_opportunity);
        showUpButton(true);
        errorHandler = ErrorMessageHandler.create(this, this);


        // Injection sets mPresenter to a fresh presenter from a new component, so the retained
        // check below must come after it or the kept instance would be overwritten.
        NewOpportunityComponentImpl.builder()
                .setApplicationComponent(ReachApplication.getAppComponent())
                .setModule(new NewOpportunityModule())
                .build().inject(this);
        // A presenter retained across a configuration change keeps the draft being edited.
        OpportunityPresenter retained = (OpportunityPresenter) getLastCustomNonConfigurationInstance();
        if (retained != null) {
            mPresenter = retained;
        }

        // On recreation the extras were already acted on and the fragment manager restores the
        // fragments, so loading and opening the selector are skipped.
        if (savedInstanceState != null)
            return;


        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Missing extras read as 0, so a launch without an opportunity id falls through to the
            // account/prospect branch.
            long opportunityId = bundle.getLong(ARG_OPPORTUNITY_ID);
            if (opportunityId > 0) {
                // Load Opportunity
                mPresenter.loadOpportunity(opportunityId);
            } else {
                // Load account/prospect account
                int relatedTo = bundle.getInt(ARG_RELATED_TO);
                long accountId = bundle.getLong(ARG_ACCOUNT_ID);

                RelatedToType parentType = RelatedToType.fromValue(relatedTo);
                // A non-positive id skips preloading, leaving the user to pick from the selector.
                if (parentType != null && accountId > 0) {
                    // Any type other than ACCOUNT loads a prospect; for example, an ACCOUNT type
                    // with account id 42 calls loadAccount(42).
                    if (parentType == RelatedToType.ACCOUNT) {
                        mPresenter.loadAccount(accountId);
                    } else {
                        mPresenter.loadProspect(accountId);
                    }

                }

            }

        }
        // Opened on every first creation, including when there are no extras or when an
        // opportunity is being loaded.
        openFragment(AccountProspectSelectFragment.newInstance());

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reattaching on each start ties the presenter to the current activity, and a refresh is
        // then requested each time the screen becomes visible.
        mPresenter.attachView(this);

        mPresenter.refreshData();

    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.detachView();
    }

    @Override
    protected void sendGAOnScreenOpenedEvent() {
        super.sendGAOnScreenOpenedEvent();

        // Same test as onCreate: an opportunity id above 0 means an update, anything else a new
        // opportunity.
        long oppId = getIntent().getLongExtra(ARG_OPPORTUNITY_ID, 0);

        if (oppId > 0) {
            AnalyticsTracker.sendScreen("UpdateOpportunity");
        } else {
            AnalyticsTracker.sendScreen("NewOpportunity");
        }
    }

    @Override
    public void onAccountLoadingFailed(InteractorException exception) {
        // Account and prospect load failures close the screen after reporting, while a data-source
        // failure below only reports.
        errorHandler.handleWithPrefix(getString(R.string.error_loading_account), exception);
        finish();
    }

    @Override
    public void onCustomerLoadingFailed(InteractorException exception) {
        errorHandler.handleWithPrefix(getString(R.string.error_loading_prospect), exception);
        finish();
    }

    @Override
    public void onAccountAndProspectDataSourceLoadingFailed(InteractorException exception) {
        errorHandler.handle(exception);
    }


    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Returned through getLastCustomNonConfigurationInstance in onCreate, so the presenter and
        // its draft survive a configuration change.
        return mPresenter;
    }

    public OpportunityPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onAccountSelected(Account account) {
        // Records the choice in the presenter and then requests the same refreshData that onStart
        // uses; prospects follow the same pattern.
        mPresenter.selectAccount(account);
        mPresenter.refreshData();
    }

    @Override
    public void onProspectSelected(Customer customer) {
        mPresenter.selectProspect(customer);
        mPresenter.refreshData();
    }

    @Override
    public void onOpportunityLoaded(OpportunityDraft opportunityDraft) {
        // A draft with neither an account nor a customer leaves the selector in place.
        if (opportunityDraft.getAccount() == null && opportunityDraft.getCustomer() == null)
            return;
        // Open edit opportunity fragment
        openFragment(EditOpportunityFragment.newInstance());
    }

    @Override
    public void onEditOpportunityFragmentIsReady(EditOpportunityView fragment) {
        // Called by the edit fragment once it is ready; it gets the presenter's current draft as
        // its data source.
        fragment.setDataSource(mPresenter.getOpportunityDraft());
    }

    @Override
    public void showErrorMessage(String message) {
        showMessage(message);
    }

    @Override
    public void showLongErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onOpportunitySaved(RecordReference opportunityReference, String opportunityName) {
        Intent intent = new Intent();
        intent.putExtra("result_opportunity_id", opportunityReference.getRecordId());
        intent.putExtra("result_opportunity_name", opportunityName);
        // Echoed back from the launch intent, or 0 when it was not supplied.
        intent.putExtra("result_communication_id", getIntent().getLongExtra(ARG_COMMUNICATION_ID, 0));
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onOpportunityLoadingFailure(InteractorException e) {
        errorHandler.handleWithPrefix(getString(R.string.error_loading_opportunity), e);
        finish();
    }

    @Override
    public void onNoInternetConnection() {
        // Shows the message and then closes the screen, as the loading failures do.
        showMessage(R.string.no_internet_error_message);
        finish();
    }


    @Override
    public void notifyAboutError(String message) {
        showMessage(message);
    }


}
