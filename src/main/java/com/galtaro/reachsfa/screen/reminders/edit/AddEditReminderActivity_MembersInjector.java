/*
 * Fills the fields of AddEditReminderActivity for Dagger. It holds one Provider per injectable
 * field, and injectMembers takes a value from each provider and writes it into the matching field
 * of the target. Six of these fields are inherited, since the activity itself declares only
 * mPresenter. create is a static factory equivalent to the constructor.
 */
package com.galtaro.reachsfa.screen.reminders.edit;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddEditReminderActivity_MembersInjector
        implements MembersInjector<AddEditReminderActivity> {
    /**
     * Each provider supplies exactly one field, named alike, that injectMembers writes.
     */
    private final Provider<PreferencesStore> preferencesManagerProvider;
    private final Provider<ReachRepository> apiManagerProvider;
    private final Provider<ConnectivityChecker> connectionCheckerProvider;
    private final Provider<CountryCodes> countryCodesHelperProvider;
    private final Provider<TimelineSource> timelineDataSourceProvider;
    private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
    private final Provider<ReminderEditPresenter> presenterProvider;

    public AddEditReminderActivity_MembersInjector(
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<CountryCodes> countryCodesHelperProvider,
            Provider<TimelineSource> timelineDataSourceProvider,
            Provider<OutcomeHandler> checkInNotificationManagerProvider,
            Provider<ReminderEditPresenter> presenterProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider
        // surfaces later, as an exception in injectMembers.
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

    public static MembersInjector<AddEditReminderActivity> create(
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<CountryCodes> countryCodesHelperProvider,
            Provider<TimelineSource> timelineDataSourceProvider,
            Provider<OutcomeHandler> checkInNotificationManagerProvider,
            Provider<ReminderEditPresenter> presenterProvider) {

        return new AddEditReminderActivity_MembersInjector(preferencesManagerProvider, apiManagerProvider, connectionCheckerProvider, countryCodesHelperProvider, timelineDataSourceProvider, checkInNotificationManagerProvider, presenterProvider);
    }

    @Override
    public void injectMembers(AddEditReminderActivity instance) {
        // A null target is rejected with an explicit NullPointerException before any provider is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get is called on every injection, so whether two injected activities share an object
            // depends on how each provider is scoped.
            instance.mPreferencesManager = this.preferencesManagerProvider.get();
            instance.mApiManager = this.apiManagerProvider.get();
            instance.mConnectionChecker = this.connectionCheckerProvider.get();
            instance.mCountryCodesHelper = this.countryCodesHelperProvider.get();
            instance.mTimelineDataSource = this.timelineDataSourceProvider.get();
            instance.mCheckInNotificationManager = this.checkInNotificationManagerProvider.get();
            // The presenter is written last, after all inherited fields are set.
            instance.mPresenter = this.presenterProvider.get();
        }
    }
}
