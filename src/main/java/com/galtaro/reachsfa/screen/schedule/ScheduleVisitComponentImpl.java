/*
 * Builds the scheduling screen's object graph from an AppComponent and injects a
 * ScheduleVisitActivity with it. ComponentBuilder collects the AppComponent and an optional
 * ScheduleVisitModule, and build passes itself to the private constructor, whose initialize wires
 * every provider once. Most providers are thin adapters that call one AppComponent getter on each
 * get and reject null. The presenter provider instead runs ScheduleVisitModuleFactory under
 * DoubleCheck, so each component creates one presenter. The presenter factory and the members
 * injector share the same provider objects, and injectMembers just delegates to that injector.
 */
package com.galtaro.reachsfa.screen.schedule;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.storage.PlaceReminderStore;
import com.galtaro.reachsfa.util.HereMapImageHelper;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScheduleVisitComponentImpl implements ScheduleVisitComponent {

  /**
   * initialize sets every field exactly once during construction and never reassigns it, so all
   * are non-null once builder().build() returns.
   */
  private Provider<CustomerDataSource> dataSourceProvider;
  private Provider<ReachRepository> apiManagerProvider;
  private Provider<LocationProvider> dataCheckerProvider;
  private Provider<ConnectivityChecker> connectionCheckerProvider;
  private Provider<PlaceReminderStore> cacheProvider;
  private Provider<CountryCodes> countryCodesHelperProvider;
  private Provider<ItemCache> contactDataSourceProvider;
  private Provider<TimelineSource> timelineDataSourceProvider;
  private Provider<ScheduleVisitPresenter> presenterProvider;
  private Provider<PreferencesStore> preferencesManagerProvider;
  private Provider<OutcomeHandler> checkInNotificationManagerProvider;
  private Provider<HereMapImageHelper> hereMapImageHelperProvider;
  private MembersInjector<ScheduleVisitActivity> membersInjector;

  /**
   * Private, so the only way in is ComponentBuilder.build, which has already made sure
   * applicationComponent is set and module is non-null.
   */
  private ScheduleVisitComponentImpl(ComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  /**
   * Order matters here. The eight providers that feed ScheduleVisitModuleFactory must exist before
   * presenterProvider is built, and presenterProvider must exist before the members injector
   * captures it. Moving an assignment below its first use would pass null into a factory.
   */
  private void initialize(final ComponentBuilder builder) {

    this.dataSourceProvider = new LocalDataSourceProvider(builder.applicationComponent);

    this.apiManagerProvider = new ApiManagerProvider(builder.applicationComponent);

    this.dataCheckerProvider = new DataHelperProvider(builder.applicationComponent);

    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.applicationComponent);

    this.cacheProvider = new CacheManagerProvider(builder.applicationComponent);

    // Each field gets the nested class whose Provider type matches it, whatever the class is
    // called. TimelineDataSourceProvider supplies CountryCodes from getAnalyticsHelper,
    // CountryCodesHelperProvider supplies ItemCache from getOrderRepository, and
    // ContactDataSourceProvider supplies TimelineSource from getVisitRepository.
    this.countryCodesHelperProvider =
        new TimelineDataSourceProvider(builder.applicationComponent);

    this.contactDataSourceProvider = new CountryCodesHelperProvider(builder.applicationComponent);

    this.timelineDataSourceProvider = new ContactDataSourceProvider(builder.applicationComponent);

    // DoubleCheck.provider caches the first presenter the factory returns, so every later get,
    // including each activity injection through this component, receives that same instance. The
    // factory's eight dependencies are fetched only on that first call.
    this.presenterProvider =
        DoubleCheck.provider(
            ScheduleVisitModuleFactory.create(
                builder.module,
                dataSourceProvider,
                apiManagerProvider,
                dataCheckerProvider,
                connectionCheckerProvider,
                cacheProvider,
                countryCodesHelperProvider,
                contactDataSourceProvider,
                timelineDataSourceProvider));

    // Only the members injector uses this provider and the next two, so they are built after the
    // presenter.
    this.preferencesManagerProvider = new ReminderManagerProvider(builder.applicationComponent);

    this.checkInNotificationManagerProvider =
        new CheckInNotificationManagerProvider(builder.applicationComponent);

    this.hereMapImageHelperProvider = new HereMapImageHelperProvider(builder.applicationComponent);

    // The injector shares four providers with the presenter factory (api manager, connection
    // checker, country codes and timeline), so the activity and presenter draw from the same
    // adapter objects. In this class only presenterProvider caches its result.
    this.membersInjector =
        ScheduleVisitActivityMembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider,
            hereMapImageHelperProvider);
  }

  @Override
  public void injectMembers(ScheduleVisitActivity activity) {
    // Each call reads every provider again. Injecting a second activity reuses the cached
    // presenter but asks AppComponent again for all other values.
    membersInjector.injectMembers(activity);
  }

  /**
   * The two setters can be called in any order, but applicationComponent is required. build can be
   * called more than once, and each call produces a separate component with its own presenter.
   */
  public static final class ComponentBuilder {
    private ScheduleVisitModule module;

    private AppComponent applicationComponent;

    private ComponentBuilder() {}

    /**
     * A missing module is replaced by a default ScheduleVisitModule, which is stored on the
     * builder. A missing AppComponent throws IllegalStateException naming the AppComponent class,
     * since every adapter provider depends on it.
     */
    public ScheduleVisitComponent build() {
      if (module == null) {
        this.module = new ScheduleVisitModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ScheduleVisitComponentImpl(this);
    }

    public ComponentBuilder module(ScheduleVisitModule module) {
      // checkNotNull throws NullPointerException at once, so passing null does not fall back to
      // the default module. To get the default, skip this call.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ComponentBuilder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapters like this one keep only the AppComponent reference and call its getter on every get,
   * so they cache nothing. A null result throws NullPointerException with the message below
   * instead of reaching the presenter or activity.
   */
  private static class LocalDataSourceProvider implements Provider<CustomerDataSource> {
    private final AppComponent applicationComponent;

    LocalDataSourceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CustomerDataSource get() {
      return Preconditions.checkNotNull(
          applicationComponent.getCustomerRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApiManagerProvider implements Provider<ReachRepository> {
    private final AppComponent applicationComponent;

    ApiManagerProvider(AppComponent applicationComponent) {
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
   * Supplies the LocationProvider from getSyncManager. The presenter factory takes it as its third
   * argument.
   */
  private static class DataHelperProvider implements Provider<LocationProvider> {
    private final AppComponent applicationComponent;

    DataHelperProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LocationProvider get() {
      return Preconditions.checkNotNull(
          applicationComponent.getSyncManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent applicationComponent;

    ConnectionCheckerProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          applicationComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies PlaceReminderStore from getSettingsProvider. The presenter factory takes it as its
   * fifth argument.
   */
  private static class CacheManagerProvider implements Provider<PlaceReminderStore> {
    private final AppComponent applicationComponent;

    CacheManagerProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PlaceReminderStore get() {
      return Preconditions.checkNotNull(
          applicationComponent.getSettingsProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TimelineDataSourceProvider implements Provider<CountryCodes> {
    private final AppComponent applicationComponent;

    TimelineDataSourceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CountryCodes get() {
      return Preconditions.checkNotNull(
          applicationComponent.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CountryCodesHelperProvider implements Provider<ItemCache> {
    private final AppComponent applicationComponent;

    CountryCodesHelperProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ItemCache get() {
      return Preconditions.checkNotNull(
          applicationComponent.getOrderRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ContactDataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent applicationComponent;

    ContactDataSourceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public TimelineSource get() {
      return Preconditions.checkNotNull(
          applicationComponent.getVisitRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ReminderManagerProvider implements Provider<PreferencesStore> {
    private final AppComponent applicationComponent;

    ReminderManagerProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PreferencesStore get() {
      return Preconditions.checkNotNull(
          applicationComponent.getPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CheckInNotificationManagerProvider implements Provider<OutcomeHandler> {
    private final AppComponent applicationComponent;

    CheckInNotificationManagerProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OutcomeHandler get() {
      return Preconditions.checkNotNull(
          applicationComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the activity's HereMapImageHelper from getUtilities and, like the other adapters,
   * rejects a null result.
   */
  private static class HereMapImageHelperProvider implements Provider<HereMapImageHelper> {
    private final AppComponent applicationComponent;

    HereMapImageHelperProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public HereMapImageHelper get() {
      return Preconditions.checkNotNull(
          applicationComponent.getUtilities(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
