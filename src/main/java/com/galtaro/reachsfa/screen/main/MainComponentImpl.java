/*
 * Builds the main screen's object graph on top of an AppComponent and uses it to inject
 * MainActivity. Builder requires an AppComponent, creates a MainModule if none was set, and passes
 * itself to the private constructor, which runs initialize once. initialize wraps twelve
 * AppComponent accessors in nested providers, feeds eleven of them to ProvidePresenterFactory, and
 * hands seven providers to MainActivityMembersInjector. Each nested provider asks the AppComponent
 * again on every get, while the presenter provider caches its result.
 */
package com.galtaro.reachsfa.screen.main;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.counter.CounterSource;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.pending.PendingCounter;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainComponentImpl implements MainComponent {
  private Provider<ReachRepository> apiManager;

  private Provider<CustomerDataSource> localDataSource;

  private Provider<ConnectivityChecker> connectionChecker;

  /**
   * Holds the ItemCache provider, which CacheDataSourceProvider fills from getOrderRepository. It
   * goes into the countryCodesDataSource slot of the presenter factory.
   */
  private Provider<ItemCache> countryCodesDataSource;

  private Provider<LocationProvider> networkHelper;

  private Provider<CountryCodes> countryCodesHelper;

  private Provider<TimelineSource> timelineDataSource;

  private Provider<PendingCounter> remoteDataSource;

  /**
   * Holds the CounterSource provider, built by RemoteDataSourceProvider from getTaskRepository.
   * The remoteDataSource field above holds the PendingCounter provider instead, so keep the two
   * straight when reordering arguments.
   */
  private Provider<CounterSource> cacheDataSource;

  private Provider<GraphService> graphApi;

  private Provider<OutcomeHandler> checkInNotificationManager;

  /**
   * Wrapped in DoubleCheck, so every get on this component after the first successful one returns
   * the same presenter.
   */
  private Provider<MainPresenter> presenter;

  private Provider<PreferencesStore> preferencesManager;

  private MembersInjector<MainActivity> membersInjector;

  private MainComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. The presenter factory and the members injector store the provider
   * references passed to them, so each field they take must be assigned before the line that
   * builds them. Moving an assignment below that line would hand them null.
   */
  private void initialize(final Builder builder) {

    // Each nested provider only keeps the AppComponent reference here. The AppComponent accessor
    // runs later, on each get.
    this.apiManager =
        new ApiManagerProvider(
            builder.applicationComponent);

    this.localDataSource =
        new LocalDataSourceProvider(
            builder.applicationComponent);

    this.connectionChecker =
        new ConnectionCheckerProvider(
            builder.applicationComponent);

    this.countryCodesDataSource =
        new CacheDataSourceProvider(
            builder.applicationComponent);

    this.networkHelper =
        new NetworkHelperProvider(
            builder.applicationComponent);

    this.countryCodesHelper =
        new CountryCodesProvider(
            builder.applicationComponent);

    this.timelineDataSource =
        new TimelineDataSourceProvider(
            builder.applicationComponent);

    this.remoteDataSource =
        new PendingCounterProvider(
            builder.applicationComponent);

    this.cacheDataSource =
        new RemoteDataSourceProvider(
            builder.applicationComponent);

    this.graphApi =
        new GraphApiProvider(
            builder.applicationComponent);

    this.checkInNotificationManager =
        new CheckInNotificationManagerProvider(
            builder.applicationComponent);

    // ProvidePresenterFactory makes a new presenter on every get. DoubleCheck.provider runs it
    // under a lock, stores the first successful result, and returns that result on later calls.
    this.presenter = DoubleCheck.provider(ProvidePresenterFactory.create(builder.module, apiManager, localDataSource,
            connectionChecker, countryCodesDataSource, networkHelper, countryCodesHelper, timelineDataSource,
            remoteDataSource, cacheDataSource, graphApi, checkInNotificationManager));

    this.preferencesManager =
        new PreferencesManagerProvider(
            builder.applicationComponent);

    // The seven providers go in the order MainActivityMembersInjector.create declares them.
    // preferencesManager appears only here, not in the presenter factory.
    this.membersInjector =
        MainActivityMembersInjector.create(
            preferencesManager,
            apiManager,
            connectionChecker,
            countryCodesHelper,
            timelineDataSource,
            checkInNotificationManager,
            presenter );
  }

  @Override
  public void inject(MainActivity activity) {
    // Each call reruns injectMembers. A second activity injected by this component gets the same
    // presenter but fresh AppComponent lookups for its other six fields.
    membersInjector.injectMembers(activity);
  }

  /**
   * Setters may be called in any order and more than once; the last value set wins.
   */
  public static final class Builder {
    private MainModule module;
    private AppComponent applicationComponent;

    private Builder() {}

    public MainComponent build() {
      // Without setModule, a new MainModule is created here. MainModule has no fields, so a fresh
      // one behaves like any other.
      if (module == null) {
        this.module = new MainModule();
      }
      // The AppComponent has no default. Without it, build throws IllegalStateException with
      // AppComponent's canonical name followed by " must be set".
      if (applicationComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName()
                + " must be set");
      }
      return new MainComponentImpl(this);
    }

    public Builder setModule(MainModule module) {
      // checkNotNull throws NullPointerException on null, so a null can never be stored and then
      // slip past the default or the missing-component check in build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setApplicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Every nested provider below follows this pattern. get calls one AppComponent accessor each
   * time, caches nothing, and throws NullPointerException with this message if the accessor
   * returns null.
   */
  private static class ApiManagerProvider implements Provider<ReachRepository> {
    private final AppComponent application;

    ApiManagerProvider(AppComponent application) {
      this.application = application;
    }

    @Override
    public ReachRepository get() {
      return Preconditions.checkNotNull(
          application.getNetworkManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LocalDataSourceProvider implements Provider<CustomerDataSource> {
    private final AppComponent application;

    LocalDataSourceProvider(AppComponent application) {
      this.application = application;
    }

    @Override
    public CustomerDataSource get() {
      return Preconditions.checkNotNull(
          application.getCustomerRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent application;

    ConnectionCheckerProvider(AppComponent application) {
      this.application = application;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          application.getSessionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CacheDataSourceProvider implements Provider<ItemCache> {
    private final AppComponent application;

    CacheDataSourceProvider(AppComponent application) {
      this.application = application;
    }

    @Override
    public ItemCache get() {
      return Preconditions.checkNotNull(
          application.getOrderRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class NetworkHelperProvider implements Provider<LocationProvider> {
    private final AppComponent application;

    NetworkHelperProvider(AppComponent application) {
      this.application = application;
    }

    @Override
    public LocationProvider get() {
      return Preconditions.checkNotNull(
          application.getSyncManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CountryCodesProvider implements Provider<CountryCodes> {
    private final AppComponent application;

    CountryCodesProvider(AppComponent application) {
      this.application = application;
    }

    @Override
    public CountryCodes get() {
      return Preconditions.checkNotNull(
          application.getAnalyticsHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent application;

    TimelineDataSourceProvider(AppComponent application) {
      this.application = application;
    }

    @Override
    public TimelineSource get() {
      return Preconditions.checkNotNull(
          application.getVisitRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PendingCounterProvider implements Provider<PendingCounter> {
    private final AppComponent application;

    PendingCounterProvider(AppComponent application) {
      this.application = application;
    }

    @Override
    public PendingCounter get() {
      return Preconditions.checkNotNull(
          application.getReminderRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RemoteDataSourceProvider implements Provider<CounterSource> {
    private final AppComponent application;

    RemoteDataSourceProvider(AppComponent application) {
      this.application = application;
    }

    @Override
    public CounterSource get() {
      return Preconditions.checkNotNull(
          application.getTaskRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GraphApiProvider implements Provider<GraphService> {
    private final AppComponent application;

    GraphApiProvider(AppComponent application) {
      this.application = application;
    }

    @Override
    public GraphService get() {
      return Preconditions.checkNotNull(
          application.getGraphApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CheckInNotificationManagerProvider implements Provider<OutcomeHandler> {
    private final AppComponent application;

    CheckInNotificationManagerProvider(AppComponent application) {
      this.application = application;
    }

    @Override
    public OutcomeHandler get() {
      return Preconditions.checkNotNull(
          application.getCheckOutWidget(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The only one of the twelve nested providers that the presenter factory does not take; it feeds
   * the members injector alone.
   */
  private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
    private final AppComponent application;

    PreferencesManagerProvider(AppComponent application) {
      this.application = application;
    }

    @Override
    public PreferencesStore get() {
      return Preconditions.checkNotNull(
          application.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
