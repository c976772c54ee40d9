/*
 * Makes LoginPresenter objects on request. It holds a LoginModule and five dependency providers,
 * and each get pulls a fresh value from every provider and passes them to
 * LoginModule.providePresenter. It caches nothing itself: LoginComponentImpl wraps it in
 * DoubleCheck to keep a single presenter.
 */
package com.galtaro.reachsfa.screen.login;

import android.content.Context;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<LoginPresenter> {
    private final LoginModule module;
    private final Provider<ReachRepository> apiManagerProvider;
    private final Provider<ConnectivityChecker> connectionCheckerProvider;
    private final Provider<PreferencesStore> preferencesManagerProvider;
    private final Provider<GraphService> graphClientProvider;
    private final Provider<Context> contextProvider;

    public PresenterFactory(
            LoginModule module,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<GraphService> graphClientProvider,
            Provider<Context> contextProvider) {
        // These asserts only run when assertions are enabled. Otherwise a null module or provider
        // only fails once get is called.
        assert module != null;
        this.module = module;
        assert apiManagerProvider != null;
        this.apiManagerProvider = apiManagerProvider;
        assert connectionCheckerProvider != null;
        this.connectionCheckerProvider = connectionCheckerProvider;
        assert preferencesManagerProvider != null;
        this.preferencesManagerProvider = preferencesManagerProvider;
        assert graphClientProvider != null;
        this.graphClientProvider = graphClientProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public LoginPresenter get() {
        return providePresenter();
    }

    /**
     * The five providers are read in the same order as providePresenter's parameters. A null
     * presenter from the module throws NullPointerException with this message.
     */
    public LoginPresenter providePresenter() {
        return Preconditions.checkNotNull(
                module.providePresenter(
                        apiManagerProvider.get(),
                        connectionCheckerProvider.get(),
                        preferencesManagerProvider.get(),
                        graphClientProvider.get(),
                        contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static factory with the same parameters and order as the constructor. LoginComponentImpl
     * uses it when building its presenter provider.
     */
    public static Factory<LoginPresenter> create(
            LoginModule module,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<GraphService> graphClientProvider,
            Provider<Context> contextProvider) {
        return new PresenterFactory(
                module,
                apiManagerProvider,
                connectionCheckerProvider,
                preferencesManagerProvider,
                graphClientProvider,
                contextProvider);
    }
}
