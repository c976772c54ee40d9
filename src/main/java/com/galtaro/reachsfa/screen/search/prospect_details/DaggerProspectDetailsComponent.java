/*
 * Assembles the dependencies of ProspectCardActivity from an AppComponent plus
 * ProspectDetailsModule and CheckInModule. Builder collects the parent component and modules, and
 * the constructor runs initialize to wire one Provider per dependency. inject hands those
 * providers to ProspectCardMembersInjector, which fills the activity's fields. Values owned by the
 * AppComponent are fetched through small adapter providers that call its getters on every get().
 * The two presenters are built through module-backed factories wrapped in DoubleCheck, so each is
 * created once per component and shared by every inject call.
 */
package com.galtaro.reachsfa.screen.search.prospect_details;

import android.content.Context;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.checkin.CheckInModule;
import com.galtaro.reachsfa.checkin.CheckInPresenter;
import com.galtaro.reachsfa.checkin.CheckInPresenterFactory;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProspectDetailsComponent implements ProspectDetailsComponent {

  private Provider<Context> contextProvider;

  private Provider<ReachRepository> apiManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<CustomerDataSource> dataSourceProvider;

  private Provider<GraphService> graphClientProvider;

  /**
   * Wrapped in DoubleCheck, so one ProspectDetailsPresenter exists per component instance.
   */
  private Provider<ProspectDetailsPresenter> presenterProvider;

  private Provider<LocationProvider> referenceDataProvider;

  private Provider<CountryCodes> countryCodesProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<CheckInPresenter> walkInFlowManagerProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  /**
   * Built last in initialize from all the other providers; inject depends on it being set.
   */
  private MembersInjector<ProspectCardActivity> membersInjector;

  private DaggerProspectDetailsComponent(Builder builder) {
    // The assert only checks when JVM assertions are enabled; otherwise a null builder fails in
    // initialize with a NullPointerException.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each provider must be assigned before the factories below that consume it. Those factories
    // store the reference they receive at creation, so moving a line later would hand them null.
    this.apiManagerProvider = new ApiManagerProvider(builder.appComponent);

    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.appComponent);

    this.dataSourceProvider = new DataSourceProvider(builder.appComponent);

    this.graphClientProvider = new GraphClientProvider(builder.appComponent);

    // DoubleCheck memoizes the first presenter the factory creates. Repeated injections through
    // this component get the same object, while separate components get separate ones.
    this.presenterProvider =
        DoubleCheck.provider(
            PresenterFactory.create(
                builder.prospectDetailsModule,
                apiManagerProvider,
                connectionCheckerProvider,
                dataSourceProvider,
                graphClientProvider));

    this.contextProvider = new ContextProvider(builder.appComponent);

    this.referenceDataProvider = new ReferenceDataProvider(builder.appComponent);

    this.countryCodesProvider = new CountryCodesProvider(builder.appComponent);

    this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.appComponent);

    // The same one-instance caching applies to the CheckInPresenter. It reuses the repository and
    // connectivity providers already shared with the details presenter.
    this.walkInFlowManagerProvider =
        DoubleCheck.provider(
            CheckInPresenterFactory.create(
                builder.checkInModule,
                apiManagerProvider,
                connectionCheckerProvider,
                contextProvider,
                referenceDataProvider,
                countryCodesProvider,
                timelineDataSourceProvider));

    this.preferencesManagerProvider = new PreferencesManagerProvider(builder.appComponent);

    this.checkInNotificationManagerProvider =
        new CheckInNotificationManagerProvider(builder.appComponent);

    // Receives the DoubleCheck-wrapped presenter providers, so the activity's presenters come from
    // those caches.
    this.membersInjector =
        ProspectCardMembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider,
            walkInFlowManagerProvider);
  }

  @Override
  public void inject(ProspectCardActivity activity) {
    // Each call reads all eight providers again. AppComponent-backed values are looked up afresh,
    // while presenters come from their caches.
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ProspectDetailsModule prospectDetailsModule;

    private CheckInModule checkInModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Missing modules are filled in with default instances. An absent AppComponent cannot be
     * defaulted, so build throws IllegalStateException naming the class.
     */
    public ProspectDetailsComponent build() {
      if (prospectDetailsModule == null) {
        this.prospectDetailsModule = new ProspectDetailsModule();
      }
      if (checkInModule == null) {
        this.checkInModule = new CheckInModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProspectDetailsComponent(this);
    }

    public Builder setProspectDetailsModule(ProspectDetailsModule prospectDetailsModule) {
      // Rejects null immediately with a NullPointerException rather than leaving it for build() to
      // replace with a default.
      this.prospectDetailsModule = Preconditions.checkNotNull(prospectDetailsModule);
      return this;
    }

    public Builder setApplicationComponent(AppComponent appComponent) {
      // Required: build() throws without it.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each nested provider below wraps the AppComponent and calls one of its getters on every get(),
   * without caching. A null result becomes a NullPointerException with the given message instead
   * of being injected.
   */
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.getContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ReferenceDataProvider implements Provider<LocationProvider> {
    private final AppComponent appComponent;

    ReferenceDataProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LocationProvider get() {
      // Values for the LocationProvider type come from getSyncManager().
      return Preconditions.checkNotNull(
          appComponent.getSyncManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CountryCodesProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    CountryCodesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryCodes get() {
      // Values for the CountryCodes type come from getAnalyticsHelper().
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
      return Preconditions.checkNotNull(
          appComponent.getVisitRepository(),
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
      return Preconditions.checkNotNull(
          appComponent.getPreferences(),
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
      return Preconditions.checkNotNull(
          appComponent.getCheckOutWidget(),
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
      // Values for the ConnectivityChecker type come from getSessionStore().
      return Preconditions.checkNotNull(
          appComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DataSourceProvider implements Provider<CustomerDataSource> {
    private final AppComponent appComponent;

    DataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CustomerDataSource get() {
      return Preconditions.checkNotNull(
          appComponent.getCustomerRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GraphClientProvider implements Provider<GraphService> {
    private final AppComponent appComponent;

    GraphClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public GraphService get() {
      return Preconditions.checkNotNull(
          appComponent.getGraphApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
