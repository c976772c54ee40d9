/*
 * Builds the injector for SelectEmployeeActivity from a SelectEmployeeModule and an AppComponent.
 * initialize creates one provider per injected field. The presenter comes from the module through
 * a DoubleCheck wrapper, so a component hands out a single presenter instance. The other six
 * providers call an AppComponent getter each time get() runs. All seven are passed to
 * SelectEmployeeMembersInjector, and inject delegates to it. Components are created through
 * builder(), and setApplicationComponent must be called before build().
 */
package com.galtaro.reachsfa.screen.dashboard.filter.employee;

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

public final class DaggerSelectEmployeeComponent implements SelectEmployeeComponent {
  /**
   * Set once in initialize and reused for every inject call.
   */
  private MembersInjector<SelectEmployeeActivity> membersInjector;

  private Provider<EmployeeFilterPresenter> presenterProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<ReachRepository> apiManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private DaggerSelectEmployeeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first presenter the factory returns, so repeated injections from this
    // component receive the same object.
    this.presenterProvider =
        DoubleCheck.provider(SelectEmployeePresenterFactory.create(builder.module));

    // These providers keep only the AppComponent reference; its getters run later, when the
    // injector calls get().
    this.preferencesManagerProvider =
        new PreferencesManagerProvider(builder.applicationComponent);

    this.apiManagerProvider = new ApiManagerProvider(builder.applicationComponent);

    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.applicationComponent);

    this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.applicationComponent);

    this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.applicationComponent);

    this.checkInNotificationManagerProvider =
        new CheckInNotificationManagerProvider(builder.applicationComponent);

    // The arguments must follow the create signature's order, since the providers are assigned by
    // position.
    this.membersInjector =
        SelectEmployeeMembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  @Override
  public void inject(SelectEmployeeActivity activity) {
    // SelectEmployeeActivity builds a new component in each onCreate, so each activity instance
    // gets its own presenter.
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SelectEmployeeModule module;

    private AppComponent applicationComponent;

    private Builder() {}

    public SelectEmployeeComponent build() {
      // The module is optional and defaults to a new instance. The AppComponent is required, and
      // build throws IllegalStateException without it.
      if (module == null) {
        this.module = new SelectEmployeeModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSelectEmployeeComponent(this);
    }

    public Builder setModule(SelectEmployeeModule module) {
      // checkNotNull rejects null when the value is set, so a missing dependency is reported where
      // it was passed in.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setApplicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
    private final AppComponent applicationComponent;

    PreferencesManagerProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PreferencesStore get() {
      // Each getter's result is checked on every get(), and a null result throws
      // NullPointerException with this message.
      return Preconditions.checkNotNull(
          applicationComponent.getPreferences(),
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
      // Supplies the ReachRepository from getNetworkManager().
      return Preconditions.checkNotNull(
          applicationComponent.getNetworkManager(),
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
      // Supplies the ConnectivityChecker from getSessionStore().
      return Preconditions.checkNotNull(
          applicationComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
    private final AppComponent applicationComponent;

    CountryCodesHelperProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CountryCodes get() {
      // Supplies CountryCodes from getAnalyticsHelper().
      return Preconditions.checkNotNull(
          applicationComponent.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent applicationComponent;

    TimelineDataSourceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public TimelineSource get() {
      // Supplies the TimelineSource from getVisitRepository().
      return Preconditions.checkNotNull(
          applicationComponent.getVisitRepository(),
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
      // Supplies the OutcomeHandler from getCheckOutWidget().
      return Preconditions.checkNotNull(
          applicationComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
