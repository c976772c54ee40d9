/*
 * Wires the account screen's object graph. The builder collects the account module and the
 * required application component, the constructor builds every provider once in initialize, and
 * inject hands the activity to the members injector made from those providers. Most dependencies
 * come through small adapter classes that call one getter on the application component on every
 * get and reject a null result. Only the account presenter and the check-in presenter are wrapped
 * in DoubleCheck, so each component instance hands out one of each, while the rest are fetched
 * fresh on every injection.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.account;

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
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAccountComponent implements AccountComponent {
  /**
   * Each provider is built once in initialize and never reassigned, so the graph stays fixed for
   * the life of the component.
   */
  private Provider<CustomerDataSource> accountDataSourceProvider;
  private Provider<ReachRepository> apiManagerProvider;
  private Provider<AccountPresenter> presenterProvider;
  private Provider<ConnectivityChecker> connectionCheckerProvider;
  private Provider<Context> contextProvider;
  private Provider<LocationProvider> configProvider;
  private Provider<CountryCodes> countryCodesHelperProvider;
  private Provider<TimelineSource> timelineDataSourceProvider;
  private Provider<OutcomeHandler> checkInNotificationManagerProvider;
  private Provider<CheckInPresenter> walkInFlowManagerProvider;
  private Provider<PreferencesStore> preferencesManagerProvider;
  private MembersInjector<AccountExpandedActivity> membersInjector;

  private DaggerAccountComponent(AccountComponentBuilder builder) {  
    // The builder is only reachable through builder(), and build() has already ensured the
    // application component is set before calling here.
    assert builder != null;
    initialize(builder);
  }

  public static AccountComponentBuilder builder() {  
    return new AccountComponentBuilder();
  }

  /**
   * Order matters here. A provider must be assigned before it is passed to a factory, because the
   * factory keeps the reference it is given. For example, apiManagerProvider is set before both
   * presenter factories that take it.
   */
  private void initialize(final AccountComponentBuilder builder) {  

    this.accountDataSourceProvider = new AccountDataSourceProvider(builder.applicationComponent);
    this.apiManagerProvider = new ApiManagerProvider(builder.applicationComponent);
    // DoubleCheck makes the first get create the presenter through the module and return that same
    // instance afterwards, so every injection through this component gets the same presenter.
    this.presenterProvider = DoubleCheck.provider(AccountPresenterFactory.create(builder.accountModule, accountDataSourceProvider, apiManagerProvider));
    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.applicationComponent);
    this.contextProvider = new ContextProvider(builder.applicationComponent);
    this.configProvider = new ConfigProvider(builder.applicationComponent);
    this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.applicationComponent);
    this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.applicationComponent);
    // The check-in presenter takes its module from appModule. The builder has no setter for
    // appModule, so it is always the CheckInModule created in build.
    this.walkInFlowManagerProvider = DoubleCheck.provider(CheckInPresenterFactory.create(builder.appModule, apiManagerProvider, connectionCheckerProvider, contextProvider, configProvider, countryCodesHelperProvider, timelineDataSourceProvider));
    this.preferencesManagerProvider = new PreferencesManagerProvider(builder.applicationComponent);
    this.checkInNotificationManagerProvider = new CheckInNotificationManagerProvider(builder.applicationComponent);
    // The members injector receives these same provider objects, so the cached presenters it
    // injects are the ones created above.
    this.membersInjector = AccountActivityMembersInjector.create(preferencesManagerProvider, apiManagerProvider, connectionCheckerProvider, countryCodesHelperProvider, timelineDataSourceProvider, checkInNotificationManagerProvider, presenterProvider, walkInFlowManagerProvider);
  }

  @Override
  public void inject(AccountExpandedActivity activity) {  
    // Every call runs a full injection and resolves each provider again; the cached providers
    // return their stored instances.
    membersInjector.injectMembers(activity);
  }

  public static final class AccountComponentBuilder {
    private AccountModule accountModule;
    private CheckInModule appModule;

    private AppComponent applicationComponent;

    private AccountComponentBuilder() {  
    }

    /**
     * Missing modules are filled in with new default instances. A missing application component
     * cannot be created here, so it fails with an IllegalStateException naming that type.
     */
    public AccountComponent build() {  
      if (accountModule == null) {
      this.accountModule = new AccountModule();
    }
      if (appModule == null) {
      this.appModule = new CheckInModule();
    }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccountComponent(this);
    }

    public AccountComponentBuilder setAccountModule(AccountModule accountModule) {  
      // Both setters reject null immediately, so a null is caught at the call rather than later at
      // build.
      this.accountModule = Preconditions.checkNotNull(accountModule);
      return this;
    }

    public AccountComponentBuilder setApplicationComponent(AppComponent applicationComponent) {  
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * This class and the ones after it follow one pattern: hold the application component, call a
   * single getter on every get without caching, and turn a null return into a NullPointerException
   * with a fixed message. The getter named in each get decides which object is handed out; for
   * example, the connectivity checker comes from getSessionStore.
   */
  private static class AccountDataSourceProvider implements Provider<CustomerDataSource> {
    private final AppComponent applicationComponent;

    AccountDataSourceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CustomerDataSource get() {  
      return Preconditions.checkNotNull(
        applicationComponent.getCustomerRepository(), "Cannot return null from a non-@Nullable component method");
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

  private static class ContextProvider implements Provider<Context> {
    private final AppComponent applicationComponent;

    ContextProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {  
      return Preconditions.checkNotNull(
        applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigProvider implements Provider<LocationProvider> {
    private final AppComponent applicationComponent;

    ConfigProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LocationProvider get() {  
      return Preconditions.checkNotNull(
        applicationComponent.getSyncManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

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

  private static class CheckInNotificationManagerProvider implements Provider<OutcomeHandler> {
    private final AppComponent applicationComponent;

    CheckInNotificationManagerProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OutcomeHandler get() {  
      return Preconditions.checkNotNull(
        applicationComponent.getCheckInWidget(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
    private final AppComponent applicationComponent;

    PreferencesManagerProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PreferencesStore get() {  
      // As with the other adapters, the preferences store is fetched from the application
      // component again each time the activity is injected.
      return Preconditions.checkNotNull(
        applicationComponent.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
