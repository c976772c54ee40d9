/*
 * Builds the dependency graph for the marked places screen and uses it to fill a
 * MarkedPlacesActivity. The builder requires an AppComponent, and a MarkedPlacesModule is
 * optional. initialize wraps each AppComponent accessor in a small Provider, makes a caching
 * presenter provider from the module factory, and hands all providers to a
 * MarkedPlacesActivityMembersInjector. inject then fills the activity from those providers. One
 * presenter is shared by every injection through a given component, while AppComponent values are
 * fetched again on each get.
 */
package com.galtaro.reachsfa.screen.mapper.marked;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.storage.PlaceReminderStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMarkedPlacesComponent implements MarkedPlacesComponent {
  /**
   * Supplies the PlaceReminderStore returned by AppComponent.getSettingsProvider to the presenter
   * factory.
   */
  private Provider<PlaceReminderStore> markedPlaceManagerProvider;

  private Provider<MarkedPlacesPresenter> presenterProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<ReachRepository> apiManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private MembersInjector<MarkedPlacesActivity> markedPlacesActivityMembersInjector;

  private DaggerMarkedPlacesComponent(DaggerMarkedPlacesComponentBuilder builder) {
    // Checked only when assertions are enabled; build always passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static DaggerMarkedPlacesComponentBuilder builder() {
    return new DaggerMarkedPlacesComponentBuilder();
  }

  private void initialize(final DaggerMarkedPlacesComponentBuilder builder) {

    this.markedPlaceManagerProvider =
        new MarkedPlaceManagerProvider(builder.appComponent);

    // DoubleCheck.provider keeps the first presenter created, so each get on this component
    // returns that same instance. The other providers call AppComponent every time.
    this.presenterProvider =
        DoubleCheck.provider(
            (Provider<MarkedPlacesPresenter>)
                MarkedPlacesModulePresenterFactory.create(
                    builder.module, this.markedPlaceManagerProvider));

    this.preferencesManagerProvider =
        new PreferencesManagerProvider(builder.appComponent);

    this.apiManagerProvider =
        new ApiManagerProvider(builder.appComponent);

    this.connectionCheckerProvider =
        new ConnectionCheckerProvider(builder.appComponent);

    this.countryCodesHelperProvider =
        new CountryCodesHelperProvider(builder.appComponent);

    this.timelineDataSourceProvider =
        new TimelineDataSourceProvider(builder.appComponent);

    this.checkInNotificationManagerProvider =
        new CheckInNotificationManagerProvider(builder.appComponent);

    // Only the providers are stored here; nothing is fetched until inject runs.
    this.markedPlacesActivityMembersInjector =
        MarkedPlacesActivityMembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  @Override
  public void inject(MarkedPlacesActivity activity) {
    markedPlacesActivityMembersInjector.injectMembers(activity);
  }

  public static final class DaggerMarkedPlacesComponentBuilder {
    private MarkedPlacesModule module;

    private AppComponent appComponent;

    private DaggerMarkedPlacesComponentBuilder() {}

    /**
     * A missing module is replaced by a default one. A missing appComponent has no default, and
     * build throws IllegalStateException naming AppComponent.
     */
    public MarkedPlacesComponent build() {
      if (module == null) {
        this.module = new MarkedPlacesModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMarkedPlacesComponent(this);
    }

    public DaggerMarkedPlacesComponentBuilder setModule(MarkedPlacesModule module) {
      // A null argument throws NullPointerException here, so null never reaches build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public DaggerMarkedPlacesComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each nested provider keeps the AppComponent and, on every get, calls one accessor; a null
   * result throws NullPointerException with the message shown.
   */
  private static class MarkedPlaceManagerProvider implements Provider<PlaceReminderStore> {
    private final AppComponent appComponent;

    MarkedPlaceManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PlaceReminderStore get() {
      return Preconditions.checkNotNull(
          appComponent.getSettingsProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
    private final AppComponent appComponent;

    PreferencesManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesStore get() {
      // PreferencesStore comes from AppComponent.getPreferences.
      return Preconditions.checkNotNull(
          appComponent.getPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApiManagerProvider implements Provider<ReachRepository> {
    private final AppComponent appComponent;

    ApiManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReachRepository get() {
      // ReachRepository comes from AppComponent.getNetworkManager.
      return Preconditions.checkNotNull(
          appComponent.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    ConnectionCheckerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {
      // ConnectivityChecker comes from AppComponent.getSessionStore.
      return Preconditions.checkNotNull(
          appComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    CountryCodesHelperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryCodes get() {
      // CountryCodes comes from AppComponent.getAnalyticsHelper.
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
      // TimelineSource comes from AppComponent.getVisitRepository.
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
      // OutcomeHandler comes from AppComponent.getCheckOutWidget.
      return Preconditions.checkNotNull(
          appComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
