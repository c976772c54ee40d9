/*
 * Copies values from eight providers onto fields of a ProspectExpandedActivity. The component
 * builds one instance through create and calls injectMembers from its inject method. Each
 * injection calls get() once per provider in a fixed order. The services come from AppComponent
 * getters at that moment, while the two presenters come from the component's cached providers.
 * Only the providers are held, so one injector can serve any number of activities.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.prospect;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.checkin.CheckInPresenter;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProspectMembersInjector implements MembersInjector<ProspectExpandedActivity> {
    private final Provider<PreferencesStore> preferencesManagerProvider;
    private final Provider<ReachRepository> apiManagerProvider;
    private final Provider<ConnectivityChecker> connectionCheckerProvider;
    private final Provider<CountryCodes> countryCodesHelperProvider;
    private final Provider<TimelineSource> timelineDataSourceProvider;
    private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
    private final Provider<ProspectPresenter> presenterProvider;
    private final Provider<CheckInPresenter> walkInFlowManagerProvider;

    public ProspectMembersInjector(Provider<PreferencesStore> preferencesManagerProvider,
                                          Provider<ReachRepository> apiManagerProvider,
                                          Provider<ConnectivityChecker> connectionCheckerProvider,
                                          Provider<CountryCodes> countryCodesHelperProvider,
                                          Provider<TimelineSource> timelineDataSourceProvider,
                                          Provider<OutcomeHandler> checkInNotificationManagerProvider,
                                          Provider<ProspectPresenter> presenterProvider,
                                          Provider<CheckInPresenter> walkInFlowManagerProvider) {
        // The asserts reject null providers only when assertions are enabled. Otherwise a null is
        // stored, and the failure shows up as a NullPointerException inside injectFields.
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
        assert walkInFlowManagerProvider != null;
        this.walkInFlowManagerProvider = walkInFlowManagerProvider;
    }

    /**
     * Passes the eight providers through unchanged in the constructor's order. Every parameter has
     * a distinct type, so a misordered call does not compile.
     */
    public static MembersInjector<ProspectExpandedActivity> create(Provider<PreferencesStore> preferencesManagerProvider,
                                                                 Provider<ReachRepository> apiManagerProvider,
                                                                 Provider<ConnectivityChecker> connectionCheckerProvider,
                                                                 Provider<CountryCodes> countryCodesHelperProvider,
                                                                 Provider<TimelineSource> timelineDataSourceProvider,
                                                                 Provider<OutcomeHandler> checkInNotificationManagerProvider,
                                                                 Provider<ProspectPresenter> presenterProvider,
                                                                 Provider<CheckInPresenter> walkInFlowManagerProvider) {
        return new ProspectMembersInjector(preferencesManagerProvider, apiManagerProvider, connectionCheckerProvider,
                countryCodesHelperProvider, timelineDataSourceProvider, checkInNotificationManagerProvider,
                presenterProvider, walkInFlowManagerProvider);
    }


    /**
     * Delegates to injectFields, which is also public and does the same work.
     */
    @Override
    public void injectMembers(ProspectExpandedActivity instance) {

        injectFields(instance);
    }

    public void injectFields(ProspectExpandedActivity instance) {
        // A null activity fails at once with a message, before any provider's get() runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {

            // Assignments follow the constructor's parameter order. Any get() may throw
            // NullPointerException from checkNotNull if its AppComponent getter returns null,
            // which leaves the fields after it unassigned.
            instance.mPreferencesManager = this.preferencesManagerProvider.get();
            instance.mApiManager = this.apiManagerProvider.get();
            instance.mConnectionChecker = connectionCheckerProvider.get();
            instance.mCountryCodesHelper = countryCodesHelperProvider.get();
            instance.mTimelineDataSource = timelineDataSourceProvider.get();
            instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
            // These two come from DoubleCheck-wrapped providers in the component, so a second
            // injection with the same component assigns the same presenter objects.
            instance.mPresenter = presenterProvider.get();
            instance.mWalkInFlowManager = walkInFlowManagerProvider.get();
        }
    }
}
