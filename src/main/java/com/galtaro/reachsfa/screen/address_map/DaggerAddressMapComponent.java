/*
 * Wires the address map screen's objects with Dagger and injects them into
 * AddressSearchMapActivity. The builder takes an AppComponent, which is required, and an
 * AddressSearchMapModule, which defaults to a new instance. initialize creates one Provider per
 * dependency. Those built from the module are wrapped in DoubleCheck, so each is created once per
 * component and then shared, while those backed by AppComponent ask it again on every get().
 * inject hands the activity to a members injector fed by seven of these providers.
 */
package com.galtaro.reachsfa.screen.address_map;

import android.content.Context;
import android.location.Geocoder;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.AddressResolver;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.common.PlaceSearcher;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAddressMapComponent implements AddressSearchMapComponent {
  /**
   * The providers are assigned only in initialize and are not reassigned afterwards.
   */
  private Provider<LocationProvider> locationManagerProvider;

  private Provider<ReachRepository> apiServiceProvider;

  private Provider<TaskRunner> dataSourceProvider;

  private Provider<MainThreadPoster> repositoryProvider;

  private Provider<Context> contextProvider;

  private Provider<Geocoder> geocoderProvider;

  private Provider<AddressResolver> detectorProvider;

  private Provider<PlaceSearcher> searcherProvider;

  private Provider<AddressMapPresenter> presenterProvider;

  private Provider<PreferencesStore> sessionManagerProvider;

  private Provider<ConnectivityChecker> appSessionProvider;

  private Provider<CountryCodes> locationTrackerProvider;

  private Provider<TimelineSource> databaseProvider;

  private Provider<OutcomeHandler> mapWidgetProvider;

  private MembersInjector<AddressSearchMapActivity> membersInjector;

  private DaggerAddressMapComponent(AddressMapComponentBuilder builder) {
    // The assert runs only when assertions are enabled; build() is the only caller and always
    // passes its own builder.
    assert builder != null;
    initialize(builder);
  }

  public static AddressMapComponentBuilder builder() {
    return new AddressMapComponentBuilder();
  }

  /**
   * Order matters: each provider is created before any provider that takes it. For example,
   * contextProvider comes before geocoderProvider, and the detector and searcher come before the
   * presenter.
   */
  private void initialize(final AddressMapComponentBuilder builder) {

    this.locationManagerProvider = new LocationManagerProvider(builder.appComponent);

    this.apiServiceProvider = new ApiServiceProvider(builder.appComponent);

    // DoubleCheck makes the first get() call the factory and return that same object afterwards,
    // so the detector and searcher below share one TaskRunner and one MainThreadPoster.
    this.dataSourceProvider = DoubleCheck.provider(DataSourceFactory.create(builder.module));

    this.repositoryProvider = DoubleCheck.provider(RepositoryFactory.create(builder.module));

    this.contextProvider = new ContextProvider(builder.appComponent);

    this.geocoderProvider =
        DoubleCheck.provider(GeocoderFactory.create(builder.module, contextProvider));

    this.detectorProvider =
        DoubleCheck.provider(
            DetectorFactory.create(
                builder.module,
                apiServiceProvider,
                dataSourceProvider,
                repositoryProvider,
                geocoderProvider));

    this.searcherProvider =
        DoubleCheck.provider(
            SearcherFactory.create(
                builder.module,
                apiServiceProvider,
                dataSourceProvider,
                repositoryProvider,
                locationManagerProvider));

    // Cached like the others, so every activity injected through one component receives the same
    // presenter instance.
    this.presenterProvider =
        DoubleCheck.provider(
            PresenterFactory.create(
                builder.module, locationManagerProvider, detectorProvider, searcherProvider));

    // These AppComponent-backed providers are not cached here; each get() calls the matching
    // AppComponent method again.
    this.sessionManagerProvider = new SessionManagerProvider(builder.appComponent);

    this.appSessionProvider = new AppSessionProvider(builder.appComponent);

    this.locationTrackerProvider = new LocationTrackerProvider(builder.appComponent);

    this.databaseProvider = new DatabaseProvider(builder.appComponent);

    this.mapWidgetProvider = new MapWidgetProvider(builder.appComponent);

    // presenterProvider is the only one of these seven built from the module; the other six come
    // from AppComponent.
    this.membersInjector =
        AddressSearchMapActivity_MembersInjector.create(
            sessionManagerProvider,
            apiServiceProvider,
            appSessionProvider,
            locationTrackerProvider,
            databaseProvider,
            mapWidgetProvider,
            presenterProvider);
  }

  @Override
  public void inject(AddressSearchMapActivity addressSearchMapActivity) {
    // Every call reuses the same providers, so cached objects such as the presenter are shared by
    // all activities injected through this component.
    membersInjector.injectMembers(addressSearchMapActivity);
  }

  public static final class AddressMapComponentBuilder {
    private AddressSearchMapModule module;

    private AppComponent appComponent;

    private AddressMapComponentBuilder() {}

    /**
     * A missing module is replaced by a new AddressSearchMapModule, but a missing AppComponent
     * fails with IllegalStateException. Each call builds a new component with its own cached
     * instances.
     */
    public AddressSearchMapComponent build() {
      if (module == null) {
        this.module = new AddressSearchMapModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddressMapComponent(this);
    }

    /**
     * A null argument fails at once in checkNotNull with a NullPointerException, rather than being
     * caught later in build().
     */
    public AddressMapComponentBuilder setModule(AddressSearchMapModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public AddressMapComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts one AppComponent accessor to a Provider, throwing NullPointerException with the given
   * message if the accessor returns null. The nested providers below follow the same pattern, each
   * with its own accessor.
   */
  private static class LocationManagerProvider implements Provider<LocationProvider> {
    private final AppComponent appComponent;

    LocationManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LocationProvider get() {
      return Preconditions.checkNotNull(
          appComponent.getSyncManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApiServiceProvider implements Provider<ReachRepository> {
    private final AppComponent appComponent;

    ApiServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReachRepository get() {
      return Preconditions.checkNotNull(
          appComponent.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppSessionProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    AppSessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          appComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionManagerProvider implements Provider<PreferencesStore> {
    private final AppComponent appComponent;

    SessionManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesStore get() {
      return Preconditions.checkNotNull(
          appComponent.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LocationTrackerProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    LocationTrackerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryCodes get() {
      return Preconditions.checkNotNull(
          appComponent.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DatabaseProvider implements Provider<TimelineSource> {
    private final AppComponent appComponent;

    DatabaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TimelineSource get() {
      return Preconditions.checkNotNull(
          appComponent.getVisitRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MapWidgetProvider implements Provider<OutcomeHandler> {
    private final AppComponent appComponent;

    MapWidgetProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OutcomeHandler get() {
      return Preconditions.checkNotNull(
          appComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
