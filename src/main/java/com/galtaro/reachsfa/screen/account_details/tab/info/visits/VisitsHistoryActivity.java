/*
 * Screen listing the visits linked to one record. onCreate reads the visit type and id from the
 * intent, builds a VisitsComponentImpl to inject the presenter and the other fields, and hands the
 * type and id to the presenter. onStart attaches this view and asks for a load, and onStop
 * detaches it. The presenter answers through the VisitsView methods: they swap in a
 * CommunicationsAdapter or show the empty label, close the screen on a load error or missing
 * connection, and open visit details for a tapped row.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.visits;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.helpers.CommunicationStyler;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.intents.IntentFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class VisitsHistoryActivity extends BaseActivity
    implements VisitsView {

    /**
     * Intent extra keys read in onCreate. ARG_TYPE holds a VisitType code and ARG_ID holds the
     * record's id.
     */
    public static final String ARG_TYPE = "arg_type";
    public static final String ARG_ID = "arg_id";

    @Inject
    public VisitsPresenter mPresenter;

    /**
     * Formats the date column of each row. The time column uses the device time format obtained in
     * onCommunicationsLoaded.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());

    private ErrorHandler errorHandler;

    private RecyclerView recyclerView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_visits_history);
        showUpButton(true);

        errorHandler = ErrorMessageHandler.create(this, this);

        this.emptyView = (TextView) findViewById(R.id.tvEmpty);

        this.recyclerView = (RecyclerView)findViewById(R.id.rvVisits);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ListDividerDecoration(this));

        // Injection must run before the bundle block below, because that block calls into
        // mPresenter.
        VisitsComponentImpl.builder()
            .appComponent(ReachApplication.getAppComponent())
            .visitsModule(new VisitsModule())
            .build()
            .inject(this);

        final Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // getLong and getInt return 0 for a missing key, so an intent without ARG_TYPE
            // resolves to OPPORTUNITY, while an unknown code such as 1 makes fromValue throw. When
            // the intent has no extras at all, the presenter's type and id stay unset.
            final long id = bundle.getLong(ARG_ID);
            final VisitType visitType = VisitType.fromValue(bundle.getInt(ARG_TYPE));
            this.mPresenter.setVisitParams(visitType, id);
            // Only opportunities get this title; other types keep the default title.
            if(visitType == VisitType.OPPORTUNITY)
                setTitle(getString(R.string.activity_linked_visits));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The load runs on every start, so returning to the screen fetches the list again.
        this.mPresenter.attachView(this);
        this.mPresenter.loadCommunications();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.mPresenter.detachView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's restoreState writes its visit type and id into outState here. saveState,
        // called from onRestoreInstanceState below, reads them back from the bundle.
        this.mPresenter.restoreState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.mPresenter.saveState(savedInstanceState);
    }

    //region VisitsView implementation

    @Override
    public void showProgressIndicator() {
        super.showProgressDialog(R.string.please_wait_a_moment);
    }

    @Override
    public void hideProgressIndicator() {
        super.hideProgressDialog();
    }

    @Override
    public void onCommunicationsLoaded(List<Communication> items, final VisitType visitType) {
        // A null or empty list clears the adapter, so no rows from an earlier load remain, and
        // shows the empty label.
        if (items != null && items.size() > 0) {
            // A new adapter is built for each load instead of updating the old one.
            CommunicationsAdapter adapter = new CommunicationsAdapter(
                items,
                new CommunicationStyler(this),
                dateFormat,
                android.text.format.DateFormat.getTimeFormat(this),
                visitType);

            // Taps go through the presenter, which checks connectivity before calling back
            // onCommunicationSelected.
            adapter.setOnItemClickListener(new CommunicationsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Communication item) {
                    mPresenter.openCommunication(item);
                }
            });

            this.recyclerView.setAdapter(adapter);
            this.emptyView.setVisibility(View.GONE);

        } else {
            this.recyclerView.setAdapter(null);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommunicationsLoadingFailed(InteractorException exception) {
        // The error is reported first and the screen is closed afterwards.
        this.errorHandler.handle(exception);
        this.finish();
    }

    @Override
    public void onNoInternetConnection() {
        showMessage(R.string.no_internet_error_message);
        this.finish();
    }

    @Override
    public void onCommunicationSelected(Communication item) {
        // Picks the analytics label from the list the visit was opened from; the details intent
        // below is the same for every type.
        switch (this.mPresenter.getVisitType()) {
            case OPPORTUNITY:
                AnalyticsTracker.sendEvent("Visit", "Open", "VisitDetails-View-" + "OpportunityVisitHistory");
                break;
            case ACCOUNT:
                AnalyticsTracker.sendEvent("Visit", "Open", "VisitDetails-View-" + "AccountVisitHistory");
                break;
            case PROSPECT:
                AnalyticsTracker.sendEvent("Visit", "Open", "VisitDetails-View-" + "ProspectVisitHistory");
                break;
        }

        // Opens the details screen for the tapped communication's id.
        this.startActivity(IntentFactory.createVisitDetailsIntent(this, item.getId()));
    }
    //endregion
}
