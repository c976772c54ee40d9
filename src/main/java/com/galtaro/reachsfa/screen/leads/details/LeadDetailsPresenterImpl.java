/*
 * Loads one lead and runs the disqualify and convert actions for it, reporting to whichever view
 * is attached. setLeadId must be called before attachView, which rejects ids of zero or less and
 * otherwise loads the lead once and caches it. Each asynchronous callback checks getView(), so
 * results that arrive after detachView are discarded. The loaded lead is the exception: it is
 * stored whether or not a view is attached.
 */
package com.galtaro.reachsfa.screen.leads.details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.LeadRequest;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

class LeadDetailsPresenterImpl extends BasePresenter<LeadDetailsView> implements LeadDetailsPresenter {
    private final ReachRepository apiManager;
    private final ConnectivityChecker connectionChecker;
    private final CustomerDataSource leadDataSource;

    /**
     * 0 until setLeadId is called; ids of zero or below are treated as invalid.
     */
    private long leadId;
    /**
     * Stays null until the first successful load; attachView skips loading once it is set.
     */
    private LeadRequest lead;

    LeadDetailsPresenterImpl(ReachRepository apiManager, ConnectivityChecker connectionChecker,
                             CustomerDataSource leadDataSource) {
        this.apiManager = apiManager;
        this.connectionChecker = connectionChecker;
        this.leadDataSource = leadDataSource;
    }

    @Override
    public void disqualifyLead() {
        if(getView() != null) {
            getView().showProgressIndicator();
        }
        apiManager.getDisqualifyReasons(new Callback<String[]>() {
            @Override
            public void onSuccess(String[] reasons) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    // load() is called before the view receives the reasons, and only while a view
                    // is attached.
                    leadDataSource.load();
                    // Passes the stored leadId so the view can start the disqualify screen for
                    // that lead.
                    getView().onReasonsLoaded(leadId, reasons);
                }
            }

            @Override
            public void onError(InteractorException e) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onReasonsLoadingFailed(e);
                }
            }
        });
    }

    @Override
    public void convertToProspect() {
        if(getView() != null) {
            getView().showProgressIndicator();
        }
        apiManager.convertLeadToProspect(leadId, new Callback<Long>() {
            @Override
            public void onSuccess(Long result) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    // The repository's returned id decides success, but the view receives the
                    // presenter's own leadId. For example, a result of 0 is turned into an error
                    // rather than a conversion.
                    if(result > 0L) {
                        getView().onLeadConvertedToProspect(leadId);
                    }
                    else {
                        getView().onErrorDuringConvertingLeadToProspect(new InteractorException("Incorrect lead id."));
                    }
                }
            }

            @Override
            public void onError(InteractorException e) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onErrorDuringConvertingLeadToProspect(e);
                }
            }
        });
    }

    @Override
    public void setLeadId(long leadId) {
        this.leadId = leadId;
    }

    @Override
    public void attachView(LeadDetailsView view) {
        super.attachView(view);
        // Checked on every attach. For example, an id of 0 is reported to the view, which closes
        // the screen, and no request is made.
        if(leadId <= 0L) {
            getView().onIncorrectLeadId();
        }
        else if (lead == null) {
            loadLead();
        }
        else {
            getView().hideProgressIndicator();
            getView().onLeadLoaded(lead);
        }
    }

    private void loadLead() {
        // When offline, nothing is requested and the progress indicator is never shown.
        if (!connectionChecker.isConnected()) {
            if (getView() != null) {
                getView().onNoInternetConnection();
            }
            return;
        }

        if (getView() != null) {
            getView().showProgressIndicator();
        }

        apiManager.getLead(leadId, new Callback<LeadRequest>() {
            @Override
            public void onSuccess(LeadRequest l) {
                // Saved before the view check, so the lead is cached even if the view has already
                // detached.
                lead = l;
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onLeadLoaded(lead);
                }
            }

            @Override
            public void onError(InteractorException e) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onLeadLoadingFailed(e);
                }
            }
        });
    }
}
