/*
 * Presenter contract for the visits screen. The caller sets the type and id first, then loads, and
 * forwards row taps through openCommunication.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.visits;

import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.mvp.Presenter;

interface VisitsPresenter extends Presenter<VisitsView> {

    void openCommunication(Communication item);

    void setVisitParams(VisitType visitType, long id);

    void loadCommunications();

    VisitType getVisitType();

}
