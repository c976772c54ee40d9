/*
 * Builds the dependency graph for the attendee list screen. A Builder takes an optional
 * AttendeeModule, which defaults to a new one, and a required AppComponent. initialize then wires
 * one provider per dependency, and each of these forwards to a single AppComponent getter. The
 * attendee presenter provider is wrapped in DoubleCheck, so every injection from one component
 * shares one presenter; the other providers ask the AppComponent again on each get. inject passes
 * an AttendeeListActivity to a members injector built from all seven providers.
 */
package com.galtaro.reachsfa.screen.attendee;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttendeeComponentImpl implements AttendeeComponent {
  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<ReachRepository> apiManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private Provider<CustomerDataSource> localDataSourceProvider;

  private Provider<AttendeePresenter> attendeePresenterProvider;

  private MembersInjector<AttendeeListActivity> attendeeListMembersInjector;

  /**
   * Only Builder.build calls this, and build has already rejected a missing AppComponent.
   */
  private AttendeeComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * localDataSourceProvider must be assigned before the presenter provider is built, because
   * AttendeePresenterProvider.create receives the field's current value; reversing the two steps
   * would pass it null.
   */
  private void initialize(final Builder builder) {
    this.localDataSourceProvider = new LocalDataSourceProvider(builder.appComponent);
    // DoubleCheck makes the first get create the presenter and every later get return that same
    // instance for as long as this component lives.
    this.attendeePresenterProvider =
        DoubleCheck.provider(
            AttendeePresenterProvider.create(
                builder.attendeeModule, this.localDataSourceProvider));
    this.preferencesManagerProvider = new PreferencesManagerProvider(builder.appComponent);
    this.apiManagerProvider = new ApiManagerProvider(builder.appComponent);
    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.appComponent);
    this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.appComponent);
    this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.appComponent);
    this.checkInNotificationManagerProvider =
        new CheckInNotificationManagerProvider(builder.appComponent);
    // The providers are passed by position, so their order must follow the parameter order of
    // AttendeeListMembersInjector.create.
    this.attendeeListMembersInjector =
        AttendeeListMembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            attendeePresenterProvider);
  }

  @Override
  public void inject(AttendeeListActivity activity) {
    attendeeListMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AttendeeModule attendeeModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * AttendeeModule may be left unset and falls back to a fresh instance. AppComponent has no
     * fallback, so calling build without appComponent(...) throws IllegalStateException with the
     * AppComponent class name in the message.
     */
    public AttendeeComponent build() {
      if (attendeeModule == null) {
        this.attendeeModule = new AttendeeModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AttendeeComponentImpl(this);
    }

    /**
     * checkNotNull rejects null at once, so a null module can never reach build; build only ever
     * sees it as unset.
     */
    public Builder attendeeModule(AttendeeModule attendeeModule) {
      this.attendeeModule = Preconditions.checkNotNull(attendeeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each nested provider keeps the AppComponent and forwards get to one getter, caching nothing.
   * If the getter returns null, checkNotNull throws a NullPointerException with the given message.
   */
  private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
    private final AppComponent appComponent;

    PreferencesManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesStore get() {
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
      // The ReachRepository is read from getNetworkManager.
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
      // The ConnectivityChecker is read from getSessionStore.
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
      // The CountryCodes value is read from getAnalyticsHelper.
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
      // The TimelineSource is read from getVisitRepository.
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
      // The OutcomeHandler is read from getCheckOutWidget.
      return Preconditions.checkNotNull(
          appComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only as the data source argument of the attendee presenter provider; it is read from
   * getCustomerRepository.
   */
  private static class LocalDataSourceProvider implements Provider<CustomerDataSource> {
    private final AppComponent appComponent;

    LocalDataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CustomerDataSource get() {
      return Preconditions.checkNotNull(
          appComponent.getCustomerRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
