/*
 * Fills RemindersActivity's injected fields from seven providers supplied at construction. create
 * wraps the constructor, and injectMembers delegates to injectFields, which calls get on each
 * provider and assigns the result. Whether a call yields a new or shared object depends on the
 * provider, such as the DoubleCheck-wrapped presenter provider in DaggerRemindersComponent.
 */
package com.galtaro.reachsfa.screen.reminders;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemindersActivityMembersInjector implements MembersInjector<RemindersActivity> {
    /**
     * Constructor parameter order matches these fields; DaggerRemindersComponent passes its
     * ReachRepository provider here as apiManagerProvider.
     */
    private final Provider<PreferencesStore> preferencesManagerProvider;
    private final Provider<ReachRepository> apiManagerProvider;
    private final Provider<ConnectivityChecker> connectionCheckerProvider;
    private final Provider<CountryCodes> countryCodesHelperProvider;
    private final Provider<TimelineSource> timelineDataSourceProvider;
    private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
    /**
     * Supplies mPresenter, which the activity first uses in onStart.
     */
    private final Provider<RemindersPresenter> presenterProvider;

    /**
     * Required by MembersInjector; the null check lives in injectFields.
     */
    @Override
    public void injectMembers(RemindersActivity instance) {
        injectFields(instance);
    }

    public RemindersActivityMembersInjector(Provider<PreferencesStore> preferencesManagerProvider,
                                            Provider<ReachRepository> apiManagerProvider,
                                            Provider<ConnectivityChecker> connectionCheckerProvider,
                                            Provider<CountryCodes> countryCodesHelperProvider,
                                            Provider<TimelineSource> timelineDataSourceProvider,
                                            Provider<OutcomeHandler> checkInNotificationManagerProvider,
                                            Provider<RemindersPresenter> presenterProvider) {
        // Asserts act only when assertions are enabled, so a null provider may otherwise surface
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

    /**
     * Static factory taking the same seven providers in the same order as the constructor.
     */
    public static MembersInjector<RemindersActivity> create(
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<CountryCodes> countryCodesHelperProvider,
            Provider<TimelineSource> timelineDataSourceProvider,
            Provider<OutcomeHandler> checkInNotificationManagerProvider,
            Provider<RemindersPresenter> presenterProvider) {
        return new RemindersActivityMembersInjector(
                preferencesManagerProvider,
                apiManagerProvider,
                connectionCheckerProvider,
                countryCodesHelperProvider,
                timelineDataSourceProvider,
                checkInNotificationManagerProvider,
                presenterProvider);
    }

    /**
     * Throws NullPointerException for a null activity before touching any provider.
     */
    public void injectFields(RemindersActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignments run in field order; if a provider throws, for example because an
        // AppComponent getter returned null, the fields after it stay unset.
        instance.mPreferencesManager = preferencesManagerProvider.get();
        instance.mApiManager = apiManagerProvider.get();
        instance.mConnectionChecker = connectionCheckerProvider.get();
        instance.mCountryCodesHelper = countryCodesHelperProvider.get();
        instance.mTimelineDataSource = timelineDataSourceProvider.get();
        instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
        // The presenter is assigned last, after every dependency set above.
        instance.mPresenter = presenterProvider.get();
    }
}
