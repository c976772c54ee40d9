/*
 * Holds eight providers and, on injectMembers, assigns one value from each to the matching field
 * of a MarkDetailsActivity. The component passes the providers in a fixed order through create.
 * Injection must happen before any of those fields is read, which is why the activity injects in
 * onCreate before it touches mPresenter. Each call to injectMembers asks every provider again, so
 * whether a field gets a shared object or a new one depends on that provider.
 */
package com.galtaro.reachsfa.screen.mapper.marked.details;

import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.util.HereMapImageHelper;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarkDetailsMembersInjector implements MembersInjector<MarkDetailsActivity> {
    private final Provider<PreferencesStore> preferencesManagerProvider;
    private final Provider<ReachRepository> apiManagerProvider;
    private final Provider<ConnectivityChecker> connectionCheckerProvider;
    private final Provider<CountryCodes> countryCodesHelperProvider;
    private final Provider<TimelineSource> timelineDataSourceProvider;
    private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
    private final Provider<MarkDetailsPresenter> markDetailsPresenterProvider;
    private final Provider<HereMapImageHelper> hereMapImageHelperProvider;

    /**
     * These asserts only run when Java assertions are enabled. Without them, a null provider shows
     * up only as a NullPointerException when injectMembers calls it.
     */
    public MarkDetailsMembersInjector(Provider<PreferencesStore> preferencesManagerProvider, Provider<ReachRepository> apiManagerProvider, Provider<ConnectivityChecker> connectionCheckerProvider, Provider<CountryCodes> countryCodesHelperProvider, Provider<TimelineSource> timelineDataSourceProvider, Provider<OutcomeHandler> checkInNotificationManagerProvider, Provider<MarkDetailsPresenter> markDetailsPresenterProvider, Provider<HereMapImageHelper> hereMapImageHelperProvider) {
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
        assert markDetailsPresenterProvider != null;
        this.markDetailsPresenterProvider = markDetailsPresenterProvider;
        assert hereMapImageHelperProvider != null;
        this.hereMapImageHelperProvider = hereMapImageHelperProvider;
    }

    /**
     * Static entry point used by the component; it does nothing beyond calling the constructor.
     */
    public static MembersInjector<MarkDetailsActivity> create(Provider<PreferencesStore> preferencesManagerProvider, Provider<ReachRepository> apiManagerProvider, Provider<ConnectivityChecker> connectionCheckerProvider, Provider<CountryCodes> countryCodesHelperProvider, Provider<TimelineSource> timelineDataSourceProvider, Provider<OutcomeHandler> checkInNotificationManagerProvider, Provider<MarkDetailsPresenter> markDetailsPresenterProvider, Provider<HereMapImageHelper> hereMapImageHelperProvider) {
        return new MarkDetailsMembersInjector(preferencesManagerProvider, apiManagerProvider, connectionCheckerProvider, countryCodesHelperProvider, timelineDataSourceProvider, checkInNotificationManagerProvider, markDetailsPresenterProvider, hereMapImageHelperProvider);
    }

    public void injectMembers(MarkDetailsActivity instance) {
        // A null target fails with a NullPointerException before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in this order, so a provider that throws leaves every field after it
        // unassigned.
        instance.mPreferencesManager = preferencesManagerProvider.get();
        instance.mApiManager = apiManagerProvider.get();
        instance.mConnectionChecker = connectionCheckerProvider.get();
        instance.mCountryCodesHelper = countryCodesHelperProvider.get();
        instance.mTimelineDataSource = timelineDataSourceProvider.get();
        instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
        // This is the component's memoized provider, so repeated injection through one component
        // yields the same presenter.
        instance.mPresenter = markDetailsPresenterProvider.get();
        instance.mHereMapImageHelper = hereMapImageHelperProvider.get();
    }
}
