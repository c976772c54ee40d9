/*
 * Copies one value from each of seven providers into the matching fields of a
 * SelectEmployeeActivity. The providers are fixed at construction. injectMembers calls get() on
 * each of them every time it runs, so the activity receives whatever each provider returns,
 * whether that is a new or a cached object.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.employee;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectEmployeeMembersInjector implements MembersInjector<SelectEmployeeActivity> {
    private final Provider<PreferencesStore> preferencesManagerProvider;

    private final Provider<ReachRepository> apiManagerProvider;

    private final Provider<ConnectivityChecker> connectionCheckerProvider;

    private final Provider<CountryCodes> countryCodesHelperProvider;

    private final Provider<TimelineSource> timelineDataSourceProvider;

    private final Provider<OutcomeHandler> checkInNotificationManagerProvider;

    private final Provider<EmployeeFilterPresenter> presenterProvider;

    public SelectEmployeeMembersInjector(
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<CountryCodes> countryCodesHelperProvider,
            Provider<TimelineSource> timelineDataSourceProvider,
            Provider<OutcomeHandler> checkInNotificationManagerProvider,
            Provider<EmployeeFilterPresenter> presenterProvider) {
        // These asserts are checked only when Java assertions are enabled.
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

    /**
     * Static factory used by the component. The parameter order is the order in which the
     * component passes its providers.
     */
    public static MembersInjector<SelectEmployeeActivity> create(
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<CountryCodes> countryCodesHelperProvider,
            Provider<TimelineSource> timelineDataSourceProvider,
            Provider<OutcomeHandler> checkInNotificationManagerProvider,
            Provider<EmployeeFilterPresenter> presenterProvider) {
        return new SelectEmployeeMembersInjector(
                preferencesManagerProvider,
                apiManagerProvider,
                connectionCheckerProvider,
                countryCodesHelperProvider,
                timelineDataSourceProvider,
                checkInNotificationManagerProvider,
                presenterProvider);
    }

    @Override
    public void injectMembers(SelectEmployeeActivity instance) {
        // A null activity is rejected before any provider is touched, so no getter runs for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are assigned directly, not through setters, so they must stay accessible from
        // this package.
        instance.mPreferencesManager = preferencesManagerProvider.get();
        instance.mApiManager = apiManagerProvider.get();
        instance.mConnectionChecker = connectionCheckerProvider.get();
        instance.mCountryCodesHelper = countryCodesHelperProvider.get();
        instance.mTimelineDataSource = timelineDataSourceProvider.get();
        instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
        // The presenter is assigned last; SelectEmployeeActivity calls loadEmployees on it right
        // after inject returns.
        instance.mPresenter = presenterProvider.get();
    }

}
