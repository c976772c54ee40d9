/*
 * Wires the What-is-here activity's dependencies: one presenter from WhatIsHereModule and six
 * services read from a parent AppComponent. Builder collects the module and the AppComponent, and
 * build() creates the component. Its initialize step creates one provider per dependency and hands
 * them all to WhatIsHereActivityMembersInjector. inject then fills an activity's fields from those
 * providers, and each parent-backed provider asks the AppComponent again on every get.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here;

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

public final class DaggerWhatIsHereComponent implements WhatIsHereComponent {
  /**
   * DoubleCheck makes the presenter be created on the first get and then returned to every later
   * inject through this component instance.
   */
  private Provider<WhatIsHerePresenter> presenterProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<ReachRepository> apiManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private MembersInjector<WhatIsHereActivity> membersInjector;

  /**
   * Reached only through Builder.build, which has already ensured an AppComponent is set; the
   * assert runs only when assertions are enabled.
   */
  private DaggerWhatIsHereComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: the presenter and parent providers must exist before the members injector is
   * created, because it receives them as arguments.
   */
  private void initialize(final Builder builder) {  
    this.presenterProvider = DoubleCheck.provider(WhatIsHereModulePresenterFactory.create(builder.whatIsHereModule));
    // Each of these wraps the AppComponent and calls it only when get is called; nothing is
    // fetched here.
    this.preferencesManagerProvider = new PreferencesManagerProvider(builder.appComponent);
    this.apiManagerProvider = new ApiManagerProvider(builder.appComponent);
    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.appComponent);
    this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.appComponent);
    this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.appComponent);
    this.checkInNotificationManagerProvider = new CheckInNotificationManagerProvider(builder.appComponent);
    // Argument order must match create's parameters: preferences, api, connection checker, country
    // codes, timeline, check-in handler, presenter.
    this.membersInjector = WhatIsHereActivityMembersInjector.create(preferencesManagerProvider, apiManagerProvider, connectionCheckerProvider, countryCodesHelperProvider, timelineDataSourceProvider, checkInNotificationManagerProvider, presenterProvider);
  }

  @Override
  public void inject(WhatIsHereActivity activity) {
    membersInjector.injectMembers(activity);
  }

  /**
   * Each nested provider follows this shape: get delegates to provide, which calls one
   * AppComponent getter and throws NullPointerException with the given message if that getter
   * returns null.
   */
  private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
    private final AppComponent appComponent;

    PreferencesManagerProvider(AppComponent appComponent) {  
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesStore get() {  
      return provide();
    }

    public PreferencesStore provide() {  
      return Preconditions.checkNotNull(appComponent.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApiManagerProvider implements Provider<ReachRepository> {
    private final AppComponent appComponent;

    ApiManagerProvider(AppComponent appComponent) {  
      this.appComponent = appComponent;
    }

    @Override
    public ReachRepository get() {  
      return provide();
    }

    public ReachRepository provide() {  
      return Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    ConnectionCheckerProvider(AppComponent appComponent) {  
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {  
      return provide();
    }

    public ConnectivityChecker provide() {  
      // The ConnectivityChecker is obtained from AppComponent.getSessionStore.
      return Preconditions.checkNotNull(appComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    CountryCodesHelperProvider(AppComponent appComponent) {  
      this.appComponent = appComponent;
    }

    @Override
    public CountryCodes get() {  
      return provide();
    }

    public CountryCodes provide() {  
      // The CountryCodes value is obtained from AppComponent.getAnalyticsHelper.
      return Preconditions.checkNotNull(appComponent.getAnalyticsHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent appComponent;

    TimelineDataSourceProvider(AppComponent appComponent) {  
      this.appComponent = appComponent;
    }

    @Override
    public TimelineSource get() {  
      return provide();
    }

    public TimelineSource provide() {  
      // The TimelineSource is obtained from AppComponent.getVisitRepository.
      return Preconditions.checkNotNull(appComponent.getVisitRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CheckInNotificationManagerProvider implements Provider<OutcomeHandler> {
    private final AppComponent appComponent;

    CheckInNotificationManagerProvider(AppComponent appComponent) {  
      this.appComponent = appComponent;
    }

    @Override
    public OutcomeHandler get() {  
      return provide();
    }

    public OutcomeHandler provide() {  
      // The OutcomeHandler is obtained from AppComponent.getCheckOutWidget.
      return Preconditions.checkNotNull(appComponent.getCheckOutWidget(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The module is optional and defaults to a new WhatIsHereModule; the AppComponent is required.
   */
  public static final class Builder {
    private WhatIsHereModule whatIsHereModule;

    private AppComponent appComponent;

    private Builder() {  
    }

    /**
     * For example, builder().appComponent(app).build() succeeds, while builder().build() throws
     * IllegalStateException naming the AppComponent class.
     */
    public WhatIsHereComponent build() {  
      if (whatIsHereModule == null) {
        this.whatIsHereModule = new WhatIsHereModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWhatIsHereComponent(this);
    }

    public Builder whatIsHereModule(WhatIsHereModule whatIsHereModule) {  
      // Rejects null at once, so an explicit null cannot reach build's default.
      this.whatIsHereModule = Preconditions.checkNotNull(whatIsHereModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      // Rejects null at once, so a missing AppComponent is reported here when null is passed, or
      // by build when the setter was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
