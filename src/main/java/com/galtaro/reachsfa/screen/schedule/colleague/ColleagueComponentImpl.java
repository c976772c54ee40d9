/*
 * Wires the colleagues screen: six small provider classes each read one object from the
 * application component on every get(), the presenter is built from the module's factory and
 * cached, and all seven providers go to a members injector that fills a ColleaguesActivity.
 * Instances come only from builder(), where the application component must be set and the module
 * may be, followed by build() and then inject(). Until build() runs, nothing is created. Because
 * the non-cached providers call the application component each time, its current objects are what
 * an injection receives.
 */
package com.galtaro.reachsfa.screen.schedule.colleague;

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

public final class ColleagueComponentImpl implements ColleaguesComponent {
  private Provider<ReachRepository> apiService;

  private Provider<ConnectivityChecker> connectivity;

  private Provider<ColleaguesPresenter> presenter;

  private Provider<PreferencesStore> preferences;

  private Provider<CountryCodes> countryCodes;

  private Provider<TimelineSource> timelineSource;

  private Provider<OutcomeHandler> outcomeHandler;

  private MembersInjector<ColleaguesActivity> membersInjector;

  /**
   * Private, so build() is the only way in; initialize runs exactly once per component.
   */
  private ColleagueComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The presenter factory and the members injector receive the provider fields as they are at the
   * time of the call, so apiService and connectivity are assigned before the presenter, and all
   * seven before the injector.
   */
  private void initialize(final Builder builder) {
    this.apiService =
        new ApiServiceProvider(builder.applicationComponent);
    this.connectivity =
        new ConnectivityProvider(builder.applicationComponent);
    // DoubleCheck.provider keeps the first presenter it creates, so every injection through this
    // component gets that same instance.
    this.presenter =
        DoubleCheck.provider(
            ColleaguesModuleProvideFactory.create(
                builder.colleagueModule, apiService, connectivity));
    this.preferences =
        new PreferencesProvider(builder.applicationComponent);
    this.countryCodes =
        new CountryCodesProvider(builder.applicationComponent);
    this.timelineSource = new DataSourceProvider(builder.applicationComponent);
    this.outcomeHandler = new WidgetProvider(builder.applicationComponent);
    // The injector holds the providers, not their values, so each inject call asks them again;
    // only the presenter comes from a cache.
    this.membersInjector =
        ColleaguesActivityMembersInjector.create(
            preferences,
            apiService,
            connectivity,
            countryCodes,
            timelineSource,
            outcomeHandler,
            presenter);
  }

  /**
   * Sets the activity's injected fields from the providers built in initialize; calling it twice
   * on one activity reassigns them.
   */
  @Override
  public void inject(ColleaguesActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ColleaguesModule colleagueModule;

    private AppComponent applicationComponent;

    private Builder() {}

    /**
     * A missing module is replaced by a default ColleaguesModule, but a missing application
     * component fails here with an IllegalStateException naming AppComponent.
     */
    public ColleaguesComponent build() {
      if (colleagueModule == null) {
        this.colleagueModule = new ColleaguesModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ColleagueComponentImpl(this);
    }

    /**
     * checkNotNull rejects a null module at once with a NullPointerException, so build() only ever
     * defaults a module that was never set.
     */
    public Builder colleagueModule(ColleaguesModule colleagueModule) {
      this.colleagueModule = Preconditions.checkNotNull(colleagueModule);
      return this;
    }

    /**
     * A null component is rejected here, before build() checks that one was set.
     */
    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Each get() asks the application component again rather than keeping a result; a null from
   * getNetworkManager becomes a NullPointerException with the message below.
   */
  private static class ApiServiceProvider implements Provider<ReachRepository> {
    private final AppComponent applicationComponent;

    ApiServiceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ReachRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The ConnectivityChecker handed out is whatever getSessionStore returns, checked for null on
   * every get().
   */
  private static class ConnectivityProvider implements Provider<ConnectivityChecker> {
    private final AppComponent applicationComponent;

    ConnectivityProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          applicationComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PreferencesProvider implements Provider<PreferencesStore> {
    private final AppComponent applicationComponent;

    PreferencesProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PreferencesStore get() {
      return Preconditions.checkNotNull(
          applicationComponent.getPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The CountryCodes handed out is whatever getAnalyticsHelper returns, checked for null on every
   * get().
   */
  private static class CountryCodesProvider implements Provider<CountryCodes> {
    private final AppComponent applicationComponent;

    CountryCodesProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CountryCodes get() {
      return Preconditions.checkNotNull(
          applicationComponent.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the TimelineSource from getVisitRepository, re-read and null-checked on each get().
   */
  private static class DataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent applicationComponent;

    DataSourceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public TimelineSource get() {
      return Preconditions.checkNotNull(
          applicationComponent.getVisitRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the OutcomeHandler from getCheckOutWidget, re-read and null-checked on each get().
   */
  private static class WidgetProvider implements Provider<OutcomeHandler> {
    private final AppComponent applicationComponent;

    WidgetProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OutcomeHandler get() {
      return Preconditions.checkNotNull(
          applicationComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
