/*
 * Hosts the leads list screen: it builds the list, swipe-to-refresh and empty-state views, injects
 * a presenter, and forwards refresh, search, taps and detail-screen results to it. The presenter
 * calls back through the LeadsView methods to drive the spinner, the list and the messages. The
 * MainView host supplies the title, search mode and error display. mPresenter is set in
 * onViewCreated, attached in onStart and detached in onStop; mainView is set by onAttached and
 * cleared in onDetach, so the view callbacks must arrive between those points.
 */
package com.galtaro.reachsfa.screen.leads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.model.LeadSummary;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.screen.main.MainView;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LeadsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseActivity.SearchListener, LeadsView {

    private MainView mainView;

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView noResultsText;
    private TextView emptyText;
    private LeadsAdapter leadsAdapter;

    @Inject
    public LeadsPresenter mPresenter;

    public static LeadsFragment newInstance() {
        return new LeadsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_leads, container, false);

        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);

        RecyclerView rvLeads = (RecyclerView) view.findViewById(R.id.rvLeads);
        noResultsText = (TextView) view.findViewById(R.id.tvNoResults);
        emptyText = (TextView) view.findViewById(R.id.tvEmpty);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvLeads.setLayoutManager(layoutManager);
        rvLeads.addItemDecoration(new ListDividerDecoration(getContext(), R.drawable.divider));
        leadsAdapter = new LeadsAdapter();
        rvLeads.setAdapter(leadsAdapter);

        // Taps go to the presenter, which checks connectivity before calling back onLeadSelected.
        leadsAdapter.setListener(new LeadsAdapter.OnLeadClickListener() {
            @Override
            public void onLeadClick(LeadSummary lead) {
                mPresenter.selectLead(lead);
            }
        });

        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_my_leads, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem searchItem = menu.findItem(R.id.menuSearchInFragment);
        // Hides the in-fragment search item while the host is in search mode; mainView may still
        // be null before attach or after detach.
        if (searchItem != null && mainView != null) {
            searchItem.setVisible(!mainView.isSearchModeEnabled());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == R.id.menuSearchInFragment) {
            // Consumes the search item by switching the host into search mode with the leads hint;
            // other items fall through to the base class.
            mainView.enableSearch(true, getString(R.string.search_leads_hint));
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new component, and so a new presenter, is built each time the view is created. The
        // presenter's cached leads therefore last only as long as this view, though they survive
        // onStop and onStart.
        DaggerLeadsComponent.builder()
                .setApplicationComponent(ReachApplication.getAppComponent())
                .setModule(new LeadsModule())
                .build()
                .inject(this);
        mainView.setTitle(getString(R.string.my_leads_title));
        AnalyticsTracker.sendScreen("MyLeads");
    }

    @Override
    protected void onAttached(MvpView view) {
        // The cast assumes the host implements MainView; any other host throws ClassCastException.
        mainView = (MainView) view;
        mainView.fragmentOpened(this);
        mainView.showFAB(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainView = null;
    }

    @Override
    public void onRefresh() {
        mPresenter.loadLeads();
    }

    @Override
    public void showProgressIndicator() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgressIndicator() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLeadsLoaded(List<LeadSummary> leads, String searchQuery) {
        // There are three outcomes. In search mode with an empty query, the list is cleared and a
        // search hint shown. With a non-empty query and no matches, a no-results message that
        // includes the query is shown; for example, query "ab" with no match shows that message
        // and hides the empty text. With no leads and no query, the empty text returns to the
        // no-leads message.
        if (mainView.isSearchModeEnabled() && searchQuery != null && searchQuery.length() == 0) {
            leadsAdapter.setLeads(new ArrayList<LeadSummary>());
            noResultsText.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.hint_leads_search);
        } else {
            emptyText.setText(R.string.no_leads_yet);
            leadsAdapter.setLeads(leads);
            if (leads.isEmpty() && searchQuery != null && searchQuery.length() > 0) {
                noResultsText.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                noResultsText.setText(getString(R.string.no_lead_result, searchQuery));
            } else if (leads.isEmpty()) {
                noResultsText.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                noResultsText.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLeadsLoadingError() {
        mainView.showError(getString(R.string.error_loading_leads));
    }

    @Override
    public void onNoInternetConnection() {
        mainView.showError(getString(R.string.no_internet_error_message));
    }

    @Override
    public void onLeadSelected(LeadSummary lead) {
        // Request code 1001 is matched again in onActivityResult to pick up the details screen's
        // outcome.
        Intent intent = IntentFactory.createLeadDetailsIntent(getContext(), lead.getId());
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Op type 1 goes to onLeadConverted and 2 to onLeadDisqualified. A missing extra defaults
        // to 0, and an id of 0 or below is ignored, so an incomplete result changes nothing.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            // remove the converted or disqualified lead
            int operationType = data.getIntExtra("result_lead_op_type", 0);
            long leadId = data.getLongExtra("result_lead_id", 0);
            if (operationType > 0 && leadId > 0) {
                if (operationType == 1) {
                    mPresenter.onLeadConverted(leadId);
                } else if (operationType == 2) {
                    mPresenter.onLeadDisqualified(leadId);
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showMessageAboutLeadHasBeenConverted() {
        mainView.showError(getString(R.string.lead_successfully_converted));
    }

    @Override
    public void showMessageAboutLeadHasBeenDisqualified() {
        mainView.showError(getString(R.string.lead_disqualified));
    }

    @Override
    public void onSearchModeEntered() {
        // Clears the query on entering search, so onLeadsLoaded shows the search hint instead of
        // stale matches.
        mPresenter.search("");
        // to hide 'Search' menu item.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onSearchModeExited() {
        // Passes an empty query, which onLeadsLoaded treats as no search once search mode is off.
        mPresenter.search("");
        // to show 'Search' menu item.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onSearchQueryTextChanged(String query) {
        mPresenter.search(query);
    }
}
