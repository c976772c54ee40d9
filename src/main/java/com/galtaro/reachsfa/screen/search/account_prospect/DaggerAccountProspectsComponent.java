/*
 * Builds the dependencies for the accounts and prospects list screen and injects them into
 * MyAccountsProspectsActivity. Builder collects an AccountProspectModule and an AppComponent, and
 * build() passes itself to initialize(). initialize() wraps each AppComponent getter in a small
 * Provider, feeds those providers into the presenter and check-in presenter factories, and finally
 * into the activity's members injector. Only the two presenters are cached per component through
 * DoubleCheck, while the delegating providers ask AppComponent again on every get(). Callers must
 * go through builder(), both required setters, build() and then inject().
 */
package com.galtaro.reachsfa.screen.search.account_prospect;

import android.content.Context;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.checkin.CheckInModule;
import com.galtaro.reachsfa.checkin.CheckInPresenterFactory;
import com.galtaro.reachsfa.checkin.CheckInPresenter;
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

public final class DaggerAccountProspectsComponent implements AccountProspectComponent {
  /**
   * Each provider field is assigned once in initialize() and then only read by the factories and
   * injector created there.
   */
  private Provider<GraphService> graphClientProvider;

  private Provider<ReachRepository> apiServiceProvider;

  private Provider<Context> contextProvider;

  /**
   * Supplies the ConnectivityChecker that AppComponent.getSessionStore() returns, through
   * AppManagerProvider.
   */
  private Provider<ConnectivityChecker> appManagerProvider;

  /**
   * Supplies the LocationProvider returned by AppComponent.getSyncManager(), through
   * SyncManagerProvider.
   */
  private Provider<LocationProvider> locationProvider;

  /**
   * Supplies the CountryCodes returned by AppComponent.getAnalyticsHelper().
   */
  private Provider<CountryCodes> appServiceProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() builds one AccountProspectPresenter and every later
   * get() on this component returns that same instance.
   */
  private Provider<AccountProspectPresenter> presenterProvider;

  private Provider<CustomerDataSource> dataSourceProvider;

  private Provider<CheckInPresenter> walkInFlowManagerProvider;

  /**
   * Backed by LocalStoreProvider and yields the TimelineSource from getVisitRepository(); the
   * similarly named localStoreProvider below holds something else.
   */
  private Provider<TimelineSource> lookupProvider;

  /**
   * Backed by LookupProvider and yields the PreferencesStore from getPreferences().
   */
  private Provider<PreferencesStore> localStoreProvider;

  /**
   * Yields the OutcomeHandler from AppComponent.getCheckOutWidget().
   */
  private Provider<OutcomeHandler> widgetProvider;

  /**
   * Fills the activity's injected members from the eight providers passed to it at the end of
   * initialize().
   */
  private MembersInjector<MyAccountsProspectsActivity> myAccountsProspectsActivityMembersInjector;

  /**
   * Private, so instances only come from Builder.build(), which has already checked the required
   * inputs.
   */
  private DaggerAccountProspectsComponent(Builder builder) {
    // Checked only when the JVM runs with assertions enabled; build() passes itself, so the
    // builder is non-null on that path.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The AppComponent-backed providers are assigned first because the factory calls below take
    // them as arguments, and an unassigned field would be passed as null.
    this.graphClientProvider = new GraphClientProvider(builder.applicationComponent);
    this.apiServiceProvider = new ApiServiceProvider(builder.applicationComponent);
    this.contextProvider = new ContextProvider(builder.applicationComponent);
    this.appManagerProvider = new AppManagerProvider(builder.applicationComponent);
    this.locationProvider = new SyncManagerProvider(builder.applicationComponent);
    this.appServiceProvider = new AppServiceProvider(builder.applicationComponent);
    this.dataSourceProvider = new DataSourceProvider(builder.applicationComponent);
    // The presenter is created from the module, which carries the list type the activity chose,
    // plus the customer data source, graph service and repository providers.
    this.presenterProvider =
        DoubleCheck.provider(
            PresenterFactory.create(
                builder.accountProspectModule,
                dataSourceProvider,
                graphClientProvider,
                apiServiceProvider));
    this.lookupProvider = new LocalStoreProvider(builder.applicationComponent);
    // CheckInPresenterFactory needs lookupProvider, so that field is assigned on the line above.
    // The module here is the default CheckInModule that build() creates.
    this.walkInFlowManagerProvider =
        DoubleCheck.provider(
            CheckInPresenterFactory.create(
                builder.walkInModule,
                apiServiceProvider,
                appManagerProvider,
                contextProvider,
                locationProvider,
                appServiceProvider,
                lookupProvider));
    this.localStoreProvider = new LookupProvider(builder.applicationComponent);
    this.widgetProvider = new WidgetProvider(builder.applicationComponent);
    // Arguments are positional, so their order must match ActivityMembersInjector.create's
    // parameter list. The two DoubleCheck providers mean the activity receives this component's
    // single presenter instances.
    this.myAccountsProspectsActivityMembersInjector =
        ActivityMembersInjector.create(
            localStoreProvider,
            apiServiceProvider,
            appManagerProvider,
            appServiceProvider,
            lookupProvider,
            widgetProvider,
            presenterProvider,
            walkInFlowManagerProvider);
  }

