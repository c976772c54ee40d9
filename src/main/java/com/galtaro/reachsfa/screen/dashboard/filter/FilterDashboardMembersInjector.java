/*
 * Fills a FilterDashboardActivity's injectable fields from seven providers. The component creates
 * one instance through create, and each injectMembers call pulls a value from every provider and
 * assigns it to the matching field.
 */
package com.galtaro.reachsfa.screen.dashboard.filter;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterDashboardMembersInjector implements MembersInjector<FilterDashboardActivity> {
    private final Provider<PreferencesStore> preferencesManagerProvider;
    private final Provider<ReachRepository> apiManagerProvider;
    private final Provider<ConnectivityChecker> connectionCheckerProvider;
    private final Provider<CountryCodes> countryCodesHelperProvider;
    private final Provider<TimelineSource> timelineDataSourceProvider;
    private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
    private final Provider<FilterDashboardPresenter> presenterProvider;

    public FilterDashboardMembersInjector(
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<CountryCodes> countryCodesHelperProvider,
            Provider<TimelineSource> timelineDataSourceProvider,
            Provider<OutcomeHandler> checkInNotificationManagerProvider,
            Provider<FilterDashboardPresenter> presenterProvider) {
        // The asserts run only when assertions are enabled; otherwise a null provider is stored
        // and the NullPointerException surfaces at the first injection.
        assert preferencesManagerProvider != null;
        this.preferencesManagerProvider = preferencesManagerProvider;
        assert apiManagerProvider != null;
        this.apiManagerProvider = apiManagerProvider;
        assert connectionCheckerProvider != null;
        this.connectionCheckerProvider = connectionCheckerProvider;
        assert countryCodesHelperProvider != null;
        this.countryCodesHelperProvider = countryCodesHelperProvider;
        assert timelineDataSourceProvider != null;
        this.timelineDataSourceProvider = timelineDataSourceProvider;
        assert checkInNotificationManagerProvider != null;
        this.checkInNotificationManagerProvider = checkInNotificationManagerProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(FilterDashboardActivity instance) {
        injectFields(instance);
    }

    /**
     * Static factory the component calls; it adds nothing beyond the constructor.
     */
    public static MembersInjector<FilterDashboardActivity> create(
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<CountryCodes> countryCodesHelperProvider,
            Provider<TimelineSource> timelineDataSourceProvider,
            Provider<OutcomeHandler> checkInNotificationManagerProvider,
            Provider<FilterDashboardPresenter> presenterProvider) {
        return new FilterDashboardMembersInjector(
                preferencesManagerProvider,
                apiManagerProvider,
                connectionCheckerProvider,
                countryCodesHelperProvider,
                timelineDataSourceProvider,
                checkInNotificationManagerProvider,
                presenterProvider);
    }

    /**
     * Every get runs at injection time, so the adapter providers read the app component now and
     * the presenter provider returns its cached instance. Fields are set in a fixed order, so a
     * provider that throws leaves the later fields unset.
     */
    public void injectFields(FilterDashboardActivity instance) {
        // A null activity gets an explicit NullPointerException with a message instead of failing
        // on the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPreferencesManager = preferencesManagerProvider.get();
        instance.mApiManager = apiManagerProvider.get();
        instance.mConnectionChecker = connectionCheckerProvider.get();
        instance.mCountryCodesHelper = countryCodesHelperProvider.get();
        instance.mTimelineDataSource = timelineDataSourceProvider.get();
        instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
        // mPresenter is assigned last, and the activity calls initFilter on it as soon as inject
        // returns.
        instance.mPresenter = presenterProvider.get();
    }
}
