package com.galtaro.reachsfa.screen.pipeline.new_oppo.edit;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Competitor;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.OpportunityProduct;
import com.galtaro.reachsfa.model.RecordReference;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.OpportunityDraft;

import java.util.ArrayList;
import java.util.Date;

/**
 * The opportunity form (EditOpportunityFragment): the host hands it the shared draft, and the
 * presenter redraws it and sends it to the contact, products and competitors screens.
 */
public interface EditOpportunityView extends MvpView {
    void setDataSource(OpportunityDraft dataItem);

    void onDataSourceLoaded(OpportunityDraft dataItem);

    void setupUIForEdit(OpportunityDraft dataItem);

    void onContactPersonFromAccountShouldBeSelected(Account account, Contact primaryContact);

    void onContactPersonFromCustomerShouldBeSelected(Customer customer, Contact primaryContact);

    void onCompetitorsShouldBeOpened(Competitor[] competitors, String selectedCompetitorsIds);

    void onCompetitorsLoadingFailed(InteractorException e);

    void onProductsShouldBeOpened(ArrayList<OpportunityProduct> opportunityProducts);

    void onExpectingTradeDateChanged(Date expectingTradeDate);

    void onErrorOccurredDuringSaving();

    void onSaved(RecordReference reference, String objectiveId);

    void showProgressIndicator();

    void hideProgressIndicator();

    void onNoInternetConnection();
}
