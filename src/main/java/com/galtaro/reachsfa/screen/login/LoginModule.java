/*
 * Tells Dagger how to make the login presenter from five dependencies.
 */
package com.galtaro.reachsfa.screen.login;

import android.content.Context;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginModule {
    /**
     * Returns a new LoginPresenterImpl on every call. It carries no scope, so the single reused
     * presenter comes from the DoubleCheck wrapper in LoginComponentImpl.
     */
    @Provides
    LoginPresenter providePresenter(ReachRepository apiManager,
                                    ConnectivityChecker connectionChecker,
                                    PreferencesStore preferencesManager,
                                    GraphService graphClient,
                                    Context context) {
        return new LoginPresenterImpl(apiManager, connectionChecker, preferencesManager, graphClient, context);
    }


}
