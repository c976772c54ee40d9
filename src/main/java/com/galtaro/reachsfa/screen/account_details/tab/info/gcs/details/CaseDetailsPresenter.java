/*
 * Presenter contract: set a case id, then ask for that case to be loaded.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs.details;

import com.galtaro.reachsfa.mvp.Presenter;

interface CaseDetailsPresenter extends Presenter<CaseDetailsView> {

    void setCaseId(long caseId);

    void loadCase();

}
