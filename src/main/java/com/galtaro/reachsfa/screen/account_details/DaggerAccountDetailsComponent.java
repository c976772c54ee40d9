/*
 * Wires the account-details screen by turning each shared dependency of an AppComponent into a
 * Provider, building one cached presenter for account details and one for check-in, and handing
 * them all to a members injector for AccountCardActivity. Construction goes through the nested
 * builder, which requires an AppComponent and fills in default modules. initialize then creates
 * the providers in dependency order, and inject forwards an activity to the prepared injector.
 * Every AppComponent-backed provider looks up its object again on each get call and rejects a null
 * result, so the only values this component keeps are the two presenters once first requested.
 */
package com.galtaro.reachsfa.screen.account_details;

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

public final class DaggerAccountDetailsComponent implements AccountDetailsComponent {
  /**
   * Wrapped with DoubleCheck in initialize, so every request made through this component gets the
   * same AccountDetailsPresenter instance.
   */
  private Provider<AccountDetailsPresenter> presenterProvider;

  private Provider<ReachRepository> networkProvider;

  private Provider<ConnectivityChecker> appProvider;

  private Provider<CustomerDataSource> localDataSourceProvider;

  private Provider<GraphService> graphClientProvider;

  /**
   * Also wrapped with DoubleCheck, so all injections through this component share one
   * CheckInPresenter.
   */
  private Provider<CheckInPresenter> interactorProvider;

  private Provider<Context> contextProvider;

  private Provider<LocationProvider> settingsProvider;

  private Provider<CountryCodes> repositoryProvider;

  private Provider<TimelineSource> dataSourceProvider;

  private Provider<PreferencesStore> sessionProvider;

  private Provider<OutcomeHandler> widgetProvider;

  /**
   * Built last in initialize because it needs every other provider, including both presenter
   * providers.
   */
  private MembersInjector<AccountCardActivity> accountCardActivityInjector;

