/*
 * Wires EndRepeatActivity. It wraps the presenter provider so one ReminderEndPresenter is reused,
 * adds providers that fetch shared services from an AppComponent, and passes them all to
 * EndRepeatActivityMembersInjector. Use builder(), set an AppComponent, optionally set an
 * EndRepeatModule, call build(), then inject the activity. This presenter takes nothing from the
 * AppComponent. Each AppComponent-backed provider asks it again on every get() and throws
 * NullPointerException if it gets null.
 */
package com.galtaro.reachsfa.screen.reminders.edit.end;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEndRepeatComponentImpl implements EndRepeatComponent {
  /**
   * Assigned last in initialize because it captures every provider field.
   */
  private MembersInjector<EndRepeatActivity> endRepeatActivityMembersInjector;

  /**
   * DoubleCheck caches the first presenter made, so repeated injections from this component share
   * it.
   */
  private Provider<ReminderEndPresenter> reminderEndPresenterProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<ReachRepository> apiManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private DaggerEndRepeatComponentImpl(EndRepeatComponentBuilder builder) {
    // Evaluated only when Java assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static EndRepeatComponentBuilder builder() {
    return new EndRepeatComponentBuilder();
  }

  private void initialize(final EndRepeatComponentBuilder builder) {
    // Receives the builder's EndRepeatModule, which build() has made non-null.
    this.reminderEndPresenterProvider =
        DoubleCheck.provider(
                EndPresenterFactory.create(builder.module));
    this.preferencesManagerProvider = new PreferencesManagerProvider(builder.appComponent);
    this.apiManagerProvider = new ApiManagerProvider(builder.appComponent);
    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.appComponent);
    this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.appComponent);
    this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.appComponent);
    this.checkInNotificationManagerProvider = new WidgetProvider(builder.appComponent);
    this.endRepeatActivityMembersInjector =
        EndRepeatActivityMembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            reminderEndPresenterProvider);
  }

  @Override
  public void inject(EndRepeatActivity activity) {
    endRepeatActivityMembersInjector.injectMembers(activity);
  }

  public static final class EndRepeatComponentBuilder {
    private EndRepeatModule module;

    private AppComponent appComponent;

    private EndRepeatComponentBuilder() {
    }

    /**
     * Defaults the module when it is unset and throws IllegalStateException when no AppComponent
     * was given; EndRepeatActivity sets both.
     */
    public EndRepeatComponent build() {
      if (module == null) {
        this.module = new EndRepeatModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEndRepeatComponentImpl(this);
    }

    public EndRepeatComponentBuilder module(EndRepeatModule module) {
      // A null argument fails here through checkNotNull, not later at build time.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public EndRepeatComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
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
          appComponent.getPreferences(), "Cannot return null from a non-@Nullable component method");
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
          appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    ConnectionCheckerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {
      // ConnectivityChecker is taken from getSessionStore.
      return Preconditions.checkNotNull(
          appComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    CountryCodesHelperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryCodes get() {
      // CountryCodes is taken from getAnalyticsHelper.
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
      // TimelineSource is taken from getVisitRepository.
      return Preconditions.checkNotNull(
          appComponent.getVisitRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class WidgetProvider implements Provider<OutcomeHandler> {
    private final AppComponent appComponent;

    WidgetProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OutcomeHandler get() {
      // OutcomeHandler is taken from getCheckOutWidget.
      return Preconditions.checkNotNull(
          appComponent.getCheckOutWidget(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
