/*
 * Supplies the presenter for the GCS cases screen, building a GCSCasesPresenterImpl from the
 * repository and the connectivity checker that the component gets from AppComponent.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class GCSCasesModule {

    @Provides
    GCSCasesPresenter providePresenter(final ReachRepository apiManager,
                                                final ConnectivityChecker connectionChecker) {
        return new GCSCasesPresenterImpl(apiManager, connectionChecker);
    }
}