  /**
   * Only build() calls this, after it has filled in defaults and checked that the AppComponent is
   * set. The assert runs only when the JVM has assertions enabled.
   */
  private DaggerAccountDetailsComponent(AccountDetailsComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static AccountDetailsComponentBuilder builder() {
    return new AccountDetailsComponentBuilder();
  }

  /**
   * Order matters here: each factory or injector receives the provider objects as they are at the
   * moment of the call, so every provider it takes must already be assigned above it, or a null
   * would be passed in its place.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AccountDetailsComponentBuilder builder) {

    this.networkProvider = new NetworkProvider(builder.appComponent);

    this.appProvider = new AppProvider(builder.appComponent);

    this.localDataSourceProvider = new LocalDataSourceProvider(builder.appComponent);

    this.graphClientProvider = new GraphClientProvider(builder.appComponent);

    // DoubleCheck.provider creates the presenter lazily on the first get and returns that same
    // object on later calls, guarding creation so concurrent callers still see one instance.
    this.presenterProvider =
        DoubleCheck.provider(
            AccountDetailsPresenterFactory.create(
                builder.accountDetailsModule,
                networkProvider,
                appProvider,
                localDataSourceProvider,
                graphClientProvider));

    this.contextProvider = new ContextProvider(builder.appComponent);

    this.settingsProvider = new SettingsProvider(builder.appComponent);

    this.repositoryProvider = new RepositoryProvider(builder.appComponent);

    this.dataSourceProvider = new DataSourceProvider(builder.appComponent);

    // Shares networkProvider and appProvider with the account-details presenter, and additionally
    // needs the context, LocationProvider, CountryCodes and TimelineSource providers assigned just
    // above.
    this.interactorProvider =
        DoubleCheck.provider(
            CheckInPresenterFactory.create(
                builder.interactorModule,
                networkProvider,
                appProvider,
                contextProvider,
                settingsProvider,
                repositoryProvider,
                dataSourceProvider));

    this.sessionProvider = new SessionProvider(builder.appComponent);

    this.widgetProvider = new WidgetProvider(builder.appComponent);

    // The injector is given providers rather than instances, so the AppComponent-backed values are
    // fetched when injectMembers runs, not now.
    this.accountCardActivityInjector =
        AccountCardActivityInjector.create(
            sessionProvider,
            networkProvider,
            appProvider,
            repositoryProvider,
            dataSourceProvider,
            widgetProvider,
            presenterProvider,
            interactorProvider);
  }

  /**
   * Each call fills the activity's fields. The two presenters are the same objects across calls on
   * this component, while the other dependencies are fetched from the AppComponent again.
   */
  @Override
  public void inject(AccountCardActivity activity) {
    accountCardActivityInjector.injectMembers(activity);
  }

  public static final class AccountDetailsComponentBuilder {
    private AccountDetailsModule accountDetailsModule;

    private CheckInModule interactorModule;

    private AppComponent appComponent;

    private AccountDetailsComponentBuilder() {}

    /**
     * Both modules fall back to new instances when unset, and interactorModule is always a new
     * CheckInModule because no setter here assigns it. The AppComponent has no default: calling
     * build without setAppComponent throws IllegalStateException naming the AppComponent class.
     */
    public AccountDetailsComponent build() {
      if (accountDetailsModule == null) {
        this.accountDetailsModule = new AccountDetailsModule();
      }
      if (interactorModule == null) {
        this.interactorModule = new CheckInModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccountDetailsComponent(this);
    }

    /**
     * checkNotNull rejects a null argument at once with a NullPointerException, and returning this
     * allows chained calls.
     */
    public AccountDetailsComponentBuilder setAccountDetailsModule(
        AccountDetailsModule accountDetailsModule) {
      this.accountDetailsModule = Preconditions.checkNotNull(accountDetailsModule);
      return this;
    }

    /**
     * Required before build(); a null argument throws here instead of at build time.
     */
    public AccountDetailsComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.getNetworkManager() to a Provider. Nothing is cached, so each get calls
   * through again, and a null return throws NullPointerException with the message below.
   */
  private static class NetworkProvider implements Provider<ReachRepository> {
    private final AppComponent appComponent;

    NetworkProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReachRepository get() {
      return Preconditions.checkNotNull(
          appComponent.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the ConnectivityChecker by reading the AppComponent's getSessionStore(), with the
   * same null check.
   */
  private static class AppProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    AppProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          appComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the CustomerDataSource from getCustomerRepository(), looked up on each get.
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

  /**
   * Supplies the GraphService from getGraphApi(); a null result throws instead of being injected.
   */
  private static class GraphClientProvider implements Provider<GraphService> {
    private final AppComponent appComponent;

    GraphClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public GraphService get() {
      return Preconditions.checkNotNull(
          appComponent.getGraphApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the Context from the AppComponent; used only by the check-in presenter factory.
   */
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the LocationProvider by reading getSyncManager().
   */
  private static class SettingsProvider implements Provider<LocationProvider> {
    private final AppComponent appComponent;

    SettingsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LocationProvider get() {
      return Preconditions.checkNotNull(
          appComponent.getSyncManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the TimelineSource from getVisitRepository(), shared by the check-in presenter and
   * the activity injector.
   */
  private static class DataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent appComponent;

    DataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TimelineSource get() {
      return Preconditions.checkNotNull(
          appComponent.getVisitRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies CountryCodes by reading getAnalyticsHelper().
   */
  private static class RepositoryProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryCodes get() {
      return Preconditions.checkNotNull(
          appComponent.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the PreferencesStore from getPreferences(); only the activity injector uses it.
   */
  private static class SessionProvider implements Provider<PreferencesStore> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesStore get() {
      return Preconditions.checkNotNull(
          appComponent.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the OutcomeHandler from getCheckOutWidget(), with the same non-null check as the
   * other providers.
   */
  private static class WidgetProvider implements Provider<OutcomeHandler> {
    private final AppComponent appComponent;

    WidgetProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OutcomeHandler get() {
      return Preconditions.checkNotNull(
          appComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
