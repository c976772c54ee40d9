/*
 * Builds the object graph for the visit details screen and uses it to fill a
 * VisitDetailsActivity's fields. The Builder requires an AppComponent and supplies a default
 * VisitDetailsModule if none is set. initialize then wires one provider per dependency, and inject
 * hands the activity to a members injector that reads from those providers. Most providers forward
 * each get() call to an AppComponent getter and reject a null result. The presenter provider is
 * wrapped in DoubleCheck, so one presenter is built per component instance and reused. Nothing is
 * looked up at build time; AppComponent getters run only when inject is called.
 */
package com.galtaro.reachsfa.screen.visit_details;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.util.HereMapImageHelper;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerVisitDetailsComponent implements VisitDetailsComponent {
  private Provider<ReachRepository> apiManagerProvider;

  private Provider<LocationProvider> sessionManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<ItemCache> localDataSourceProvider;

  private Provider<GraphService> graphClientProvider;

  /**
   * Caches the first presenter it produces, so every activity injected through this component
   * instance receives the same presenter object.
   */
  private Provider<VisitDetailsPresenter> presenterProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private Provider<HereMapImageHelper> hereMapImageHelperProvider;

  /**
   * Built last in initialize because it takes presenterProvider and the AppComponent-backed
   * providers as inputs.
   */
  private MembersInjector<VisitDetailsActivity> membersInjector;

  /**
   * Only build() calls this, after it has checked appComponent, so the assert guards nothing in
   * practice and is skipped unless assertions are enabled.
   */
  private DaggerVisitDetailsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: presenterProvider must be created after the eight providers it receives,
   * and membersInjector after presenterProvider. Moving a line earlier would pass a null provider
   * along, which would later fail as a NullPointerException on get().
   */
  private void initialize(final Builder builder) {

    // Every AppComponent-backed provider keeps the same appComponent reference and calls its
    // getter on each get(). Whether repeated calls return one shared instance is therefore up to
    // AppComponent.
    this.apiManagerProvider = new ApiManagerProvider(builder.appComponent);

    this.sessionManagerProvider = new SessionManagerProvider(builder.appComponent);

    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.appComponent);

    this.preferencesManagerProvider = new PreferencesManagerProvider(builder.appComponent);

    this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.appComponent);

    this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.appComponent);

    this.localDataSourceProvider = new LocalDataSourceProvider(builder.appComponent);

    this.graphClientProvider = new GraphClientProvider(builder.appComponent);

    // DoubleCheck delays the first ProvidePresenterFactory.get() until the presenter is first
    // requested, then returns the cached result. Without the wrapper, each inject call would build
    // a new presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            ProvidePresenterFactory.create(
                builder.visitDetailsModule,
                apiManagerProvider,
                sessionManagerProvider,
                connectionCheckerProvider,
                preferencesManagerProvider,
                countryCodesHelperProvider,
                timelineDataSourceProvider,
                localDataSourceProvider,
                graphClientProvider));

    // This provider and the one below feed only the activity injector; the presenter never
    // receives them.
    this.checkInNotificationManagerProvider =
        new CheckInNotificationManagerProvider(builder.appComponent);

    this.hereMapImageHelperProvider = new HereMapImageHelperProvider(builder.appComponent);

    this.membersInjector =
        VisitDetailsActivity_MembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider,
            hereMapImageHelperProvider);
  }

  /**
   * Each call resolves all eight activity fields again. The AppComponent getters run anew, while
   * the presenter is reused from presenterProvider.
   */
  @Override
  public void inject(VisitDetailsActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private VisitDetailsModule visitDetailsModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is optional and defaults to a new instance, but a missing AppComponent fails here
     * with an IllegalStateException naming its class. The failure therefore shows up at build time
     * rather than during inject.
     */
    public VisitDetailsComponent build() {
      if (visitDetailsModule == null) {
        this.visitDetailsModule = new VisitDetailsModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVisitDetailsComponent(this);
    }

    /**
     * checkNotNull throws a NullPointerException on null, so passing null cannot silently fall
     * back to the default module.
     */
    public Builder setVisitDetailsModule(VisitDetailsModule visitDetailsModule) {
      this.visitDetailsModule = Preconditions.checkNotNull(visitDetailsModule);
      return this;
    }

    /**
     * Must be called before build(); a null argument throws here instead of being treated as
     * unset.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Supplies ReachRepository from getNetworkManager(). A null result throws a NullPointerException
   * carrying the message below, and the caller gets no value.
   */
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

  /**
   * Supplies LocationProvider from AppComponent.getSyncManager(), with the same null rejection.
   */
  private static class SessionManagerProvider implements Provider<LocationProvider> {
    private final AppComponent appComponent;

    SessionManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LocationProvider get() {
      return Preconditions.checkNotNull(
          appComponent.getSyncManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies ConnectivityChecker from AppComponent.getSessionStore().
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
   * Supplies PreferencesStore from AppComponent.getPreferences().
   */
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

  /**
   * Supplies CountryCodes from AppComponent.getAnalyticsHelper().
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
   * Supplies TimelineSource from AppComponent.getVisitRepository().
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
   * Supplies ItemCache from AppComponent.getOrderRepository().
   */
  private static class LocalDataSourceProvider implements Provider<ItemCache> {
    private final AppComponent appComponent;

    LocalDataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ItemCache get() {
      return Preconditions.checkNotNull(
          appComponent.getOrderRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies GraphService from AppComponent.getGraphApi().
   */
  private static class GraphClientProvider implements Provider<GraphService> {
    private final AppComponent appComponent;

    GraphClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public GraphService get() {
      return Preconditions.checkNotNull(
          appComponent.getGraphApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies OutcomeHandler from AppComponent.getCheckOutWidget().
   */
  private static class CheckInNotificationManagerProvider implements Provider<OutcomeHandler> {
    private final AppComponent appComponent;

    CheckInNotificationManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OutcomeHandler get() {
      return Preconditions.checkNotNull(
          appComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies HereMapImageHelper from AppComponent.getUtilities().
   */
  private static class HereMapImageHelperProvider implements Provider<HereMapImageHelper> {
    private final AppComponent appComponent;

    HereMapImageHelperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public HereMapImageHelper get() {
      return Preconditions.checkNotNull(
          appComponent.getUtilities(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
