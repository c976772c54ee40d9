/*
 * Builds the object graph for ReminderLocationActivity. The builder requires an AppComponent and
 * falls back to a fresh ReminderLocationModule. initialize then links the providers, and inject
 * fills the activity's fields from them. Objects owned by the app component come through small
 * adapters that call it on every get, while module-made objects are wrapped in DoubleCheck so each
 * is created once per component. Later factories capture earlier providers, so the assignment
 * order in initialize matters.
 */
package com.galtaro.reachsfa.screen.reminders.edit.location;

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

public final class DaggerReminderLocationComponent implements ReminderLocationComponent {
  private Provider<LocationProvider> repositoryProvider;
  private Provider<ReachRepository> networkProvider;
  private Provider<TaskRunner> sourceProvider;
  private Provider<MainThreadPoster> gatewayProvider;
  private Provider<PlaceSearcher> useCaseProvider;
  private Provider<LocationPresenter> presenterProvider;
  private Provider<PreferencesStore> settingsProvider;
  private Provider<ConnectivityChecker> sessionProvider;
  private Provider<CountryCodes> serviceProvider;
  private Provider<TimelineSource> dataSourceProvider;
  private Provider<OutcomeHandler> widgetProvider;
  private MembersInjector<ReminderLocationActivity> reminderLocationActivityMembersInjector;

  /**
   * Only the builder reaches this constructor, after build has checked its inputs.
   */
  private DaggerReminderLocationComponent(ReminderLocationComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static ReminderLocationComponentBuilder builder() {
    return new ReminderLocationComponentBuilder();
  }

  private void initialize(final ReminderLocationComponentBuilder builder) {
    // These adapters cache nothing; each get calls the app component again.
    this.repositoryProvider = new RepositoryProvider(builder.applicationComponent);
    this.networkProvider = new NetworkProvider(builder.applicationComponent);
    // DoubleCheck creates the instance on the first get and returns that same one afterwards for
    // the life of this component; since each onCreate builds a new component, each activity
    // instance gets its own presenter.
    this.sourceProvider = DoubleCheck.provider(ProvideGeoBoxCalculatorFactory.create(builder.module));
    this.gatewayProvider = DoubleCheck.provider(ProvideGeoRadiusCalculatorFactory.create(builder.module));
    // This factory captures networkProvider, sourceProvider, gatewayProvider and
    // repositoryProvider as they stand now, so each must already be assigned.
    this.useCaseProvider = DoubleCheck.provider(ProvideLocationSearchInteractorFactory.create(builder.module, networkProvider, sourceProvider, gatewayProvider, repositoryProvider));
    // The presenter is built from repositoryProvider and the single shared useCaseProvider.
    this.presenterProvider = DoubleCheck.provider(ProvideLocationPresenterFactory.create(builder.module, repositoryProvider, useCaseProvider));
    this.settingsProvider = new SettingsProvider(builder.applicationComponent);
    this.sessionProvider = new SessionProvider(builder.applicationComponent);
    this.serviceProvider = new ServiceProvider(builder.applicationComponent);
    this.dataSourceProvider = new DataSourceProvider(builder.applicationComponent);
    this.widgetProvider = new WidgetProvider(builder.applicationComponent);
    // The injector receives six app-level providers along with the presenter provider and fills
    // the activity's members, mPresenter included, from them.
    this.reminderLocationActivityMembersInjector =
        ReminderLocationActivityMembersInjector.create(
            settingsProvider,
            networkProvider,
            sessionProvider,
            serviceProvider,
            dataSourceProvider,
            widgetProvider,
            presenterProvider);
  }

  @Override
  public void inject(ReminderLocationActivity activity) {
    // Each call resolves the providers again, and the DoubleCheck ones hand back their cached
    // instances.
    reminderLocationActivityMembersInjector.injectMembers(activity);
  }

  public static final class ReminderLocationComponentBuilder {
    private ReminderLocationModule module;
    /**
     * Both fields stay null until their setters run; build checks them.
     */
    private AppComponent applicationComponent;

    private ReminderLocationComponentBuilder() {
    }

    /**
     * A missing module is replaced by a default, but a missing app component fails with
     * IllegalStateException naming AppComponent.
     */
    public ReminderLocationComponent build() {
      if (module == null) {
        this.module = new ReminderLocationModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReminderLocationComponent(this);
    }

    public ReminderLocationComponentBuilder setModule(ReminderLocationModule module) {
      // Null is rejected at once with NullPointerException, unlike leaving the module unset, which
      // build replaces with a default.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ReminderLocationComponentBuilder setApplicationComponent(
        AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Each adapter class below forwards get to one AppComponent method and throws
   * NullPointerException with the message shown if that method returns null.
   */
  private static class DataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent applicationComponent;

    DataSourceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public TimelineSource get() {
      return Preconditions.checkNotNull(
          applicationComponent.getVisitRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ServiceProvider implements Provider<CountryCodes> {
    private final AppComponent applicationComponent;

    ServiceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CountryCodes get() {
      return Preconditions.checkNotNull(
          applicationComponent.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class WidgetProvider implements Provider<OutcomeHandler> {
    private final AppComponent applicationComponent;

    WidgetProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OutcomeHandler get() {
      return Preconditions.checkNotNull(
          applicationComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionProvider implements Provider<ConnectivityChecker> {
    private final AppComponent applicationComponent;

    SessionProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          applicationComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SettingsProvider implements Provider<PreferencesStore> {
    private final AppComponent applicationComponent;

    SettingsProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PreferencesStore get() {
      return Preconditions.checkNotNull(
          applicationComponent.getPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class NetworkProvider implements Provider<ReachRepository> {
    private final AppComponent applicationComponent;

    NetworkProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ReachRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RepositoryProvider implements Provider<LocationProvider> {
    private final AppComponent applicationComponent;

    RepositoryProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LocationProvider get() {
      return Preconditions.checkNotNull(
          applicationComponent.getSyncManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
