/*
 * Wires the reminder edit screen. It builds providers that fetch shared services from an
 * AppComponent, wraps the presenter provider so one presenter is reused, and hands all of them to
 * a members injector for AddEditReminderActivity. Callers use builder(), must set an AppComponent,
 * may set a ReminderEditModule, then call build() and inject(activity). The presenter gets the
 * reminder repository and the network repository; the activity uses the same network provider.
 * Each provider backed by the AppComponent asks it again on every get() and throws
 * NullPointerException if the answer is null.
 */
package com.galtaro.reachsfa.screen.reminders.edit;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.reminder.ReminderRepository;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReminderEditComponentImpl implements ReminderEditComponent {
    /**
     * Created last in initialize because it needs every provider below.
     */
    private MembersInjector<AddEditReminderActivity> addEditReminderActivityMembersInjector;

    private Provider<ReminderRepository> reminderDataSourceProvider;

    private Provider<ReachRepository> apiManagerProvider;

    /**
     * Wrapped by DoubleCheck: the first get() creates the presenter, and every later call on this
     * component returns that same object.
     */
    private Provider<ReminderEditPresenter> reminderEditPresenterProvider;

    private Provider<PreferencesStore> preferencesManagerProvider;

    private Provider<ConnectivityChecker> connectionCheckerProvider;

    private Provider<CountryCodes> countryCodesHelperProvider;

    private Provider<TimelineSource> timelineDataSourceProvider;

    private Provider<OutcomeHandler> checkInNotificationManagerProvider;

    private ReminderEditComponentImpl(ReminderEditComponentBuilder builder) {
        // This check runs only when Java assertions are enabled; build() already passes a non-null
        // builder.
        assert builder != null;
        initialize(builder);
    }

    public static ReminderEditComponentBuilder builder() {
        return new ReminderEditComponentBuilder();
    }

    private void initialize(final ReminderEditComponentBuilder builder) {
        // These two providers must exist before the presenter factory below, which receives them.
        this.reminderDataSourceProvider = new ReminderDataSourceProvider(builder.appComponent);
        this.apiManagerProvider = new ApiManagerProvider(builder.appComponent);
        this.reminderEditPresenterProvider =
            DoubleCheck.provider(
                ReminderPresenterFactory.create(builder.reminderEditModule, reminderDataSourceProvider, apiManagerProvider));
        this.preferencesManagerProvider = new PreferencesManagerProvider(builder.appComponent);
        this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.appComponent);
        this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.appComponent);
        this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.appComponent);
        // OutcomeHandler is taken from the AppComponent's getCheckOutWidget.
        this.checkInNotificationManagerProvider = new WidgetProvider(builder.appComponent);
        this.addEditReminderActivityMembersInjector =
            AddEditReminderActivity_MembersInjector.create(
                preferencesManagerProvider,
                apiManagerProvider,
                connectionCheckerProvider,
                countryCodesHelperProvider,
                timelineDataSourceProvider,
                checkInNotificationManagerProvider,
                reminderEditPresenterProvider);
    }

    @Override
    public void inject(AddEditReminderActivity activity) {
        // Each call reads the AppComponent-backed providers again but gets the same cached
        // presenter.
        addEditReminderActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Fluent builder. Both setters reject null right away through checkNotNull.
     */
    public static final class ReminderEditComponentBuilder {
        private ReminderEditModule reminderEditModule;

        private AppComponent appComponent;

        private ReminderEditComponentBuilder() {
        }

        public ReminderEditComponent build() {
            // A missing module gets a default. A missing AppComponent has no default and throws
            // IllegalStateException naming AppComponent.
            if (reminderEditModule == null) {
                this.reminderEditModule = new ReminderEditModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ReminderEditComponentImpl(this);
        }

        public ReminderEditComponentBuilder module(ReminderEditModule reminderEditModule) {
            this.reminderEditModule = Preconditions.checkNotNull(reminderEditModule);
            return this;
        }

        public ReminderEditComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    private static class ReminderDataSourceProvider implements Provider<ReminderRepository> {
        private final AppComponent appComponent;

        ReminderDataSourceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ReminderRepository get() {
            // Throws NullPointerException with this message if getReminderScheduler returns null,
            // so null never reaches the presenter.
            return Preconditions.checkNotNull(
                    appComponent.getReminderScheduler(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ApiManagerProvider implements Provider<ReachRepository> {
      private final AppComponent appComponent;

      ApiManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ReachRepository get() {
        return Preconditions.checkNotNull(
                appComponent.getNetworkManager(),
                "Cannot return null from a non-@Nullable component method");
      }
    }

    private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
        private final AppComponent appComponent;

        PreferencesManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PreferencesStore get() {
            return Preconditions.checkNotNull(
                    appComponent.getPreferences(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
        private final AppComponent appComponent;

        ConnectionCheckerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ConnectivityChecker get() {
            // ConnectivityChecker is taken from the AppComponent's getSessionStore.
            return Preconditions.checkNotNull(
                    appComponent.getSessionStore(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
        private final AppComponent appComponent;

        CountryCodesHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CountryCodes get() {
            // CountryCodes is taken from the AppComponent's getAnalyticsHelper.
            return Preconditions.checkNotNull(
                    appComponent.getAnalyticsHelper(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
        private final AppComponent appComponent;

        TimelineDataSourceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public TimelineSource get() {
            // TimelineSource is taken from the AppComponent's getVisitRepository.
            return Preconditions.checkNotNull(
                    appComponent.getVisitRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class WidgetProvider implements Provider<OutcomeHandler> {
        private final AppComponent appComponent;

        WidgetProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public OutcomeHandler get() {
            return Preconditions.checkNotNull(appComponent.getCheckOutWidget(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
