/*
 * Lets the GCS cases view set an account id and then load that account's cases.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs;

import com.galtaro.reachsfa.mvp.Presenter;

interface GCSCasesPresenter extends Presenter<GCSCasesView> {

    void setAccountId(long accountId);

    void loadCases();
}
