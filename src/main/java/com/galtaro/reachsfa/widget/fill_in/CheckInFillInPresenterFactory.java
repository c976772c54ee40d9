/*
 * Dagger factory that builds the fill-in presenter by drawing one instance from each of five
 * providers and passing them to CheckInFillInModule.providePresenter. Nothing is cached here, so
 * every get() runs the module again and pulls fresh values from the providers.
 */
package com.galtaro.reachsfa.widget.fill_in;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckInFillInPresenterFactory implements Factory<CheckInFillInPresenter> {
    private final CheckInFillInModule module;

    /**
     * Each provider field backs one argument of providePresenter.
     */
    private final Provider<PreferencesStore> repositoryProvider;

    private final Provider<ReachRepository> apiServiceProvider;

    private final Provider<ConnectivityChecker> settingsProvider;

    private final Provider<ItemCache> visitDataSourceProvider;

    private final Provider<CustomerDataSource> locationDataSourceProvider;

    public CheckInFillInPresenterFactory(
            CheckInFillInModule module,
            Provider<PreferencesStore> repositoryProvider,
            Provider<ReachRepository> apiServiceProvider,
            Provider<ConnectivityChecker> settingsProvider,
            Provider<ItemCache> visitDataSourceProvider,
            Provider<CustomerDataSource> locationDataSourceProvider) {
        // These null checks are Java asserts, so they take effect only when assertions are
        // enabled.
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert visitDataSourceProvider != null;
        this.visitDataSourceProvider = visitDataSourceProvider;
        assert locationDataSourceProvider != null;
        this.locationDataSourceProvider = locationDataSourceProvider;
    }

    @Override
    public CheckInFillInPresenter get() {
        // get() and createPresenter() follow the same path; get() satisfies the Factory interface.
        return createPresenter();
    }

    public CheckInFillInPresenter createPresenter() {
        // Provider results are passed in the order the module method declares them: preferences,
        // repository, connectivity checker, item cache, customer data source. A null presenter
        // becomes a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.providePresenter(
                        repositoryProvider.get(),
                        apiServiceProvider.get(),
                        settingsProvider.get(),
                        visitDataSourceProvider.get(),
                        locationDataSourceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that forwards to the constructor with the same arguments in the same
     * order.
     */
    public static Factory<CheckInFillInPresenter> create(
            CheckInFillInModule module,
            Provider<PreferencesStore> repositoryProvider,
            Provider<ReachRepository> apiServiceProvider,
            Provider<ConnectivityChecker> settingsProvider,
            Provider<ItemCache> visitDataSourceProvider,
            Provider<CustomerDataSource> locationDataSourceProvider) {
        return new CheckInFillInPresenterFactory(
                module,
                repositoryProvider,
                apiServiceProvider,
                settingsProvider,
                visitDataSourceProvider,
                locationDataSourceProvider);
    }

}
