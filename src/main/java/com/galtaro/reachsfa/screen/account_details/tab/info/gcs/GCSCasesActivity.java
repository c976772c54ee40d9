/*
 * Shows the GCS cases for the account id passed in the launching intent. It shows a progress
 * dialog while loading, an empty-state text when there are no cases, and an error or offline
 * message when loading cannot finish. onCreate sets up the views, builds a DaggerGCSCasesComponent
 * to inject the presenter and passes it the account id. onStart attaches the view and loads, so
 * the list is requested again each time the activity starts, and onStop detaches.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.DetailedAccountCase;
import com.galtaro.reachsfa.mvp.BaseActivity;

import java.util.List;

import javax.inject.Inject;

public class GCSCasesActivity extends BaseActivity implements GCSCasesView {

    /**
     * Intent extra key whose value is the account id as a long.
     */
    public static final String ARG_ACCOUNT_ID = "arg_account_id";

    @Inject
    public GCSCasesPresenter mPresenter;

    private ErrorHandler errorHandler;

    private TextView emptyView;
    private RecyclerView casesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcs_cases);

        showUpButton(true);

        errorHandler = ErrorMessageHandler.create(this, this);

        emptyView = (TextView) findViewById(R.id.tvEmpty);
        casesList = (RecyclerView) findViewById(R.id.rvCases);
        casesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Injection runs after the views are found and before mPresenter is first used below. Each
        // activity instance builds its own component and so gets its own presenter.
        DaggerGCSCasesComponent.builder()
                .applicationComponent(ReachApplication.getAppComponent())
                .gCSCasesModule(new GCSCasesModule())
                .build()
                .inject(this);

        final Bundle args = getIntent().getExtras();
        // Without extras, setAccountId is never called and the presenter keeps an id of 0. An
        // extras bundle without the key also gives 0, because Bundle.getLong defaults to 0.
        if (args != null) {
            final long accountId = args.getLong(ARG_ACCOUNT_ID);
            mPresenter.setAccountId(accountId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The view is attached before loadCases because the presenter reports progress and results
        // only to an attached view.
        mPresenter.attachView(this);
        mPresenter.loadCases();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After detaching, the result of a request still in flight is dropped by the presenter's
        // getView null checks.
        mPresenter.detachView();
    }

    @Override
    public void showProgressIndicator() {
        showProgressDialog(R.string.please_wait_a_moment);
    }

    @Override
    public void hideProgressIndicator() {
        hideProgressDialog();
    }

    @Override
    public void onCasesLoadingFailed(InteractorException cause) {
        errorHandler.handle(cause);
    }

    @Override
    public void onCasesLoaded(List<DetailedAccountCase> cases) {
        // On an empty list the adapter is cleared, so no previously shown list stays on
        // screen behind the empty view.
        if (cases.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            casesList.setAdapter(null);
        } else {
            emptyView.setVisibility(View.GONE);
            // A new adapter is made for each result, so every description starts collapsed again.
            final GCSCasesAdapter adapter = new GCSCasesAdapter(this, cases);
            adapter.setRelatedCaseListener(new GCSCasesAdapter.OnRelatedCaseClickListener() {
                @Override
                public void onRelatedCaseClick(long gcsCaseId) {
                    AnalyticsTracker.sendEvent("Account", "Open", "GCSRelatedCases-View-AccountCard");

                    startActivity(IntentFactory.createGcsCaseDetailsIntent(GCSCasesActivity.this, gcsCaseId));
                }
            });

            casesList.setAdapter(adapter);
        }
    }

    @Override
    public void onNoInternetConnection() {
        showMessage(R.string.no_internet_error_message);
    }
}
