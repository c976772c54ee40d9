/*
 * Assigns one value from each of seven providers to the matching field of a
 * NewMarkedPlaceActivity. The component creates this injector once through create and calls
 * injectMembers for each activity. Every injection calls get on all seven providers, so
 * non-memoized providers query AppComponent again each time, while the presenter provider returns
 * its cached instance. Only mPresenter among the assigned fields is declared in the activity
 * itself.
 */
package com.galtaro.reachsfa.screen.mapper.marked.new_mark;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewMarkedPlaceMembersInjector implements MembersInjector<NewMarkedPlaceActivity> {
    private final Provider<PreferencesStore> preferencesManagerProvider;

    private final Provider<ReachRepository> apiManagerProvider;

    private final Provider<ConnectivityChecker> connectionCheckerProvider;

    private final Provider<CountryCodes> countryCodesHelperProvider;

    private final Provider<TimelineSource> timelineDataSourceProvider;

    private final Provider<OutcomeHandler> checkInNotificationManagerProvider;

    private final Provider<NewMarkedPlacePresenter> presenterProvider;

    /**
     * The asserts run only when assertions are enabled. Otherwise a null provider is stored as is
     * and fails at its first get.
     */
    public NewMarkedPlaceMembersInjector(
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<CountryCodes> countryCodesHelperProvider,
            Provider<TimelineSource> timelineDataSourceProvider,
            Provider<OutcomeHandler> checkInNotificationManagerProvider,
            Provider<NewMarkedPlacePresenter> presenterProvider) {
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
     * The parameters are in the same order as the constructor's, and the component passes its
     * providers in this order.
     */
    public static MembersInjector<NewMarkedPlaceActivity> create(
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<CountryCodes> countryCodesHelperProvider,
            Provider<TimelineSource> timelineDataSourceProvider,
            Provider<OutcomeHandler> checkInNotificationManagerProvider,
            Provider<NewMarkedPlacePresenter> presenterProvider) {
        return new NewMarkedPlaceMembersInjector(
                preferencesManagerProvider,
                apiManagerProvider,
                connectionCheckerProvider,
                countryCodesHelperProvider,
                timelineDataSourceProvider,
                checkInNotificationManagerProvider,
                presenterProvider);
    }


    public void injectFields(NewMarkedPlaceActivity instance) {
        // The null check comes before any provider is queried, so a null instance consumes
        // nothing.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPreferencesManager = preferencesManagerProvider.get();
        instance.mApiManager = apiManagerProvider.get();
        instance.mConnectionChecker = connectionCheckerProvider.get();
        instance.mCountryCodesHelper = countryCodesHelperProvider.get();
        instance.mTimelineDataSource = timelineDataSourceProvider.get();
        instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
        // The presenter is assigned last. onCreate depends on this field being set before it reads
        // the intent extras.
        instance.mPresenter = presenterProvider.get();
    }

    @Override
    public void injectMembers(NewMarkedPlaceActivity instance) {
        // This is the entry point of the MembersInjector interface, and it only delegates.
        injectFields(instance);
    }
}
