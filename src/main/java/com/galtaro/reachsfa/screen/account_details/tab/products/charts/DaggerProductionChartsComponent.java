/*
 * Wires ProductionChartsActivity's dependencies for one screen instance. A Builder collects the
 * application-wide AppComponent and a ProductionChartsModule, initialize builds one provider per
 * dependency, and inject hands them to ProductionChartsMembersInjector, which assigns the
 * activity's fields. Six providers forward each get() to an AppComponent getter and reject null.
 * The presenter provider goes through the module and is memoized, so each component instance
 * yields a single presenter. build() must succeed before inject can be called.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products.charts;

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

public final class DaggerProductionChartsComponent implements ProductionChartsComponent {
  private MembersInjector<ProductionChartsActivity> productionChartsActivityMembersInjector;

  private Provider<ReachRepository> apiManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<ProductionChartsPresenter> presenterProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private DaggerProductionChartsComponent(Builder builder) {
    // Builder is only reached through build(), which passes itself; the assert checks only when
    // the JVM has assertions enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters only where one provider is passed into another: the repository and connectivity
   * providers must exist before the presenter factory, and all seven before the members injector.
   * Nothing here calls get(), so no AppComponent getter runs until inject.
   */
  private void initialize(final Builder builder) {

    this.apiManagerProvider = new ApiManagerProvider(builder.appComponent);

    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.appComponent);

    // DoubleCheck caches the first presenter PresenterFactory returns, so every later get() on
    // this component, including repeated inject calls, gives that same instance; a new component
    // built in each onCreate gives a new presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            PresenterFactory.create(
                builder.module, apiManagerProvider, connectionCheckerProvider));

    this.preferencesManagerProvider = new PreferencesManagerProvider(builder.appComponent);

    this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.appComponent);

    this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.appComponent);

    this.checkInNotificationManagerProvider =
        new CheckInNotificationManagerProvider(builder.appComponent);

    // The repository and connectivity providers are shared with the presenter factory, so the
    // activity fields and the presenter read the same AppComponent getters.
    this.productionChartsActivityMembersInjector =
        ProductionChartsMembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  @Override
  public void inject(ProductionChartsActivity activity) {
    // Each call assigns all seven fields afresh; six of them re-read AppComponent, while the
    // presenter stays the one cached by DoubleCheck.
    productionChartsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ProductionChartsModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is optional and defaults to a new ProductionChartsModule, while AppComponent is
     * mandatory; building without setAppComponent throws IllegalStateException naming the
     * AppComponent class.
     */
    public ProductionChartsComponent build() {
      if (module == null) {
        this.module = new ProductionChartsModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProductionChartsComponent(this);
    }

    public Builder setModule(ProductionChartsModule module) {
      // checkNotNull throws NullPointerException at once, so a null argument fails here rather
      // than during build or injection.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each of the six AppComponent-backed providers keeps the AppComponent and calls its getter on
   * every get() without caching; a null result throws NullPointerException with the message given.
   */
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
      return Preconditions.checkNotNull(
          appComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method");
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

  private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    CountryCodesHelperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryCodes get() {
      return Preconditions.checkNotNull(
          appComponent.getAnalyticsHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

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

  private static class CheckInNotificationManagerProvider implements Provider<OutcomeHandler> {
    private final AppComponent appComponent;

    CheckInNotificationManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OutcomeHandler get() {
      return Preconditions.checkNotNull(
          appComponent.getCheckOutWidget(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
