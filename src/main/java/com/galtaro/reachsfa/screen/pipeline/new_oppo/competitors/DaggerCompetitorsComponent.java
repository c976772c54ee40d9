/*
 * Wires the competitors screen's dependency graph: seven providers feed a members injector that
 * fills the activity's fields. The presenter comes from the module and is wrapped in DoubleCheck,
 * so one component instance hands out a single presenter. Every other provider calls an
 * AppComponent getter on each get and rejects null. The component is created through Builder,
 * which requires an AppComponent, supplies a default module if none is set, and passes both to
 * initialize.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.competitors;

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

public final class DaggerCompetitorsComponent implements CompetitorsComponent {
  private Provider<EditCompetitorsPresenter> presenterProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<ReachRepository> apiManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private MembersInjector<EditCompetitorsActivity> editCompetitorsActivityMembersInjector;

  private DaggerCompetitorsComponent(Builder builder) {
    // The assert runs only when assertions are enabled; otherwise a null builder fails in
    // initialize.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first presenter it creates, so repeated inject calls on this component
    // reuse it, while a new component gives a new one.
    this.presenterProvider = DoubleCheck.provider(ProvideEditCompetitorsPresenterFactory.create(builder.module));

    this.preferencesManagerProvider =
        new PreferencesManagerProvider(builder.appComponent);

    this.apiManagerProvider = new ApiManagerProvider(builder.appComponent);

    this.connectionCheckerProvider =
        new ConnectionCheckerProvider(builder.appComponent);

    this.countryCodesHelperProvider =
        new CountryCodesHelperProvider(builder.appComponent);

    this.timelineDataSourceProvider =
        new DataSourceProvider(builder.appComponent);

    this.checkInNotificationManagerProvider =
        new WidgetProvider(builder.appComponent);

    // Argument order must match the injector's constructor, which pairs each provider with one
    // activity field.
    this.editCompetitorsActivityMembersInjector =
        EditCompetitorsActivity_MembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  @Override
  public void inject(EditCompetitorsActivity activity) {
    // Each call reads every provider again, so the AppComponent getters run once per injection.
    editCompetitorsActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Adapts appComponent.getNetworkManager() to Provider<ReachRepository>. Each bridge class below
   * follows the same pattern: it calls one AppComponent getter on every get and throws
   * NullPointerException if that getter returns null.
   */
  private static class ApiManagerProvider implements Provider<ReachRepository> {
    private final AppComponent appComponent;

    ApiManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReachRepository get() {
      return provideApiManager();
    }

    public ReachRepository provideApiManager() {
      return Preconditions.checkNotNull(
          appComponent.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies ConnectivityChecker from appComponent.getSessionStore().
   */
  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    ConnectionCheckerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return provideConnectionChecker();
    }

    public ConnectivityChecker provideConnectionChecker() {
      return Preconditions.checkNotNull(
          appComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies CountryCodes from appComponent.getAnalyticsHelper().
   */
  private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    CountryCodesHelperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryCodes get() {
      return provideCountryCodesHelper();
    }

    public CountryCodes provideCountryCodesHelper() {
      return Preconditions.checkNotNull(
          appComponent.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies TimelineSource from appComponent.getVisitRepository().
   */
  private static class DataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent appComponent;

    DataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TimelineSource get() {
      return provideDataSource();
    }

    public TimelineSource provideDataSource() {
      return Preconditions.checkNotNull(
          appComponent.getVisitRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies PreferencesStore from appComponent.getPreferences().
   */
  private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
    private final AppComponent appComponent;

    PreferencesManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesStore get() {
      return providePreferencesManager();
    }

    public PreferencesStore providePreferencesManager() {
      return Preconditions.checkNotNull(
          appComponent.getPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies OutcomeHandler from appComponent.getCheckOutWidget().
   */
  private static class WidgetProvider implements Provider<OutcomeHandler> {
    private final AppComponent appComponent;

    WidgetProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OutcomeHandler get() {
      return provideWidget();
    }

    public OutcomeHandler provideWidget() {
      return Preconditions.checkNotNull(
          appComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the module and the AppComponent. Both setters reject null at once through
   * Preconditions.checkNotNull.
   */
  public static final class Builder {
    private CompetitorsModule module;

    private AppComponent appComponent;

    private Builder() {}

    public CompetitorsComponent build() {
      // A missing module is replaced by a default CompetitorsModule. A missing AppComponent fails
      // with IllegalStateException, because the app-level providers have no fallback.
      if (module == null) {
        this.module = new CompetitorsModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCompetitorsComponent(this);
    }

    public Builder setModule(CompetitorsModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setApplicationComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
