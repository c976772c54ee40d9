/*
 * Wires the reminder details screen. initialize creates one provider per dependency, each reading
 * from the application component, plus a cached presenter provider, then combines them into a
 * members injector. The builder must receive an AppComponent before build(), while the details
 * module is optional and defaulted. inject then fills the activity's fields from those providers
 * in one pass.
 */
package com.galtaro.reachsfa.screen.reminders.details;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.datasource.reminder.ReminderRepository;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;
import com.galtaro.reachsfa.application.ConnectivityChecker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerReminderDetailsComponent implements ReminderDetailsComponent {
  private Provider<ReminderRepository> reminderDataSourceProvider;

  /**
   * Wrapped in DoubleCheck: the first get() creates the presenter, and every later get() on this
   * component returns that same instance.
   */
  private Provider<ReminderDetailsPresenter> presenterProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<ReachRepository> apiManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private MembersInjector<ReminderDetailsActivity> membersInjector;

  private DaggerReminderDetailsComponent(ReminderDetailsComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static ReminderDetailsComponentBuilder builder() {
    return new ReminderDetailsComponentBuilder();
  }

  /**
   * Order matters here. reminderDataSourceProvider must exist before the presenter factory that
   * reads it, and every provider must exist before the members injector.
   */
  private void initialize(final ReminderDetailsComponentBuilder builder) {
    this.reminderDataSourceProvider =
        new ReminderDataSourceProvider(builder.appComponent);
    // Each activity builds its own component in onCreate, so this cache gives one presenter per
    // activity instance, not one per application.
    this.presenterProvider =
        DoubleCheck.provider(
            ReminderDetailsModuleFactory.create(
                builder.reminderDetailsModule, reminderDataSourceProvider));
    this.preferencesManagerProvider =
        new PreferencesManagerProvider(builder.appComponent);
    this.apiManagerProvider = new ApiManagerProvider(builder.appComponent);
    this.connectionCheckerProvider =
        new ConnectionCheckerProvider(builder.appComponent);
    this.countryCodesHelperProvider =
        new CountryCodesHelperProvider(builder.appComponent);
    this.timelineDataSourceProvider =
        new TimelineDataSourceProvider(builder.appComponent);
    this.checkInNotificationManagerProvider =
        new CheckInNotificationManagerProvider(builder.appComponent);
    // The arguments must follow the injector's constructor order, with the presenter provider
    // last.
    this.membersInjector =
        ReminderDetailsActivity_MembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  /**
   * Delegates to the members injector. A null activity throws a NullPointerException there.
   */
  @Override
  public void inject(ReminderDetailsActivity activity) {
    membersInjector.injectMembers(activity);
  }

  /**
   * Supplies the OutcomeHandler for the activity's mCheckInNotificationManager field, taken from
   * getCheckOutWidget() on the app component.
   */
  private static class CheckInNotificationManagerProvider implements Provider<OutcomeHandler> {
    private final AppComponent appComponent;

    CheckInNotificationManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * A null from the app component throws a NullPointerException. The same check applies in every
     * provider below.
     */
    @Override
    public OutcomeHandler get() {
      return Preconditions.checkNotNull(
          appComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the TimelineSource, taken from getVisitRepository() on the app component.
   */
  private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent appComponent;

    TimelineDataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TimelineSource get() {
      return Preconditions.checkNotNull(
          appComponent.getVisitRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the CountryCodes value, taken from getAnalyticsHelper() on the app component.
   */
  private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    CountryCodesHelperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryCodes get() {
      return Preconditions.checkNotNull(
          appComponent.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the ConnectivityChecker, taken from getSessionStore() on the app component.
   */
  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    ConnectionCheckerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          appComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the ReachRepository, taken from getNetworkManager() on the app component.
   */
  private static class ApiManagerProvider implements Provider<ReachRepository> {
    private final AppComponent appComponent;

    ApiManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * These providers do not cache. Each get() asks the app component again, so any sharing of
     * instances is decided there.
     */
    @Override
    public ReachRepository get() {
      return Preconditions.checkNotNull(
          appComponent.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the PreferencesStore, taken from getPreferences() on the app component.
   */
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

  /**
   * Supplies the ReminderRepository that the presenter is built with, taken from
   * getReminderScheduler().
   */
  private static class ReminderDataSourceProvider implements Provider<ReminderRepository> {
    private final AppComponent appComponent;

    ReminderDataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReminderRepository get() {
      return Preconditions.checkNotNull(
          appComponent.getReminderScheduler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two inputs. Both setters reject null immediately, and build() checks that the app
   * component was supplied.
   */
  public static final class ReminderDetailsComponentBuilder {
    private ReminderDetailsModule reminderDetailsModule;

    private AppComponent appComponent;

    private ReminderDetailsComponentBuilder() {
    }

    public ReminderDetailsComponent build() {
      // ReminderDetailsModule has no fields, so a fresh default one is created when none was set.
      if (reminderDetailsModule == null) {
        this.reminderDetailsModule = new ReminderDetailsModule();
      }
      // The app component has no default. Without it, build() fails with an IllegalStateException
      // naming AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReminderDetailsComponent(this);
    }

    public ReminderDetailsComponentBuilder reminderDetailsModule(
        ReminderDetailsModule reminderDetailsModule) {
      this.reminderDetailsModule = Preconditions.checkNotNull(reminderDetailsModule);
      return this;
    }

    public ReminderDetailsComponentBuilder applicationComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
