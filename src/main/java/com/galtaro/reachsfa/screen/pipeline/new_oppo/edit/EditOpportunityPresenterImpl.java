package com.galtaro.reachsfa.screen.pipeline.new_oppo.edit;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Competitor;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Opportunity;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.model.OpportunityProduct;
import com.galtaro.reachsfa.model.OpportunityStage;
import com.galtaro.reachsfa.model.RecordReference;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.OpportunityDraft;

import java.util.ArrayList;
import java.util.Date;

/**
 * Works on the draft shared with the host: the title, probability, competitors and trade date are
 * kept in its details, the stage, contact and products in the draft itself. An existing
 * opportunity (details id above 0) is saved with PUT, a new one with POST.
 */
class EditOpportunityPresenterImpl extends BasePresenter<EditOpportunityView> implements EditOpportunityPresenter {

    private final ReachRepository apiService;
    private final ConnectivityChecker session;
    private final ItemCache opportunityCache;

    private OpportunityDraft draft;

    EditOpportunityPresenterImpl(ReachRepository apiService, ConnectivityChecker session, ItemCache opportunityCache) {
        this.apiService = apiService;
        this.session = session;
        this.opportunityCache = opportunityCache;
    }

    /**
     * The form is redrawn on every attach; the draft's stage is applied last, over the stored one.
     */
    @Override
    public void attachView(EditOpportunityView view) {
        super.attachView(view);
        if (draft != null) {
            view.onDataSourceLoaded(draft);
            view.setupUIForEdit(draft);
        }
    }

    /**
     * Fills the form fields the draft does not hold yet from the loaded opportunity; a new
     * opportunity starts at Identified (the slider's first stage) with today as its trade date.
     */
    @Override
    public void setFormData(OpportunityDraft dataItem) {
        draft = dataItem;
        OpportunityDetails details = draft.getDetails();
        if (draft.getStage() == null) {
            draft.setStage(details.getStage() != null ? details.getStage() : OpportunityStage.IDENTIFIED);
        }
        if (draft.getContact() == null) {
            draft.setContact(details.getContact());
        }
        if (draft.getProducts() == null && details.getProducts() != null) {
            draft.setProducts(new ArrayList<>(details.getProducts()));
        }
        if (details.getExpectingTradeDate() == null) {
            details.setExpectingTradeDate(new Date());
        }
        draft.setDate(details.getExpectingTradeDate());
        if (getView() != null) {
            getView().onDataSourceLoaded(draft);
            getView().setupUIForEdit(draft);
        }
    }

    @Override
    public void setOpportunityName(String name) {
        draft.getDetails().setTitle(name);
    }

    @Override
    public void setOpportunityId(long probabilityToGain) {
        draft.getDetails().setProbabilityToGain(probabilityToGain);
    }

    @Override
    public void setStage(OpportunityStage stage) {
        draft.setStage(stage);
    }

    @Override
    public Date getExpectedTradeDate() {
        return draft.getDetails().getExpectingTradeDate();
    }

    @Override
    public void setExpectedTradeDate(Date date) {
        draft.getDetails().setExpectingTradeDate(date);
        draft.setDate(date);
        if (getView() != null) {
            getView().onExpectingTradeDateChanged(date);
        }
    }

    @Override
    public void setContact(Contact contact) {
        draft.setContact(contact);
        if (getView() != null) {
            getView().onDataSourceLoaded(draft);
        }
    }

    @Override
    public void setProducts(ArrayList<OpportunityProduct> products) {
        draft.setProducts(products);
        if (getView() != null) {
            getView().onDataSourceLoaded(draft);
        }
    }

    @Override
    public void setDescription(String competitors) {
        draft.getDetails().setCompetitors(competitors);
        if (getView() != null) {
            getView().onDataSourceLoaded(draft);
        }
    }

    /**
     * The picker is preselected with the current contact person.
     */
    @Override
    public void selectContactPerson() {
        if (getView() == null) {
            return;
        }
        if (draft.getAccount() != null) {
            getView().onContactPersonFromAccountShouldBeSelected(draft.getAccount(), draft.getContact());
        } else if (draft.getCustomer() != null) {
            getView().onContactPersonFromCustomerShouldBeSelected(draft.getCustomer(), draft.getContact());
        }
    }

    @Override
    public void openProducts() {
        if (getView() != null) {
            getView().onProductsShouldBeOpened(draft.getProducts() != null
                    ? draft.getProducts() : new ArrayList<OpportunityProduct>());
        }
    }

    /**
     * The competitor list is fetched once and kept in the draft.
     */
    @Override
    public void loadCompetitors() {
        if (draft.getCompetitors() != null) {
            if (getView() != null) {
                getView().onCompetitorsShouldBeOpened(draft.getCompetitors(), draft.getDetails().getCompetitors());
            }
        } else if (!session.isConnected()) {
            if (getView() != null) {
                getView().onNoInternetConnection();
            }
        } else {
            if (getView() != null) {
                getView().showProgressIndicator();
            }
            apiService.getCompetitors(new Callback<Competitor[]>() {
                @Override
                public void onSuccess(Competitor[] competitors) {
                    draft.setCompetitors(competitors);
                    if (getView() != null) {
                        getView().hideProgressIndicator();
                        getView().onCompetitorsShouldBeOpened(competitors, draft.getDetails().getCompetitors());
                    }
                }

                @Override
                public void onError(InteractorException e) {
                    if (getView() != null) {
                        getView().hideProgressIndicator();
                        getView().onCompetitorsLoadingFailed(e);
                    }
                }
            });
        }
    }

    /**
     * A title, a stage and a trade date are required.
     */
    @Override
    public boolean isFormValid() {
        return draft != null
                && draft.getDetails().getTitle() != null && draft.getDetails().getTitle().length() > 0
                && draft.getStage() != null
                && draft.getDetails().getExpectingTradeDate() != null;
    }

    @Override
    public void save() {
        if (!session.isConnected()) {
            if (getView() != null) {
                getView().onNoInternetConnection();
            }
            return;
        }
        final OpportunityDetails details = draft.getDetails();
        Opportunity request = new Opportunity();
        request.setTitle(details.getTitle());
        if (draft.getAccount() != null) {
            request.setAccountId(draft.getAccount().getAccountId());
            request.setCustomerId(draft.getAccount().getCustomer().getId());
        } else {
            request.setCustomerId(draft.getCustomer().getId());
        }
        if (draft.getContact() != null) {
            request.setContactId(draft.getContact().getId());
        }
        request.setStage(draft.getStage());
        request.setProbabilityToGain(details.getProbabilityToGain());
        request.setExpectingTradeDate(details.getExpectingTradeDate());
        request.setCompetition(details.getCompetitors());
        request.setProducts(draft.getProducts());

        if (getView() != null) {
            getView().showProgressIndicator();
        }
        Callback<RecordReference> callback = new Callback<RecordReference>() {
            @Override
            public void onSuccess(RecordReference reference) {
                // The pipeline list is reloaded so it shows the saved opportunity.
                opportunityCache.refresh();
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onSaved(reference, details.getTitle());
                }
            }

            @Override
            public void onError(InteractorException e) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onErrorOccurredDuringSaving();
                }
            }
        };
        if (details.getId() > 0) {
            apiService.saveOpportunity(details.getId(), request, callback);
        } else {
            apiService.postOpportunity(request, callback);
        }
    }
}
