/*
 * Implements Dagger's MembersInjector to fill the seven dependency fields of a ProductsActivity
 * from seven providers. The static create method only forwards its arguments to the constructor,
 * which keeps each provider in a final field. injectMembers casts the object it is given and hands
 * it to injectActivity, which calls get() on every provider once per injection. Whether two
 * activities share an instance therefore depends on the providers, not on this class. Injection
 * has to run before the activity reads any of these fields.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.products;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductsActivityMembersInjector implements MembersInjector {
    private final Provider<PreferencesStore> preferencesManager;

    @Override
    public void injectMembers(Object instance) {
        // The raw MembersInjector signature takes any Object, so passing anything other than a
        // ProductsActivity throws ClassCastException here.
        injectActivity((ProductsActivity) instance);
    }

    private final Provider<ReachRepository> apiManager;
    private final Provider<ConnectivityChecker> connectionChecker;
    private final Provider<CountryCodes> countryCodesHelper;
    private final Provider<TimelineSource> timelineDataSource;
    private final Provider<OutcomeHandler> checkInNotificationManager;
    private final Provider<ProductsPresenter> presenter;

    public ProductsActivityMembersInjector(
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<CountryCodes> countryCodesHelperProvider,
            Provider<TimelineSource> timelineDataSourceProvider,
            Provider<OutcomeHandler> checkInNotificationManagerProvider,
            Provider<ProductsPresenter> presenterProvider) {
        // These asserts only run when assertions are enabled; otherwise a null provider is stored
        // and fails with a NullPointerException at the first get() in injectActivity.
        assert preferencesManagerProvider != null;
        this.preferencesManager = preferencesManagerProvider;
        assert apiManagerProvider != null;
        this.apiManager = apiManagerProvider;
        assert connectionCheckerProvider != null;
        this.connectionChecker = connectionCheckerProvider;
        assert countryCodesHelperProvider != null;
        this.countryCodesHelper = countryCodesHelperProvider;
        assert timelineDataSourceProvider != null;
        this.timelineDataSource = timelineDataSourceProvider;
        assert checkInNotificationManagerProvider != null;
        this.checkInNotificationManager = checkInNotificationManagerProvider;
        assert presenterProvider != null;
        this.presenter = presenterProvider;
    }

    public static MembersInjector<ProductsActivity> create(
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<CountryCodes> countryCodesHelperProvider,
            Provider<TimelineSource> timelineDataSourceProvider,
            Provider<OutcomeHandler> checkInNotificationManagerProvider,
            Provider<ProductsPresenter> presenterProvider) {
        // Arguments are passed on in the same order as the constructor's parameters.
        return new ProductsActivityMembersInjector(
                preferencesManagerProvider,
                apiManagerProvider,
                connectionCheckerProvider,
                countryCodesHelperProvider,
                timelineDataSourceProvider,
                checkInNotificationManagerProvider,
                presenterProvider);
    }

    public void injectActivity(ProductsActivity instance) {
        // A null activity is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in declaration order; if one get() throws, the fields after it stay
        // unset.
        instance.mPreferencesManager = preferencesManager.get();
        instance.mApiManager = apiManager.get();
        instance.mConnectionChecker = connectionChecker.get();
        instance.mCountryCodesHelper = countryCodesHelper.get();
        instance.mTimelineDataSource = timelineDataSource.get();
        instance.mCheckInNotificationManager = checkInNotificationManager.get();
        instance.mPresenter = presenter.get();
    }
}
