/*
 * Shows the user's pending visits in a pull-to-refresh list inside the main screen. When the view
 * is created, it builds a new DaggerPendingComponent to inject its presenter, sets the parent
 * title and logs analytics. The presenter is attached in onStart and detached in onStop. While
 * attached, it calls back through PendingVisitsView to toggle the refresh spinner, show the list
 * or the empty text, and report errors. Tapping a row opens visit details for a result, and an OK
 * result triggers a reload.
 */
package com.galtaro.reachsfa.screen.pending;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.helpers.CommunicationStyler;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.main.MainFabListener;
import com.galtaro.reachsfa.screen.main.MainView;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class PendingVisitsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ErrorListener, MainFabListener, PendingVisitsView {
    /**
     * The pattern gives the abbreviated weekday, the unpadded day of month, the abbreviated month
     * and a four-digit year, in the device's default locale at the moment the fragment is
     * constructed.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
    @Inject
    public PendingVisitsPresenter mPresenter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView visitsList;
    private TextView emptyView;
    private MainView parentPresenter;
    private ErrorHandler errorHandler;

    public static PendingVisitsFragment newInstance() {
        return new PendingVisitsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_my_pending_visits, container, false);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        // The fragment handles pull-to-refresh itself through onRefresh, which asks the presenter
        // to reload.
        refreshLayout.setOnRefreshListener(this);
        this.emptyView = (TextView) rootView.findViewById(R.id.tvEmpty);
        this.visitsList = (RecyclerView) rootView.findViewById(R.id.rvVisits);
        this.visitsList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false));
        this.visitsList.addItemDecoration(new ListDividerDecoration(getContext()));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorHandler = ErrorMessageHandler.create(getContext(), this);
        // Each view creation builds a new component, so a recreated view gets a new presenter
        // without the communications loaded before. This must happen before onStart, which calls
        // attachView on mPresenter.
        DaggerPendingComponent
                .builder()
                .appComponent(ReachApplication.getAppComponent())
                .pendingVisitsModule(new PendingVisitsModule())
                .build().inject(this);
        // Relies on onAttached having already set parentPresenter; otherwise this line throws.
        parentPresenter.setTitle(getString(R.string.my_pending_visits));

        AnalyticsTracker.sendScreen("PendingVisits");
        AnalyticsTracker.sendEvent("PendingVisits", "Open", "PendingVisits-Open");
    }

    @Override
    protected void onAttached(MvpView parentPresenter) {
        // The cast assumes that the parent view passed in implements MainView.
        this.parentPresenter = (MainView) parentPresenter;
        this.parentPresenter.fragmentOpened(this);
        this.parentPresenter.showFAB(false);
    }

    @Override
    public void onDetach() {
        // Cleared on detach. onNoInternetConnection and notifyAboutError both use this field, so
        // they need the fragment to be attached.
        parentPresenter = null;
        super.onDetach();
    }

    @Override
    public void onFABPressed() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching starts either a fetch or delivery of the cached list, so the views set up in
        // onCreateView must already exist.
        mPresenter.attachView(this);
    }

    @Override
    public void onStop() {
        // Detaching before super.onStop stops the presenter from pushing results into a stopped
        // fragment. A list that arrives in the meantime is kept and delivered on the next onStart.
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onCommunicationsLoaded(List<Communication> communications) {
        // An empty list removes the adapter and shows the empty text. A non-empty list gets a new
        // adapter each time rather than an update to the old one.
        if (communications.size() > 0) {
            emptyView.setVisibility(View.GONE);
            CommunicationAdapter adapter = new CommunicationAdapter(communications,
                    new CommunicationStyler(getContext()),
                    dateFormat,
                    android.text.format.DateFormat.getTimeFormat(getContext()),
                    ActivityCompat.getDrawable(getContext(), R.drawable.ic_a_circle),
                    ActivityCompat.getDrawable(getContext(), R.drawable.ic_p_circle));
            adapter.setClickListener(new CommunicationAdapter.CommunicationClickListener() {
                @Override
                public void onCommunicationClick(Communication communication) {
                    AnalyticsTracker.sendEvent("PendingVisits", "Open", "PendingVisits-Open-Visit");
                    // Request code 1001 must match the check in onActivityResult for the reload to
                    // happen.
                    startActivityForResult(IntentFactory.createVisitDetailsIntent(getContext(), communication.getId()), 1001);
                }
            });
            visitsList.setAdapter(adapter);
        } else {
            visitsList.setAdapter(null);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgressIndicator() {
        // Also runs for loads that did not start with a pull, so the spinner shows on the first
        // load too.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgressIndicator() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onCommunicationLoadingError(InteractorException e) {
        // The exception can be null here, since the presenter passes null when a successful load
        // produced no list.
        errorHandler.handle(e);
    }

    public void onNoInternetConnection() {
        parentPresenter.showError(getString(R.string.no_internet_error_message));
    }

    @Override
    public void onRefresh() {
        mPresenter.reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the visit details screen marks the list stale; it reloads at once,
        // since Android 9 delivers the result after onStart has attached the view.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK)
            mPresenter.reload();
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void notifyAboutError(String message) {
        parentPresenter.showError(message);
    }
}
