/*
 * Presenter contract for the opportunity screen. It loads by id, records the chosen account or
 * prospect, refreshes the view and exposes the draft being built.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo;

import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.mvp.Presenter;

interface OpportunityPresenter extends Presenter<OpportunityView> {

    void loadAccount(long accountId);

    OpportunityDraft getOpportunityDraft();

    void selectProspect(Customer prospect);

    void selectAccount(Account account);

    void refreshData();

    void loadProspect(long accountId);

    void loadOpportunity(long opportunityId);
}
