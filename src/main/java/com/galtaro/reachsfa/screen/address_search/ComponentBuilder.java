/*
 * Wires the dependencies of AddressSearchActivity for the address search screen. The Builder
 * collects a required AppComponent and an AddressSearchModule, which gets a default when absent.
 * The private constructor then runs initialize once, which builds a chain of Provider objects.
 * App-wide objects come through small adapter providers that call an AppComponent getter on every
 * get(). The task runner, main thread poster, place searcher and presenter are made by module
 * factories and wrapped in DoubleCheck, so each is created once per component. inject passes the
 * values of seven providers to the activity through one MembersInjector.
 */
package com.galtaro.reachsfa.screen.address_search;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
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

public final class ComponentBuilder implements AddressSearchComponent {
  private Provider<LocationProvider> sessionProvider;

  private Provider<ReachRepository> apiManagerProvider;

  /**
   * Single TaskRunner per component, made by TaskRunnerFactory from the module and shared with the
   * place searcher.
   */
  private Provider<TaskRunner> addressRepositoryProvider;

  /**
   * Single MainThreadPoster per component; like the task runner, it is fed only to the place
   * searcher.
   */
  private Provider<MainThreadPoster> addressServiceProvider;

  /**
   * One PlaceSearcher per component, built from the module with the repository, task runner,
   * poster and location providers; the presenter reuses this same instance.
   */
  private Provider<PlaceSearcher> searchPresenterProvider;

  /**
   * Cached by DoubleCheck, so every injection through this component receives the same
   * AddressSearchPresenter.
   */
  private Provider<AddressSearchPresenter> presenterProvider;

  private Provider<PreferencesStore> preferencesProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<CountryCodes> countryCodesProvider;

  private Provider<TimelineSource> dataSourceProvider;

  private Provider<OutcomeHandler> widgetProvider;

  /**
   * Built last in initialize from seven providers; inject simply delegates to it.
   */
  private MembersInjector<AddressSearchActivity> membersInjector;

  private ComponentBuilder(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each field's current value is passed to a factory, so sessionProvider,
   * apiManagerProvider and the two DoubleCheck providers must be assigned before
   * searchPresenterProvider, and that before presenterProvider; moving an assignment below its use
   * would pass null.
   */
  private void initialize(final Builder builder) {

    this.sessionProvider = new SessionProvider(builder.applicationComponent);

    this.apiManagerProvider = new ApiManagerProvider(builder.applicationComponent);

    // DoubleCheck.provider makes the first get() create the object and every later get() return
    // that same instance, even across threads.
    this.addressRepositoryProvider =
        DoubleCheck.provider(FirstDependencyFactory.create(builder.module));

    this.addressServiceProvider =
        DoubleCheck.provider(SecondDependencyFactory.create(builder.module));

    this.searchPresenterProvider =
        DoubleCheck.provider(
            SearchInteractorFactory.create(
                builder.module,
                apiManagerProvider,
                addressRepositoryProvider,
                addressServiceProvider,
                sessionProvider));

    this.presenterProvider =
        DoubleCheck.provider(
            AddressSearchPresenterFactory.create(
                builder.module, sessionProvider, searchPresenterProvider));

    // These five adapters feed only the members injector, not the presenter chain, and fetch a
    // fresh value from the AppComponent on every get().
    this.preferencesProvider = new PreferencesManagerProvider(builder.applicationComponent);

    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.applicationComponent);

    this.countryCodesProvider = new CountryCodesProvider(builder.applicationComponent);

    this.dataSourceProvider = new DataSourceProvider(builder.applicationComponent);

    this.widgetProvider = new ApplicationWidgetProvider(builder.applicationComponent);

    this.membersInjector =
        AddressSearchMembersInjector.create(
            preferencesProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesProvider,
            dataSourceProvider,
            widgetProvider,
            presenterProvider);
  }

  @Override
  public void inject(AddressSearchActivity addressSearchActivity) {
    membersInjector.injectMembers(addressSearchActivity);
  }

  public static final class Builder {
    private AddressSearchModule module;

    private AppComponent applicationComponent;

    private Builder() {}

    /**
     * The module is optional and is replaced by a new AddressSearchModule. The app component has
     * no default, so build() throws IllegalStateException naming AppComponent when
     * setApplicationComponent was never called.
     */
    public AddressSearchComponent build() {
      if (module == null) {
        this.module = new AddressSearchModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ComponentBuilder(this);
    }

    /**
     * Preconditions.checkNotNull rejects null immediately, so a null module never reaches build().
     */
    public Builder setModule(AddressSearchModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setApplicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapter that asks the AppComponent for its PreferencesStore on every get(), caches nothing,
   * and throws NullPointerException with a message if the getter returns null.
   */
  private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
    private final AppComponent component;

    PreferencesManagerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public PreferencesStore get() {
      return providePreferencesManager();
    }

    public PreferencesStore providePreferencesManager() {
      return Preconditions.checkNotNull(
          component.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern: the ReachRepository comes from getNetworkManager().
   */
  private static class ApiManagerProvider implements Provider<ReachRepository> {
    private final AppComponent component;

    ApiManagerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public ReachRepository get() {
      return provideApiManager();
    }

    public ReachRepository provideApiManager() {
      return Preconditions.checkNotNull(
          component.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern: the OutcomeHandler comes from getCheckOutWidget().
   */
  private static class ApplicationWidgetProvider implements Provider<OutcomeHandler> {
    private final AppComponent component;

    ApplicationWidgetProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public OutcomeHandler get() {
      return provideWidget();
    }

    public OutcomeHandler provideWidget() {
      return Preconditions.checkNotNull(
          component.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern: the TimelineSource comes from getVisitRepository().
   */
  private static class DataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent component;

    DataSourceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public TimelineSource get() {
      return provideDataSource();
    }

    public TimelineSource provideDataSource() {
      return Preconditions.checkNotNull(
          component.getVisitRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern: the CountryCodes value comes from getAnalyticsHelper().
   */
  private static class CountryCodesProvider implements Provider<CountryCodes> {
    private final AppComponent component;

    CountryCodesProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public CountryCodes get() {
      return provideCountryCodes();
    }

    public CountryCodes provideCountryCodes() {
      return Preconditions.checkNotNull(
          component.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern: the ConnectivityChecker comes from getSessionStore().
   */
  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent component;

    ConnectionCheckerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public ConnectivityChecker get() {
      return provideConnectionChecker();
    }

    public ConnectivityChecker provideConnectionChecker() {
      return Preconditions.checkNotNull(
          component.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern: the LocationProvider comes from getSyncManager(). Both the place searcher and
   * the presenter use this provider.
   */
  private static class SessionProvider implements Provider<LocationProvider> {
    private final AppComponent component;

    SessionProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public LocationProvider get() {
      return provideSession();
    }

    public LocationProvider provideSession() {
      return Preconditions.checkNotNull(
          component.getSyncManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
