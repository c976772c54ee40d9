/*
 * Implements AppComponent by hand-wiring Dagger providers. The private constructor runs initialize
 * once. initialize fills every Provider field from the modules held by AppComponentBuilder,
 * creating each field only after the fields it takes. Most providers are wrapped in DoubleCheck,
 * so each one yields a single lazily created instance for this component. The rest are used as
 * their factories return them. Getters only call get() on the matching field, and the inject
 * methods delegate to MembersInjectors built from the same fields. Because of this, a scoped
 * object reached through a getter is the same one injected into activities and receivers. Callers
 * must use builder(), set AppModule and NetworkModule, then call build().
 */
package com.galtaro.reachsfa.application;

import android.content.Context;

import com.galtaro.reachsfa.auth.AuthComponent;
import com.galtaro.reachsfa.auth.AuthSession;
import com.galtaro.reachsfa.auth.AuthSessionFactory;
import com.galtaro.reachsfa.calendar.CalendarHelper;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.cache.FilterProvider;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.counter.CounterSource;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.pending.PendingCounter;
import com.galtaro.reachsfa.datasource.reminder.ReminderReceiverMembersInjector;
import com.galtaro.reachsfa.datasource.reminder.ReminderRepository;
import com.galtaro.reachsfa.datasource.reminder.ReminderTriggeredReceiver;
import com.galtaro.reachsfa.datasource.reminder.scheduler.ReminderScheduler;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.executor.ExecutorModule;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.MainThreadPosterFactory;
import com.galtaro.reachsfa.executor.MultiThreadRunnerFactory;
import com.galtaro.reachsfa.executor.SingleThreadRunnerFactory;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.mvp.BaseActivity_MembersInjector;
import com.galtaro.reachsfa.network.AppContextFactory;
import com.galtaro.reachsfa.network.AuthenticatorFactory;
import com.galtaro.reachsfa.network.AzureInterceptorFactory;
import com.galtaro.reachsfa.network.BaseUrlFactory;
import com.galtaro.reachsfa.network.GsonProvider_Factory;
import com.galtaro.reachsfa.network.LoggingInterceptorFactory;
import com.galtaro.reachsfa.network.NetworkModule;
import com.galtaro.reachsfa.network.OkHttpClientFactory;
import com.galtaro.reachsfa.network.ReachApi;
import com.galtaro.reachsfa.network.ReachApiFactory;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.ReachServiceFactory;
import com.galtaro.reachsfa.network.ReachServices;
import com.galtaro.reachsfa.network.RequestLoggerFactory;
import com.galtaro.reachsfa.network.RetrofitFactory;
import com.galtaro.reachsfa.network.azure.AuthManager;
import com.galtaro.reachsfa.network.azure.AuthManagerFactory;
import com.galtaro.reachsfa.network.azure.graph.AccessTokenHolder;
import com.galtaro.reachsfa.network.azure.graph.AzureCredentials;
import com.galtaro.reachsfa.network.azure.graph.AzureGraphAPI;
import com.galtaro.reachsfa.network.azure.graph.AzureLoginAPI;
import com.galtaro.reachsfa.network.azure.graph.CredentialsFactory;
import com.galtaro.reachsfa.network.azure.graph.GraphApiFactory;
import com.galtaro.reachsfa.network.azure.graph.GraphHttpClientFactory;
import com.galtaro.reachsfa.network.azure.graph.GraphModule;
import com.galtaro.reachsfa.network.azure.graph.GraphRetrofitFactory;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.network.azure.graph.GraphUrlFactory;
import com.galtaro.reachsfa.network.azure.graph.GsonFactory;
import com.galtaro.reachsfa.network.azure.graph.LoginApiFactory;
import com.galtaro.reachsfa.network.azure.graph.LoginHttpClientFactory;
import com.galtaro.reachsfa.network.azure.graph.LoginRetrofitFactory;
import com.galtaro.reachsfa.network.azure.graph.LoginUrlFactory;
import com.galtaro.reachsfa.network.azure.graph.TokenHolderFactory;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.permission.PermissionState;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.receiver.BootCompleteReceiver;
import com.galtaro.reachsfa.receiver.BootCompleteReceiver_MembersInjector;
import com.galtaro.reachsfa.storage.PlaceReminderStore;
import com.galtaro.reachsfa.util.HereMapImageHelper;
import com.galtaro.reachsfa.widget.CheckOutReceiver;
import com.galtaro.reachsfa.widget.CheckOutReceiverInjector;
import com.galtaro.reachsfa.widget.OutcomeHandler;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Scoped Context from AppModule. getContext returns it, and ReminderTriggeredReceiver's injector
   * takes it.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Scoped PlaceReminderStore. It is passed to the network manager and to both reminder providers,
   * and getSettingsProvider returns it.
   */
  private Provider<PlaceReminderStore> componentProvider;

  /**
   * Scoped PreferencesStore with the widest reach in this class. The auth session, Azure
   * interceptor, Graph token holder, Graph client, Graph repository, network manager, widget
   * updater and BaseActivity all take it.
   */
  private Provider<PreferencesStore> provideDeviceStoreProvider;

  /**
   * Not wrapped in DoubleCheck, so this class does not cache the AuthManager. The session,
   * interceptor, authenticator and network manager each take this provider directly.
   */
  private Provider<AuthManager> authManagerProvider;

  /**
   * Scoped session built from the preferences store and the AuthManager provider. The interceptor,
   * authenticator and network manager share it, and it is also exposed through getAuthComponent.
   */
  private Provider<AuthSession> authSessionProvider;

  /**
   * Scoped LogStore shared by the authenticator, ReachServices, the network manager and the Graph
   * repository.
   */
  private Provider<LogStore> requestLoggerProvider;

  /**
   * First link of the main API chain. The chain runs from base URL, interceptors and authenticator
   * to OkHttpClient, Gson, Retrofit and ReachApi, and ends at the scoped ReachServices.
   */
  private Provider<String> baseUrlProvider;

  private Provider<Interceptor> azureInterceptorProvider;

  private Provider<Interceptor> loggingInterceptorProvider;

  private Provider<Authenticator> authenticatorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ReachApi> reachApiProvider;

  private Provider<ReachServices> reachServiceProvider;

  /**
   * Scoped ReachRepository. Most data sources below wrap it, and BaseActivity and the widget
   * updater receive it.
   */
  private Provider<ReachRepository> provideNetworkManagerProvider;

  private Provider<HereMapImageHelper> providePrefsHelperProvider;

  private Provider<ConnectivityChecker> provideConnectivityCheckerProvider;

  private Provider<LocationProvider> provideStorageProvider;

  private Provider<PermissionState> serviceProvider;

  private Provider<CustomerDataSource> provideClientDataSourceProvider;

  private Provider<ItemCache> provideConfigDataSourceProvider;

  private Provider<CalendarHelper> calendarEventProvider;

  /**
   * Scoped Integer from ProvideColorFactory. LocalDataSourceFactory receives it as its last
   * argument.
   */
  private Provider<Integer> defaultPageSizeProvider;

  private Provider<TimelineSource> localDataSourceProvider;

  /**
   * Filled from ProvideSyncDataSourceFactory. getReminderRepository returns it.
   */
  private Provider<PendingCounter> provideReportDataSourceProvider;

  /**
   * Filled from ProvideReportDataSourceFactory. getTaskRepository returns it.
   */
  private Provider<CounterSource> provideSyncDataSourceProvider;

  private Provider<CountryCodes> provideFileStorageProvider;

  private Provider<com.google.android.gms.analytics.Tracker> provideTrackerProvider;

  /**
   * Scoped ReminderScheduler. getReminderDataSource returns it, ReminderRepository is built on it,
   * and both the boot and reminder receivers receive it.
   */
  private Provider<ReminderScheduler> reminderRepositoryProvider;

  private Provider<ReminderRepository> provideReminderRepositoryProvider;

  /**
   * Three scoped executors from ExecutorModule. The network manager takes all three; the Graph
   * repository takes only the multi-thread runner and the main-thread poster.
   */
  private Provider<TaskRunner> multiThreadRunnerProvider;

  private Provider<TaskRunner> singleThreadRunnerProvider;

  private Provider<MainThreadPoster> mainThreadPosterProvider;

  private Provider<GraphService> provideGraphRepositoryProvider;

  /**
   * Scoped Toggle from NetworkModule. It is passed only to the network manager.
   */
  private Provider<Toggle> appContextProvider;

  private Provider<FilterProvider> provideCacheDataSourceProvider;

  private Provider<OutcomeHandler> provideWidgetUpdaterProvider;

  /**
   * Login API, built on its own Retrofit instance and OkHttpClient. The Graph client and the Graph
   * repository both take it.
   */
  private Provider<AzureLoginAPI> loginApiProvider;

  private Provider<AzureCredentials> credentialsProvider;

  private Provider<String> graphUrlProvider;

  private Provider<String> loginUrlProvider;

  private Provider<OkHttpClient> loginHttpClientProvider;

  /**
   * Scoped token holder built with the preferences store. The Graph client and the Graph
   * repository therefore read and update one holder.
   */
  private Provider<AccessTokenHolder> tokenHolderProvider;

  /**
   * Gson from GraphModule, kept apart from gsonProvider. Both the login Retrofit and the Graph
   * Retrofit use it.
   */
  private Provider<Gson> gsonProvider2;

  private Provider<Retrofit> loginRetrofitProvider;

  private Provider<OkHttpClient> graphHttpClientProvider;

  private Provider<Retrofit> graphRetrofitProvider;

  private Provider<AzureGraphAPI> graphApiProvider;

  /**
   * These injectors are created last in initialize, after every provider they capture has been
   * assigned.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<BootCompleteReceiver> bootCompleteReceiverMembersInjector;

  private MembersInjector<CheckOutReceiver> checkOutReceiverMembersInjector;

  private MembersInjector<ReminderTriggeredReceiver>
      reminderTriggeredReceiverMembersInjector;

  /**
   * Only AppComponentBuilder.build() calls this. The assert runs only when assertions are enabled,
   * so it is not a runtime guard.
   */
  private DaggerAppComponent(AppComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Order matters. Each factory receives the value a field holds at that moment, so moving a line
   * above a provider it takes would hand null into that factory. The DoubleCheck wrappers are
   * lazy: nothing in the chains below is built until the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {
    this.provideContextProvider =
        DoubleCheck.provider(ProvideContextFactory.create(builder.appModule));
    this.componentProvider =
        DoubleCheck.provider(ComponentProviderFactory.create(builder.appModule));
    this.provideDeviceStoreProvider =
        DoubleCheck.provider(ProvideDeviceStoreFactory.create(builder.appModule));
    this.authManagerProvider =
        AuthManagerFactory.create(builder.azureModule, provideContextProvider);
    // The session is created after the preferences store and the AuthManager provider because it
    // takes both.
    this.authSessionProvider =
        DoubleCheck.provider(AuthSessionFactory.create(builder.deviceModule, provideDeviceStoreProvider, authManagerProvider));
    this.requestLoggerProvider =
        DoubleCheck.provider(RequestLoggerFactory.create(builder.networkModule));
    this.baseUrlProvider = BaseUrlFactory.create(builder.networkModule);
    // The interceptor needs the preferences store, the AuthManager and the session, so it must
    // follow all three.
    this.azureInterceptorProvider =
        AzureInterceptorFactory.create(
            builder.networkModule,
            provideDeviceStoreProvider,
            authManagerProvider,
            authSessionProvider);
    this.loggingInterceptorProvider =
        LoggingInterceptorFactory.create(builder.networkModule);
    // OkHttp calls an Authenticator when a response asks for authentication. This one is given the
    // logger, the session and the AuthManager.
    this.authenticatorProvider =
        AuthenticatorFactory.create(
            builder.networkModule,
            requestLoggerProvider,
            authSessionProvider,
            authManagerProvider);
    // The OkHttpClient combines both interceptors with the authenticator. It is unscoped, so any
    // caching comes only from the scoped provider at the end of the chain.
    this.okHttpClientProvider =
        OkHttpClientFactory.create(
            builder.networkModule,
            azureInterceptorProvider,
            loggingInterceptorProvider,
            authenticatorProvider);
    this.gsonProvider = GsonProvider_Factory.create(builder.networkModule);
    this.retrofitProvider =
        RetrofitFactory.create(
            builder.networkModule, baseUrlProvider, okHttpClientProvider, gsonProvider);
    this.reachApiProvider =
        ReachApiFactory.create(builder.networkModule, retrofitProvider);
    // DoubleCheck here means the unscoped chain above (client, Retrofit, ReachApi) is run once,
    // when ReachServices is first requested.
    this.reachServiceProvider =
        DoubleCheck.provider(
            ReachServiceFactory.create(
                builder.networkModule, requestLoggerProvider, reachApiProvider));
    this.multiThreadRunnerProvider =
        DoubleCheck.provider(MultiThreadRunnerFactory.create(builder.dataModule));
    this.singleThreadRunnerProvider =
        DoubleCheck.provider(SingleThreadRunnerFactory.create(builder.dataModule));
    this.mainThreadPosterProvider =
        DoubleCheck.provider(MainThreadPosterFactory.create(builder.dataModule));
    this.appContextProvider =
        DoubleCheck.provider(AppContextFactory.create(builder.networkModule));
    this.graphUrlProvider = GraphUrlFactory.create(builder.azureGraphModule);
    // The token holder is scoped so that the Graph client and the Graph repository below see the
    // same token.
    this.tokenHolderProvider =
        DoubleCheck.provider(
            TokenHolderFactory.create(builder.azureGraphModule, provideDeviceStoreProvider));
    this.loginUrlProvider = LoginUrlFactory.create(builder.azureGraphModule);
    this.loginHttpClientProvider =
        LoginHttpClientFactory.create(builder.azureGraphModule);
    this.gsonProvider2 = GsonFactory.create(builder.azureGraphModule);
    this.loginRetrofitProvider =
        LoginRetrofitFactory.create(
            builder.azureGraphModule, loginUrlProvider, loginHttpClientProvider, gsonProvider2);
    this.loginApiProvider =
        LoginApiFactory.create(builder.azureGraphModule, loginRetrofitProvider);
    this.credentialsProvider =
        DoubleCheck.provider(CredentialsFactory.create(builder.azureGraphModule));
    // The Graph OkHttpClient takes the token holder, the login API, the credentials and the
    // preferences store, so the whole login chain must be built before it.
    this.graphHttpClientProvider =
        GraphHttpClientFactory.create(
            builder.azureGraphModule,
            tokenHolderProvider,
            loginApiProvider,
            credentialsProvider,
            provideDeviceStoreProvider);
    this.graphRetrofitProvider =
        GraphRetrofitFactory.create(
            builder.azureGraphModule,
            graphUrlProvider,
            graphHttpClientProvider,
            gsonProvider2);
    // Unscoped Graph API. The network manager and the Graph repository each take this provider.
    this.graphApiProvider =
        GraphApiFactory.create(builder.azureGraphModule, graphRetrofitProvider);
    // Built after both network chains and the executors because it takes eleven providers from
    // them. Every data source below that wraps the network manager must therefore come later.
    this.provideNetworkManagerProvider =
        DoubleCheck.provider(
            ProvideNetworkManagerFactory.create(
                builder.appModule,
                componentProvider,
                provideDeviceStoreProvider,
                authManagerProvider,
                authSessionProvider,
                reachServiceProvider,
                multiThreadRunnerProvider,
                singleThreadRunnerProvider,
                mainThreadPosterProvider,
                appContextProvider,
                graphApiProvider,
                requestLoggerProvider));
    this.providePrefsHelperProvider =
        DoubleCheck.provider(ProvidePrefsHelperFactory.create(builder.appModule));
    this.provideConnectivityCheckerProvider =
        DoubleCheck.provider(ProvideConnectivityCheckerFactory.create(builder.appModule));
    this.provideStorageProvider =
        DoubleCheck.provider(ProvideStorageFactory.create(builder.appModule));
    this.serviceProvider =
        DoubleCheck.provider(ServiceProviderFactory.create(builder.appModule));
    // CustomerDataSource and ItemCache each wrap the one scoped network manager. The logout method
    // in ReachApplication clears both.
    this.provideClientDataSourceProvider =
        DoubleCheck.provider(
            ProvideClientDataSourceFactory.create(
                builder.appModule, provideNetworkManagerProvider));
    this.provideConfigDataSourceProvider =
        DoubleCheck.provider(
            ProvideConfigDataSourceFactory.create(
                builder.appModule, provideNetworkManagerProvider));
    this.calendarEventProvider =
        DoubleCheck.provider(ProvideAnalyticsHelperFactory.create(builder.appModule));
    this.defaultPageSizeProvider =
        DoubleCheck.provider(ProvideColorFactory.create(builder.appModule));
    // Combines the network manager, the connectivity checker, the calendar helper and the
    // page-size Integer. getVisitRepository returns it, and BaseActivity receives it.
    this.localDataSourceProvider =
        DoubleCheck.provider(
            LocalDataSourceFactory.create(
                builder.appModule,
                provideNetworkManagerProvider,
                provideConnectivityCheckerProvider,
                calendarEventProvider,
                defaultPageSizeProvider));
    this.provideReportDataSourceProvider =
        DoubleCheck.provider(
            ProvideSyncDataSourceFactory.create(
                builder.appModule, provideNetworkManagerProvider));
    this.provideSyncDataSourceProvider =
        DoubleCheck.provider(
            ProvideReportDataSourceFactory.create(
                builder.appModule, provideNetworkManagerProvider));
    this.provideFileStorageProvider =
        DoubleCheck.provider(ProvideFileStorageFactory.create(builder.appModule));
    this.provideTrackerProvider =
        DoubleCheck.provider(ProvideTrackerFactory.create(builder.appModule));
    // The ReminderScheduler has to exist before the ReminderRepository on the next statement,
    // which takes it.
    this.reminderRepositoryProvider =
        DoubleCheck.provider(
            ReminderRepositoryFactory.create(
                builder.appModule, componentProvider, provideDeviceStoreProvider));
    this.provideReminderRepositoryProvider =
        DoubleCheck.provider(
            ProvideReminderRepositoryFactory.create(
                builder.appModule, componentProvider, reminderRepositoryProvider));
    // Takes eight providers: the multi-thread runner, the main-thread poster, the logger, the
    // Graph API, the login API, the credentials, the preferences store and the token holder. It
    // does not take the single-thread runner.
    this.provideGraphRepositoryProvider =
        DoubleCheck.provider(
            ProvideGraphRepositoryFactory.create(
                builder.appModule,
                multiThreadRunnerProvider,
                mainThreadPosterProvider,
                requestLoggerProvider,
                graphApiProvider,
                loginApiProvider,
                credentialsProvider,
                provideDeviceStoreProvider,
                tokenHolderProvider));
    this.provideCacheDataSourceProvider =
        DoubleCheck.provider(ProvideCacheDataSourceFactory.create(builder.appModule));
    // One scoped OutcomeHandler serves both widget getters, BaseActivity, BootCompleteReceiver and
    // CheckOutReceiver.
    this.provideWidgetUpdaterProvider =
        DoubleCheck.provider(
            ProvideWidgetUpdaterFactory.create(
                builder.appModule, provideDeviceStoreProvider, provideNetworkManagerProvider));
    // Injects six scoped objects into a BaseActivity: preferences, network manager, connectivity
    // checker, CountryCodes, TimelineSource and the widget updater.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            provideDeviceStoreProvider,
            provideNetworkManagerProvider,
            provideConnectivityCheckerProvider,
            provideFileStorageProvider,
            localDataSourceProvider,
            provideWidgetUpdaterProvider);
    this.bootCompleteReceiverMembersInjector =
        BootCompleteReceiver_MembersInjector.create(
            reminderRepositoryProvider, provideWidgetUpdaterProvider);
    this.checkOutReceiverMembersInjector =
        CheckOutReceiverInjector.create(provideWidgetUpdaterProvider);
    // Injects the ReminderScheduler, the PlaceReminderStore and the Context into a
    // ReminderTriggeredReceiver.
    this.reminderTriggeredReceiverMembersInjector =
        ReminderReceiverMembersInjector.create(
            reminderRepositoryProvider, componentProvider, provideContextProvider);
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public ReachRepository getNetworkManager() {
    return provideNetworkManagerProvider.get();
  }

  @Override
  public HereMapImageHelper getUtilities() {
    return providePrefsHelperProvider.get();
  }

  @Override
  public ConnectivityChecker getSessionStore() {
    return provideConnectivityCheckerProvider.get();
  }

  @Override
  public LocationProvider getSyncManager() {
    return provideStorageProvider.get();
  }

  @Override
  public PreferencesStore getPreferences() {
    return provideDeviceStoreProvider.get();
  }

  @Override
  public PermissionState getAuthManager() {
    return serviceProvider.get();
  }

  @Override
  public CustomerDataSource getCustomerRepository() {
    return provideClientDataSourceProvider.get();
  }

  @Override
  public ItemCache getOrderRepository() {
    return provideConfigDataSourceProvider.get();
  }

  @Override
  public TimelineSource getVisitRepository() {
    return localDataSourceProvider.get();
  }

  @Override
  public PlaceReminderStore getSettingsProvider() {
    return componentProvider.get();
  }

  @Override
  public CalendarHelper getCalendarEvent() {
    return calendarEventProvider.get();
  }

  @Override
  public PendingCounter getReminderRepository() {
    return provideReportDataSourceProvider.get();
  }

  @Override
  public CounterSource getTaskRepository() {
    return provideSyncDataSourceProvider.get();
  }

  @Override
  public CountryCodes getAnalyticsHelper() {
    return provideFileStorageProvider.get();
  }

  @Override
  public com.google.android.gms.analytics.Tracker getTracker() {
    return provideTrackerProvider.get();
  }

  @Override
  public ReminderRepository getReminderScheduler() {
    return provideReminderRepositoryProvider.get();
  }

  @Override
  public ReminderScheduler getReminderDataSource() {
    return reminderRepositoryProvider.get();
  }

  @Override
  public GraphService getGraphApi() {
    return provideGraphRepositoryProvider.get();
  }

  @Override
  public FilterProvider getProductRepository() {
    return provideCacheDataSourceProvider.get();
  }

  @Override
  public OutcomeHandler getCheckOutWidget() {
    return provideWidgetUpdaterProvider.get();
  }

  /**
   * Reads the same provider as getCheckOutWidget, so both widget getters return one object.
   */
  @Override
  public OutcomeHandler getCheckInWidget() {
    return provideWidgetUpdaterProvider.get();
  }

  @Override
  public AuthComponent getAuthComponent() {
    // The anonymous wrapper holds no state of its own. Each getAuthSession call goes to the scoped
    // session provider.
    return new AuthComponent() {
      @Override
      public AuthSession getAuthSession() {
        return authSessionProvider.get();
      }
    };
  }

  @Override
  public void inject(ReachApplication app) {
    // ReachApplication has no injected members in this component, so a no-op injector is used.
    MembersInjectors.<ReachApplication>noOp().injectMembers(app);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(BootCompleteReceiver bootCompleteReceiver) {
    bootCompleteReceiverMembersInjector.injectMembers(bootCompleteReceiver);
  }

  @Override
  public void inject(CheckOutReceiver checkOutReceiver) {
    checkOutReceiverMembersInjector.injectMembers(checkOutReceiver);
  }

  @Override
  public void inject(ReminderTriggeredReceiver reminderTriggeredReceiver) {
    reminderTriggeredReceiverMembersInjector.injectMembers(reminderTriggeredReceiver);
  }

  /**
   * Holds the six modules. Only AppModule and NetworkModule have setters; build() creates the
   * other four with their no-argument constructors.
   */
  public static final class AppComponentBuilder {
    private AppModule appModule;

    private com.galtaro.reachsfa.network.azure.AuthModule azureModule;

    private com.galtaro.reachsfa.auth.AuthModule deviceModule;

    private NetworkModule networkModule;

    private ExecutorModule dataModule;

    private GraphModule azureGraphModule;

    private AppComponentBuilder() {
    }

    /**
     * Checks the modules in field order and throws on the first required one that is missing. For
     * example, builder().setAppModule(m).build() fails with a message naming NetworkModule.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (azureModule == null) {
        this.azureModule = new com.galtaro.reachsfa.network.azure.AuthModule();
      }
      if (deviceModule == null) {
        this.deviceModule = new com.galtaro.reachsfa.auth.AuthModule();
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      if (dataModule == null) {
        this.dataModule = new ExecutorModule();
      }
      if (azureGraphModule == null) {
        this.azureGraphModule = new GraphModule();
      }
      return new DaggerAppComponent(this);
    }

    public AppComponentBuilder setAppModule(AppModule appModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so the checks in build()
      // only catch a setter that was never called.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponentBuilder setNetworkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
