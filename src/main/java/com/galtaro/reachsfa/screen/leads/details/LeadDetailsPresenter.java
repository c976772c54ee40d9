/*
 * Presenter contract: set the lead id, then disqualify or convert that lead.
 */
package com.galtaro.reachsfa.screen.leads.details;

import com.galtaro.reachsfa.mvp.Presenter;

interface LeadDetailsPresenter extends Presenter<LeadDetailsView> {
    void setLeadId(long leadId);
    void disqualifyLead();
    void convertToProspect();
}
