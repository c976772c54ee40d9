/*
 * Implements VisitsComponent by wiring providers together. Six small nested providers read
 * services from the AppComponent set on the Builder, and PresenterFactory, wrapped in DoubleCheck,
 * builds the presenter from two of them. initialize builds this graph once, from the constructor,
 * and inject hands the activity to the members injector, which pulls from every provider. A
 * component can only be obtained through builder(), with appComponent set before build. The
 * activity builds a fresh component in each onCreate, so each activity instance gets its own
 * presenter.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.visits;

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

public final class VisitsComponentImpl implements VisitsComponent {
  private Provider<ReachRepository> apiManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<VisitsPresenter> visitsPresenterProvider;

  private Provider<PreferencesStore> preferencesProvider;

  private Provider<CountryCodes> countryCodesProvider;

  private Provider<TimelineSource> timelineSourceProvider;

  private Provider<OutcomeHandler> outcomeHandlerProvider;

  /**
   * Created last in initialize because it needs every provider built before it.
   */
  private MembersInjector<VisitsHistoryActivity> membersInjector;

  private VisitsComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each service provider is a thin wrapper that asks the AppComponent again on every get();
    // only the presenter provider caches its result.
    this.apiManagerProvider = new ApiManagerProvider(builder.appComponent);

    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.appComponent);

    // DoubleCheck caches the first presenter the factory builds, so every later get() on this
    // component returns that same instance.
    this.visitsPresenterProvider =
        DoubleCheck.provider(
            PresenterFactory.create(
                builder.visitsModule, apiManagerProvider, connectionCheckerProvider));

    this.preferencesProvider = new PreferencesProvider(builder.appComponent);

    this.countryCodesProvider = new CountryCodesProvider(builder.appComponent);

    this.timelineSourceProvider = new DataSourceProvider(builder.appComponent);

    this.outcomeHandlerProvider = new WidgetProvider(builder.appComponent);

    this.membersInjector =
        VisitsActivityMembersInjector.create(
            preferencesProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesProvider,
            timelineSourceProvider,
            outcomeHandlerProvider,
            visitsPresenterProvider);
  }

  @Override
  public void inject(VisitsHistoryActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private VisitsModule visitsModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing VisitsModule is replaced by a default one. A missing AppComponent cannot be
     * defaulted, so build throws IllegalStateException naming that class.
     */
    public VisitsComponent build() {
      if (visitsModule == null) {
        this.visitsModule = new VisitsModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new VisitsComponentImpl(this);
    }

    /**
     * A null argument throws at once through Preconditions.checkNotNull instead of failing later
     * inside build; appComponent below does the same.
     */
    public Builder visitsModule(VisitsModule visitsModule) {
      this.visitsModule = Preconditions.checkNotNull(visitsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Returns appComponent.getNetworkManager() as the ReachRepository and throws with the
   * checkNotNull message on a null return. The five nested providers below follow the same
   * pattern, each calling a different AppComponent method.
   */
  private static class ApiManagerProvider implements Provider<ReachRepository> {
    private final AppComponent appComponent;

    ApiManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReachRepository get() {
      return getApiManager();
    }

    public ReachRepository getApiManager() {
      ReachRepository returnedReachRepository = appComponent.getNetworkManager();
      return Preconditions.checkNotNull(
          returnedReachRepository, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns whatever appComponent.getSessionStore() yields as the ConnectivityChecker.
   */
  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    ConnectionCheckerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return getConnectionChecker();
    }

    public ConnectivityChecker getConnectionChecker() {
      ConnectivityChecker returnedConnectivityChecker = appComponent.getSessionStore();
      return Preconditions.checkNotNull(
          returnedConnectivityChecker, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PreferencesProvider implements Provider<PreferencesStore> {
    private final AppComponent appComponent;

    PreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesStore get() {
      return getPreferencesStore();
    }

    public PreferencesStore getPreferencesStore() {
      PreferencesStore returnedPreferencesStore = appComponent.getPreferences();
      return Preconditions.checkNotNull(
          returnedPreferencesStore, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns whatever appComponent.getAnalyticsHelper() yields as the CountryCodes.
   */
  private static class CountryCodesProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    CountryCodesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryCodes get() {
      return getCountryCodes();
    }

    public CountryCodes getCountryCodes() {
      CountryCodes returnedCountryCodes = appComponent.getAnalyticsHelper();
      return Preconditions.checkNotNull(
          returnedCountryCodes, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent appComponent;

    DataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TimelineSource get() {
      return getTimelineSource();
    }

    public TimelineSource getTimelineSource() {
      TimelineSource returnedTimelineSource = appComponent.getVisitRepository();
      return Preconditions.checkNotNull(
          returnedTimelineSource, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class WidgetProvider implements Provider<OutcomeHandler> {
    private final AppComponent appComponent;

    WidgetProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OutcomeHandler get() {
      return getOutcomeHandler();
    }

    public OutcomeHandler getOutcomeHandler() {
      OutcomeHandler returnedOutcomeHandler = appComponent.getCheckOutWidget();
      return Preconditions.checkNotNull(
          returnedOutcomeHandler, "Cannot return null from a non-@Nullable component method");
    }
  }
}
