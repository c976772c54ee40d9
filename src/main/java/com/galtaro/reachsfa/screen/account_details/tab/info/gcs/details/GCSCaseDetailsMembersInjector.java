/*
 * Copies one value from each of seven providers into fields of the case-details activity. The
 * component obtains it through create, and injectMembers delegates all work to injectFields.
 * injectFields reads the providers in a fixed order, with the presenter last. Every get runs at
 * injection time, so a failing provider surfaces inside the activity's onCreate.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs.details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GCSCaseDetailsMembersInjector implements MembersInjector<GCSCaseDetailsActivity> {
    private final Provider<PreferencesStore> preferencesManagerProvider;
    private final Provider<ReachRepository> apiManagerProvider;
    private final Provider<ConnectivityChecker> connectionCheckerProvider;
    private final Provider<CountryCodes> countryCodesHelperProvider;
    private final Provider<TimelineSource> timelineDataSourceProvider;
    private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
    private final Provider<CaseDetailsPresenter> presenterProvider;

    public GCSCaseDetailsMembersInjector(Provider<PreferencesStore> preferencesManagerProvider,
                                  Provider<ReachRepository> apiManagerProvider,
                                  Provider<ConnectivityChecker> connectionCheckerProvider,
                                  Provider<CountryCodes> countryCodesHelperProvider,
                                  Provider<TimelineSource> timelineDataSourceProvider,
                                  Provider<OutcomeHandler> checkInNotificationManagerProvider,
                                  Provider<CaseDetailsPresenter> presenterProvider) {
        // These checks run only when assertions are enabled. Otherwise a null provider surfaces
        // later as a NullPointerException inside injectFields.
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

    @SuppressWarnings("NullableProblems")
    @Override
    public void injectMembers(GCSCaseDetailsActivity instance) {
        // All the work, including the null check, happens in injectFields, which is also public.
        injectFields(instance);
    }

    public static MembersInjector<GCSCaseDetailsActivity> create(
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<CountryCodes> countryCodesHelperProvider,
            Provider<TimelineSource> timelineDataSourceProvider,
            Provider<OutcomeHandler> checkInNotificationManagerProvider,
            Provider<CaseDetailsPresenter> presenterProvider) {
        return new GCSCaseDetailsMembersInjector(
                preferencesManagerProvider,
                apiManagerProvider,
                connectionCheckerProvider,
                countryCodesHelperProvider,
                timelineDataSourceProvider,
                checkInNotificationManagerProvider,
                presenterProvider);
    }

    public void injectFields(GCSCaseDetailsActivity instance) {
        // A null activity fails with an explicit message before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each get resolves through the app component at this moment, so these fields hold
        // whatever it returns during the activity's onCreate.
        instance.mPreferencesManager = preferencesManagerProvider.get();
        instance.mApiManager = apiManagerProvider.get();
        instance.mConnectionChecker = connectionCheckerProvider.get();
        instance.mCountryCodesHelper = countryCodesHelperProvider.get();
        instance.mTimelineDataSource = timelineDataSourceProvider.get();
        instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
        // Assigned last. Through the DoubleCheck provider, this is the component's single
        // presenter instance.
        instance.mPresenter = presenterProvider.get();
    }
}
