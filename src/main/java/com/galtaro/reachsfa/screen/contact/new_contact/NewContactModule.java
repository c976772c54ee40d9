/*
 * Dagger module that binds NewContactPresenter to NewContactPresenterImpl.
 */
package com.galtaro.reachsfa.screen.contact.new_contact;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class NewContactModule {

    /**
     * Has no scope annotation, so each request builds a fresh presenter from the three injected
     * dependencies.
     */
    @Provides
    NewContactPresenter provideNewContactPresenter(ReachRepository apiManager, ConnectivityChecker connectionChecker,
                                                   CountryCodes countryCodesHelper) {
        return new NewContactPresenterImpl(apiManager, connectionChecker, countryCodesHelper);
    }
}
