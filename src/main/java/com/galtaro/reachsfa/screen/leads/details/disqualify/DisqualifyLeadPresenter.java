/*
 * Contract between DisqualifyLeadActivity and its presenter: call initialize first, then the
 * reason and comment setters, hasReason for the Done button state, and disqualify to submit.
 */
package com.galtaro.reachsfa.screen.leads.details.disqualify;

import com.galtaro.reachsfa.mvp.Presenter;

interface DisqualifyLeadPresenter extends Presenter<DisqualifyLeadView> {
    void initialize(long leadId, String[] reasons);

    void selectReason();

    void setReason(String value);

    void setComment(String comment);

    boolean hasReason();

    void disqualify();
}
