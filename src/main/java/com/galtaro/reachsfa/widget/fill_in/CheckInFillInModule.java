/*
 * Dagger module that builds a new CheckInFillInPresenterImpl on each call from the preferences
 * store, the repository, the connectivity checker, the item cache and the customer data source.
 */
package com.galtaro.reachsfa.widget.fill_in;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.Module;
import dagger.Provides;

@Module
public class CheckInFillInModule {
    @Provides
    CheckInFillInPresenter providePresenter(PreferencesStore preferencesStore,
                                            ReachRepository apiService,
                                            ConnectivityChecker settings,
                                            ItemCache visitDataSource,
                                            CustomerDataSource contactDataSource) {
        // Arguments are passed in the constructor's order, and the module adds no caching of its
        // own.
        return new CheckInFillInPresenterImpl(preferencesStore, apiService,
                settings, visitDataSource, contactDataSource);
    }
}
