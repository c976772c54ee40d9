/*
 * Supplies the case-details presenter by building a new CaseDetailsPresenterImpl from the
 * repository and connectivity checker on each call, leaving any reuse to the caller.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs.details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module public class GCSCaseDetailsModule {

    @Provides
    CaseDetailsPresenter providePresenter(ReachRepository apiManager, ConnectivityChecker connectionChecker) {
        return new CaseDetailsPresenterImpl(apiManager, connectionChecker);
    }
}