  /**
   * Each call runs member injection again. The presenters stay the same instances for the lifetime
   * of this component.
   */
  @Override
  public void inject(MyAccountsProspectsActivity activity) {
    myAccountsProspectsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AccountProspectModule accountProspectModule;

    private CheckInModule walkInModule;

    private AppComponent applicationComponent;

    private Builder() {}

    /**
     * accountProspectModule and applicationComponent are mandatory, and an unset one raises
     * IllegalStateException. walkInModule has no setter, so build() always creates a fresh
     * CheckInModule.
     */
    public AccountProspectComponent build() {
      if (accountProspectModule == null) {
        throw new IllegalStateException(
            AccountProspectModule.class.getCanonicalName() + " must be set");
      }
      if (walkInModule == null) {
        this.walkInModule = new CheckInModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccountProspectsComponent(this);
    }

    public Builder setAccountProspectModule(AccountProspectModule accountProspectModule) {
      // checkNotNull rejects a null argument right away with NullPointerException, so build() only
      // sees null when the setter was never called.
      this.accountProspectModule = Preconditions.checkNotNull(accountProspectModule);
      return this;
    }

    public Builder setApplicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Each delegating provider keeps the AppComponent and calls one of its getters on every get(),
   * with no caching. A null result becomes a NullPointerException carrying the message shown,
   * rather than being injected.
   */
  private static class AppManagerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent applicationComponent;

    AppManagerProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          applicationComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApiServiceProvider implements Provider<ReachRepository> {
    private final AppComponent applicationComponent;

    ApiServiceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ReachRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppServiceProvider implements Provider<CountryCodes> {
    private final AppComponent applicationComponent;

    AppServiceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CountryCodes get() {
      return Preconditions.checkNotNull(
          applicationComponent.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ContextProvider implements Provider<Context> {
    private final AppComponent applicationComponent;

    ContextProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          applicationComponent.getContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DataSourceProvider implements Provider<CustomerDataSource> {
    private final AppComponent applicationComponent;

    DataSourceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CustomerDataSource get() {
      return Preconditions.checkNotNull(
          applicationComponent.getCustomerRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GraphClientProvider implements Provider<GraphService> {
    private final AppComponent applicationComponent;

    GraphClientProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GraphService get() {
      return Preconditions.checkNotNull(
          applicationComponent.getGraphApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LocalStoreProvider implements Provider<TimelineSource> {
    private final AppComponent applicationComponent;

    LocalStoreProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public TimelineSource get() {
      return Preconditions.checkNotNull(
          applicationComponent.getVisitRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SyncManagerProvider implements Provider<LocationProvider> {
    private final AppComponent applicationComponent;

    SyncManagerProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LocationProvider get() {
      return Preconditions.checkNotNull(
          applicationComponent.getSyncManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LookupProvider implements Provider<PreferencesStore> {
    private final AppComponent applicationComponent;

    LookupProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PreferencesStore get() {
      return Preconditions.checkNotNull(
          applicationComponent.getPreferences(),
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
}
