/*
 * Actions the leads screen sends its presenter: reload, filter, open a lead, and drop a lead after
 * the details screen finishes.
 */
package com.galtaro.reachsfa.screen.leads;

import com.galtaro.reachsfa.model.LeadSummary;
import com.galtaro.reachsfa.mvp.Presenter;

public interface LeadsPresenter extends Presenter<LeadsView> {

    void loadLeads();

    void search(String text);

    void selectLead(LeadSummary lead);

    void onLeadDisqualified(long leadId);

    void onLeadConverted(long leadId);
}
