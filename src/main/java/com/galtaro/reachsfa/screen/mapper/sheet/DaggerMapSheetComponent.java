/*
 * Builds and wires the object graph for the map bottom sheets: the Builder collects two modules
 * and a required AppComponent, initialize turns them into providers, and each inject overload
 * fills one kind of sheet's fields. Module-backed bindings are wrapped in DoubleCheck, so within
 * one component instance each presenter, resolver, geocoder and executor is created at most once
 * and then reused. Bindings taken from AppComponent go through small adapter providers that ask
 * the AppComponent again on every get(). A component can only be made through builder().build(),
 * and only once an AppComponent has been set.
 */
package com.galtaro.reachsfa.screen.mapper.sheet;

import android.content.Context;
import android.location.Geocoder;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.common.AddressResolver;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.screen.mapper.sheet.account.AccountBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.account.AccountBottomSheetInjector;
import com.galtaro.reachsfa.screen.mapper.sheet.account.AccountPresenter;
import com.galtaro.reachsfa.screen.mapper.sheet.dropped.DroppedPinBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.dropped.DroppedPinBottomSheetInjector;
import com.galtaro.reachsfa.screen.mapper.sheet.geocode.GeocodePresenter;
import com.galtaro.reachsfa.screen.mapper.sheet.marked.MarkedPlaceBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.marked.MarkedPlaceBottomSheetMembersInjector;
import com.galtaro.reachsfa.screen.mapper.sheet.prospect.ProspectBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.prospect.ProspectBottomSheetMembersInjector;
import com.galtaro.reachsfa.screen.mapper.sheet.prospect.ProspectPresenter;
import com.galtaro.reachsfa.screen.mapper.sheet.route.RoutePresenter;
import com.galtaro.reachsfa.screen.mapper.sheet.visit.VisitBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.visit.VisitBottomSheet_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMapSheetComponent implements MapBottomSheetComponent {
  /**
   * TaskRunner from MapperModule.provideLocalDataSource, cached per component and handed to
   * LocationHelperFactory.
   */
  private Provider<TaskRunner> localDataSource;

  /**
   * MainThreadPoster from MapperModule.provideRemoteDataSource, cached per component and also
   * handed to LocationHelperFactory.
   */
  private Provider<MainThreadPoster> remoteDataSource;

  /**
   * Uncached: each get() asks AppComponent.getNetworkManager() again; it feeds both sheet
   * presenters, the resolver and two sheet injectors.
   */
  private Provider<ReachRepository> apiClient;

  private Provider<AccountPresenter> accountPresenter;

  private Provider<ProspectPresenter> prospectPresenter;

  private Provider<Context> context;

  private Provider<Geocoder> geocoder;

  private Provider<AddressResolver> addressResolver;

  private Provider<GeocodePresenter> geocodePresenter;

  private Provider<LocationProvider> contactRepository;

  private Provider<RoutePresenter> mapPresenter;

  /**
   * Fills only the presenter field declared on OnMapBottomSheet.
   */
  private MembersInjector<OnMapBottomSheet> mapBottomSheetInjector;

  private Provider<PreferencesStore> sessionStore;

  private Provider<GraphService> graphService;

  private MembersInjector<ProspectBottomSheet> prospectSheetInjector;

  private MembersInjector<AccountBottomSheet> accountSheetInjector;

  private MembersInjector<DroppedPinBottomSheet> droppedPinSheetInjector;

  private MembersInjector<MarkedPlaceBottomSheet> markedPlaceSheetInjector;

  private MembersInjector<VisitBottomSheet> visitSheetInjector;

  /**
   * Private, so a component exists only via Builder.build(), which has already filled in default
   * modules and checked the AppComponent.
   */
  private DaggerMapSheetComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: every factory keeps the provider objects it receives at creation, so each field
   * must be assigned before the line that passes it on; moving addressResolver above geocoder, for
   * example, would hand LocationHelperFactory a null provider.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck.provider memoizes: the first get() calls the factory and later calls return that
    // same object, so one TaskRunner exists per component.
    this.localDataSource =
        DoubleCheck.provider(LocalDataSourceFactory.create(builder.mapperModule));

    this.remoteDataSource =
        DoubleCheck.provider(RemoteDataSourceFactory.create(builder.mapperModule));

    this.apiClient = new ApiClientProvider(builder.appComponent);

    // Both sheet presenters are cached, so repeated injections from this component reuse one
    // instance each.
    this.accountPresenter =
        DoubleCheck.provider(AccountPresenterFactory.create(builder.sheetModule, apiClient));

    this.prospectPresenter =
        DoubleCheck.provider(ProspectPresenterFactory.create(builder.sheetModule, apiClient));

    this.context = new ContextProvider(builder.appComponent);

    this.geocoder =
        DoubleCheck.provider(GeocoderFactory.create(builder.sheetModule, context));

    // Built from four providers that must already be assigned above; cached, so every lookup in
    // this component goes through one resolver.
    this.addressResolver = DoubleCheck.provider(LocationHelperFactory.create(
            builder.sheetModule, apiClient, localDataSource, remoteDataSource, geocoder));

    // The GeocodePresenter binding comes from RouteCalculatorFactory over the shared resolver; the
    // prospect, account and dropped-pin injectors all receive this same cached provider.
    this.geocodePresenter =
        DoubleCheck.provider(RouteCalculatorFactory.create(builder.sheetModule, addressResolver));

    this.contactRepository = new ContactRepositoryProvider(builder.appComponent);

    // mapPresenter, a cached RoutePresenter from the AppComponent's LocationProvider, is the one
    // provider passed to every sheet injector below.
    this.mapPresenter =
        DoubleCheck.provider(MapPresenterFactory.create(builder.sheetModule, contactRepository));

    this.mapBottomSheetInjector = MapBottomSheetInjector.create(mapPresenter);

    this.sessionStore = new SessionStoreProvider(builder.appComponent);

    this.graphService = new GraphServiceProvider(builder.appComponent);

    // The prospect and account injectors take six providers in the same order, differing only in
    // which sheet presenter they get; the argument order must match each create signature.
    this.prospectSheetInjector =
        ProspectBottomSheetMembersInjector.create(
            mapPresenter, prospectPresenter, geocodePresenter, sessionStore, graphService, apiClient);

    this.accountSheetInjector =
        AccountBottomSheetInjector.create(
            mapPresenter, accountPresenter, geocodePresenter, sessionStore, graphService, apiClient);

    this.droppedPinSheetInjector =
        DroppedPinBottomSheetInjector.create(mapPresenter, geocodePresenter);

    this.markedPlaceSheetInjector = MarkedPlaceBottomSheetMembersInjector.create(mapPresenter);

    this.visitSheetInjector = VisitBottomSheet_MembersInjector.create(mapPresenter);
  }

  /**
   * Java picks the overload from the argument's static type at the call site, so a sheet passed as
   * OnMapBottomSheet gets only its presenter field filled, even if it is an AccountBottomSheet.
   */
  @Override
  public void inject(OnMapBottomSheet mapSheet) {
    mapBottomSheetInjector.injectMembers(mapSheet);
  }

  @Override
  public void inject(ProspectBottomSheet prospectSheet) {
    prospectSheetInjector.injectMembers(prospectSheet);
  }

  @Override
  public void inject(AccountBottomSheet accountSheet) {
    accountSheetInjector.injectMembers(accountSheet);
  }

  @Override
  public void inject(DroppedPinBottomSheet droppedPinSheet) {
    droppedPinSheetInjector.injectMembers(droppedPinSheet);
  }

  /**
   * Collects inputs for one component; each setter rejects null at once with a
   * NullPointerException, while build() supplies modules that were never set.
   */
  public static final class Builder {
    private MapperModule mapperModule;

    private MapBottomSheetModule sheetModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Default modules are created when missing, but the AppComponent has no default: building
     * without it throws IllegalStateException naming the AppComponent class.
     */
    public MapBottomSheetComponent build() {
      if (mapperModule == null) {
        this.mapperModule = new MapperModule();
      }
      if (sheetModule == null) {
        this.sheetModule = new MapBottomSheetModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMapSheetComponent(this);
    }

    public Builder setMapperModule(MapperModule mapperModule) {
      this.mapperModule = Preconditions.checkNotNull(mapperModule);
      return this;
    }

    public Builder setSheetModule(MapBottomSheetModule sheetModule) {
      this.sheetModule = Preconditions.checkNotNull(sheetModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapter provider: each get() calls the matching AppComponent getter anew, caching nothing, and
   * turns a null return into a NullPointerException carrying the message; this one reads
   * getNetworkManager().
   */
  private static class ApiClientProvider implements Provider<ReachRepository> {
    private final AppComponent application;

    ApiClientProvider(AppComponent application) {
      this.application = application;
    }

    @Override
    public ReachRepository get() {
      return Preconditions.checkNotNull(
          application.getNetworkManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern, reading getContext(); GeocoderFactory receives it.
   */
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent application;

    ContextProvider(AppComponent application) {
      this.application = application;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          application.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern; it exposes getSyncManager() as the LocationProvider binding used for
   * mapPresenter.
   */
  private static class ContactRepositoryProvider implements Provider<LocationProvider> {
    private final AppComponent application;

    ContactRepositoryProvider(AppComponent application) {
      this.application = application;
    }

    @Override
    public LocationProvider get() {
      return Preconditions.checkNotNull(
          application.getSyncManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern, reading getPreferences() for the prospect and account sheets.
   */
  private static class SessionStoreProvider implements Provider<PreferencesStore> {
    private final AppComponent application;

    SessionStoreProvider(AppComponent application) {
      this.application = application;
    }

    @Override
    public PreferencesStore get() {
      return Preconditions.checkNotNull(
          application.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern, reading getGraphApi() for the prospect and account sheets.
   */
  private static class GraphServiceProvider implements Provider<GraphService> {
    private final AppComponent application;

    GraphServiceProvider(AppComponent application) {
      this.application = application;
    }

    @Override
    public GraphService get() {
      return Preconditions.checkNotNull(
          application.getGraphApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
