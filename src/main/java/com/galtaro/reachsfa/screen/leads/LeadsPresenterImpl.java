/*
 * Holds the full lead list for the screen, fetches it from the repository and pushes filtered
 * views of it to the attached LeadsView. leads stays null until the first successful load, which
 * is how attachView tells a first attach from a return. searchQuery is remembered so every reload
 * or reattach reapplies the current filter. Changes reported from the details screen are stored as
 * a pending action and applied on the next attach, after which the list is filtered again.
 */
package com.galtaro.reachsfa.screen.leads;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.interactor.error.TimeoutException;
import com.galtaro.reachsfa.model.LeadSummary;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.util.SearchUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeadsPresenterImpl extends BasePresenter<LeadsView> implements LeadsPresenter {

    private final ReachRepository leadService;
    private final ConnectivityChecker connectivity;
    /**
     * Null until the first load succeeds; after that, a mutable copy that the pending actions
     * shrink.
     */
    private List<LeadSummary> leads;
    private String searchQuery = "";

    /**
     * Holds at most one deferred removal; a newer one replaces an older one that has not run yet.
     */
    private Runnable pendingAction = null;

    public LeadsPresenterImpl(ReachRepository leadService, ConnectivityChecker connectivity) {
        this.leadService = leadService;
        this.connectivity = connectivity;
    }

    @Override
    public void attachView(LeadsView mvpView) {
        super.attachView(mvpView);
        // A first attach fetches the leads. Later attaches reuse the cached list, apply any
        // pending removal, then re-filter so the view sees the result.
        if (leads == null) {
            loadLeads();
        } else {
            if (pendingAction != null) {
                pendingAction.run();
                pendingAction = null;
            }
            search(searchQuery);
        }
    }

    @Override
    public void loadLeads() {
        if (!connectivity.isConnected()) {
            if (getView() != null) {
                getView().onNoInternetConnection();
            }
        } else {
            if (getView() != null) {
                getView().showProgressIndicator();
            }

            leadService.getLeads(new Callback<LeadSummary[]>() {
                @Override
                public void onSuccess(LeadSummary[] result) {
                    // Copied into an ArrayList because Arrays.asList is fixed-size and the pending
                    // actions call remove on this list.
                    leads = new ArrayList<LeadSummary>(Arrays.asList(result));
                    // search does the view update, hiding the spinner and delivering the filtered
                    // list, and does nothing to the view when none is attached.
                    search(searchQuery);
                }

                @Override
                public void onError(InteractorException error) {
                    if (getView() != null) {
                        getView().hideProgressIndicator();
                        // A timeout only stops the spinner; any other error also shows the loading
                        // error message.
                        if (!(error instanceof TimeoutException)) {
                            getView().onLeadsLoadingError();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void search(String text) {
        // The raw query is kept for the view's messages, while filtering uses its lower-case form.
        // Before the first load only the query is stored, and it is applied when results arrive.
        searchQuery = text;
        if (leads != null) {
            List<LeadSummary> filteredLeads = SearchUtil.filterLeads(searchQuery.toLowerCase(), this.leads);
            if (getView() != null) {
                getView().hideProgressIndicator();
                getView().onLeadsLoaded(filteredLeads, searchQuery);
            }
        }
    }

    @Override
    public void selectLead(LeadSummary lead) {
        // Opening details needs a connection; when offline, the view gets the no-internet message
        // instead.
        if (!connectivity.isConnected()) {
            if (getView() != null) {
                getView().onNoInternetConnection();
            }
        } else {
            if (getView() != null) {
                getView().onLeadSelected(lead);
            }
        }
    }

    /**
     * Deferred because this is called from onActivityResult, which before Android 9 runs before
     * onStart reattaches the view; the pending action runs on attach, or at once when the view is
     * already attached. Only the latest pending action is kept.
     */
    @Override
    public void onLeadDisqualified(final long leadId) {
        pendingAction = new Runnable() {
            @Override
            public void run() {
                LeadSummary lead = null;
                for (LeadSummary l : leads) {
                    if (l.getId() == leadId) {
                        lead = l;
                        break;
                    }
                }
                if (lead != null) {
                    leads.remove(lead);
                    if (getView() != null) {
                        getView().showMessageAboutLeadHasBeenDisqualified();
                    }
                }
            }
        };
        // Re-running attachView with the current view runs the action and re-filters, so the
        // removed lead leaves the list at once.
        if (isViewAttached()) {
            attachView(getView());
        }
    }

    @Override
    public void onLeadConverted(final long leadId) {
        pendingAction = new Runnable() {
            @Override
            public void run() {
                LeadSummary lead = null;
                for (LeadSummary l : leads) {
                    if (l.getId() == leadId) {
                        lead = l;
                        break;
                    }
                }
                if (lead != null) {
                    leads.remove(lead);
                    if (getView() != null) {
                        getView().showMessageAboutLeadHasBeenConverted();
                    }
                }
            }
        };
        if (isViewAttached()) {
            attachView(getView());
        }
    }
}
