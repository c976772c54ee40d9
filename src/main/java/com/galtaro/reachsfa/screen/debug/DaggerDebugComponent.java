/*
 * Builds the object graph for the debug screen. The Builder collects a required AppComponent and
 * an optional DebugModule. build() creates the component, and initialize wraps each AppComponent
 * getter in a Factory that fetches on every get() and rejects null, then wires the cached
 * presenter provider and the members injector. inject delegates to that injector, which pulls from
 * the providers at injection time, so the AppComponent getters are called during inject and not
 * during build.
 */
package com.galtaro.reachsfa.screen.debug;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.calendar.CalendarHelper;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDebugComponent implements DebugComponent {
  /**
   * Each provider is created once in initialize; only presenterProvider caches the value it
   * returns.
   */
  private Provider<ReachRepository> apiManagerProvider;

  private Provider<LocationProvider> locationProvider;

  private Provider<CalendarHelper> calendarManagerProvider;

  private Provider<DebugPresenter> presenterProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  /**
   * Created last in initialize, because it takes every provider above as an argument.
   */
  private MembersInjector<DebugPanelActivity> debugPanelActivityMembersInjector;

  private DaggerDebugComponent(Builder builder) {
    // The assert is checked only when assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the presenter factory and the members injector read provider fields at the
   * point of their call, so those fields must already be assigned or null would be passed on.
   */
  private void initialize(final Builder builder) {

    this.apiManagerProvider =
        new Factory<ReachRepository>() {
          // The app component is read from the builder when initialize runs, so calling a builder
          // setter after build() does not change this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ReachRepository get() {
            // Every get() asks the app component again and nothing is cached here. A null result
            // throws NullPointerException with this message.
            return Preconditions.checkNotNull(
                appComponent.getNetworkManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.locationProvider =
        new Factory<LocationProvider>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public LocationProvider get() {
            // The LocationProvider binding comes from the app component's getSyncManager method.
            return Preconditions.checkNotNull(
                appComponent.getSyncManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.calendarManagerProvider =
        new Factory<CalendarHelper>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CalendarHelper get() {
            return Preconditions.checkNotNull(
                appComponent.getCalendarEvent(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck keeps the first presenter built, so all injections from this component share it.
    // Each onCreate builds a new component and therefore a new presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            DebugModuleProvideFactory.create(
                builder.module, apiManagerProvider, locationProvider, calendarManagerProvider));

    this.preferencesManagerProvider =
        new Factory<PreferencesStore>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PreferencesStore get() {
            return Preconditions.checkNotNull(
                appComponent.getPreferences(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.connectionCheckerProvider =
        new Factory<ConnectivityChecker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ConnectivityChecker get() {
            // The ConnectivityChecker binding comes from the app component's getSessionStore
            // method.
            return Preconditions.checkNotNull(
                appComponent.getSessionStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.countryCodesHelperProvider =
        new Factory<CountryCodes>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CountryCodes get() {
            return Preconditions.checkNotNull(
                appComponent.getAnalyticsHelper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.timelineDataSourceProvider =
        new Factory<TimelineSource>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public TimelineSource get() {
            return Preconditions.checkNotNull(
                appComponent.getVisitRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.checkInNotificationManagerProvider =
        new Factory<OutcomeHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public OutcomeHandler get() {
            return Preconditions.checkNotNull(
                appComponent.getCheckOutWidget(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The same non-caching apiManagerProvider feeds both the presenter factory and this injector,
    // so each of them asks the app component separately.
    this.debugPanelActivityMembersInjector =
        DebugPanelActivity_MembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  @Override
  public void inject(DebugPanelActivity activity) {
    // Fills the activity's fields. It must run before the activity reads mApiManager or
    // mPresenter.
    debugPanelActivityMembersInjector.injectMembers(activity);
  }

  /**
   * The setters reject null at once with NullPointerException; the missing-value checks happen in
   * build().
   */
  public static final class Builder {
    private DebugModule module;

    private AppComponent appComponent;

    private Builder() {}

    public DebugComponent build() {
      // DebugModule holds no fields, so a default instance behaves like any other.
      if (module == null) {
        this.module = new DebugModule();
      }
      // The app component has no default. Building without it throws an exception that names the
      // AppComponent class.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDebugComponent(this);
    }

    public Builder setModule(DebugModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
