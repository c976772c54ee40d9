/*
 * Copies one value from each of seven providers into the fields of a DisqualifyLeadActivity. The
 * component builds it once with its providers and calls injectMembers from inject. The constructor
 * only stores the providers, and every value is fetched at injection time, so the uncached
 * providers yield whatever the app component returns at that moment. Six of the targets are fields
 * the activity inherits; only mPresenter is declared in DisqualifyLeadActivity itself.
 */
package com.galtaro.reachsfa.screen.leads.details.disqualify;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisqualifyLeadActivity_MembersInjector
        implements MembersInjector<DisqualifyLeadActivity> {
    private final Provider<PreferencesStore> preferencesManagerProvider;
    private final Provider<ReachRepository> apiManagerProvider;
    private final Provider<ConnectivityChecker> connectionCheckerProvider;
    private final Provider<CountryCodes> countryCodesHelperProvider;
    private final Provider<TimelineSource> timelineDataSourceProvider;
    private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
    private final Provider<DisqualifyLeadPresenter> presenterProvider;

    public DisqualifyLeadActivity_MembersInjector(
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<CountryCodes> countryCodesHelperProvider,
            Provider<TimelineSource> timelineDataSourceProvider,
            Provider<OutcomeHandler> checkInNotificationManagerProvider,
            Provider<DisqualifyLeadPresenter> presenterProvider) {
        // These asserts are skipped unless assertions are enabled, so a null provider would
        // otherwise show up only as a NullPointerException inside injectMembers.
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
     * Static factory the component uses; it does the same as calling the constructor.
     */
    public static MembersInjector<DisqualifyLeadActivity> create(
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<CountryCodes> countryCodesHelperProvider,
            Provider<TimelineSource> timelineDataSourceProvider,
            Provider<OutcomeHandler> checkInNotificationManagerProvider,
            Provider<DisqualifyLeadPresenter> presenterProvider) {
        return new DisqualifyLeadActivity_MembersInjector(
                preferencesManagerProvider,
                apiManagerProvider,
                connectionCheckerProvider,
                countryCodesHelperProvider,
                timelineDataSourceProvider,
                checkInNotificationManagerProvider,
                presenterProvider);
    }

    @Override
    public void injectMembers(DisqualifyLeadActivity instance) {
        // Explicit check so that a null activity fails with a clear message before any provider is
        // called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in provider order; mPresenter comes last and, through the
        // component's caching provider, is the same presenter every time this component injects.
        instance.mPreferencesManager = preferencesManagerProvider.get();
        instance.mApiManager = apiManagerProvider.get();
        instance.mConnectionChecker = connectionCheckerProvider.get();
        instance.mCountryCodesHelper = countryCodesHelperProvider.get();
        instance.mTimelineDataSource = timelineDataSourceProvider.get();
        instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
        instance.mPresenter = presenterProvider.get();
    }
}
