/*
 * Assembles the dependencies of the permissions screen and injects them into a
 * PermissionsActivity. The Builder collects a PermissionModule and an AppComponent, and build
 * refuses to continue until both are set. The private constructor then runs initialize once,
 * wiring one provider per dependency. Seven providers forward each get to an AppComponent
 * accessor, while the presenter comes from the module through a DoubleCheck wrapper. All of them
 * are handed to PermissionsActivity_MembersInjector, and injectMembers delegates to it.
 */
package com.galtaro.reachsfa.screen.permission;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.permission.PermissionPresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPermissionComponent implements PermissionComponent {
  private Provider<PermissionPresenter> presenterProvider;
  private Provider<PreferencesStore> preferencesManagerProvider;
  private Provider<ReachRepository> apiManagerProvider;
  private Provider<ConnectivityChecker> connectionCheckerProvider;
  private Provider<CountryCodes> countryCodesHelperProvider;
  private Provider<TimelineSource> timelineDataSourceProvider;
  private Provider<OutcomeHandler> checkInNotificationManagerProvider;
  private Provider<LocationProvider> locationManagerProvider;
  private MembersInjector<PermissionsActivity> permissionsActivityMembersInjector;

  /**
   * Only Builder.build calls this, after it has already rejected a missing module or app
   * component. The assert is checked only when the JVM runs with assertions enabled.
   */
  private DaggerPermissionComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Every provider field is assigned before the members injector is created, because create
   * receives those fields. Creating the injector first would hand it nulls.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // DoubleCheck keeps the first presenter the factory returns. Every injection through this
    // component then shares that PermissionPresenter, and a new component makes a new one.
    this.presenterProvider = DoubleCheck.provider(PermissionPresenterFactory.create(builder.module));
    // These AppComponent providers store no value. Each get asks the AppComponent again, so
    // whether the same object comes back depends on the AppComponent.
    this.preferencesManagerProvider = new PreferencesManagerProvider(builder.applicationComponent);
    this.apiManagerProvider = new ApiManagerProvider(builder.applicationComponent);
    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.applicationComponent);
    this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.applicationComponent);
    this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.applicationComponent);
    this.checkInNotificationManagerProvider = new CheckInNotificationManagerProvider(builder.applicationComponent);
    this.locationManagerProvider = new LocationManagerProvider(builder.applicationComponent);
    // The arguments must follow the create parameter order: preferences, network, connectivity,
    // country codes, timeline, outcome handler, presenter, location. Swapping two providers of
    // different types would not compile.
    this.permissionsActivityMembersInjector = PermissionsActivity_MembersInjector
        .create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider,
            locationManagerProvider);
  }

  @Override
  public void injectMembers(PermissionsActivity target) {  
    // Resolves all eight providers and assigns them to the activity's fields.
    permissionsActivityMembersInjector.injectMembers(target);
  }

  /**
   * Each setter rejects null at once through Preconditions.checkNotNull. Calling a setter twice
   * keeps the last value.
   */
  public static final class Builder {
    private PermissionModule module;
    private AppComponent applicationComponent;

    private Builder() {  
    }

    /**
     * Checks the module first, so if neither input is set, the IllegalStateException message names
     * PermissionModule's canonical name.
     */
    public PermissionComponent build() {  
      if (module == null) {
        throw new IllegalStateException(PermissionModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPermissionComponent(this);
    }

    public Builder setModule(PermissionModule module) {  
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setApplicationComponent(AppComponent applicationComponent) {  
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Each nested provider below has this shape. It holds the AppComponent and calls one accessor on
   * every get. If that accessor returns null, it throws a NullPointerException with a fixed
   * message.
   */
  private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
    private final AppComponent applicationComponent;

    PreferencesManagerProvider(AppComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PreferencesStore get() {  
      return Preconditions.checkNotNull(
          applicationComponent.getPreferences(), "Cannot return null from a non-@Nullable component method");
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
          applicationComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The ConnectivityChecker comes from the AppComponent's getSessionStore accessor.
   */
  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent applicationComponent;

    ConnectionCheckerProvider(AppComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ConnectivityChecker get() {  
      return Preconditions.checkNotNull(
          applicationComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * CountryCodes comes from getAnalyticsHelper.
   */
  private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
    private final AppComponent applicationComponent;

    CountryCodesHelperProvider(AppComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CountryCodes get() {  
      return Preconditions.checkNotNull(
          applicationComponent.getAnalyticsHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * TimelineSource comes from getVisitRepository.
   */
  private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent applicationComponent;

    TimelineDataSourceProvider(AppComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override
    public TimelineSource get() {  
      return Preconditions.checkNotNull(
          applicationComponent.getVisitRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * OutcomeHandler comes from getCheckOutWidget.
   */
  private static class CheckInNotificationManagerProvider implements Provider<OutcomeHandler> {
    private final AppComponent applicationComponent;

    CheckInNotificationManagerProvider(AppComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OutcomeHandler get() {  
      return Preconditions.checkNotNull(
          applicationComponent.getCheckOutWidget(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * LocationProvider comes from getSyncManager. The activity uses it both to read an init status
   * and to register a listener.
   */
  private static class LocationManagerProvider implements Provider<LocationProvider> {
    private final AppComponent applicationComponent;

    LocationManagerProvider(AppComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LocationProvider get() {  
      return Preconditions.checkNotNull(
          applicationComponent.getSyncManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
