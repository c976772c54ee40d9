/*
 * Wires the dependencies of the pipeline filters screen. The Builder requires an AppComponent and
 * fills in a default module; initialize then creates one Provider per dependency and hands them to
 * the activity's members injector. Each nested provider asks the AppComponent for its object on
 * every get. The presenter provider is wrapped in DoubleCheck, so one component instance builds
 * its presenter at most once. The activity builds a new component in each onCreate, so each
 * activity instance gets its own presenter.
 */
package com.galtaro.reachsfa.screen.pipeline.filter;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.cache.FilterProvider;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PipelineFilterComponentImpl implements PipelineFilterComponent {
  private Provider<TimelineSource> timelineDataSourceProvider;
  private Provider<ReachRepository> apiManagerProvider;
  private Provider<CountryCodes> countryCodesHelperProvider;
  private MembersInjector<PipelineFiltersActivity> pipelineFiltersActivityMembersInjector;
  private Provider<PipelineFilterPresenter> presenterProvider;
  private Provider<ConnectivityChecker> connectionCheckerProvider;
  private Provider<PreferencesStore> preferencesManagerProvider;
  private Provider<FilterProvider> pipelineDataSourceProvider;
  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  /**
   * Only the Builder calls this, after build has checked appComponent and filled in module.
   */
  private PipelineFilterComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // Created first because the presenter factory below takes it as its source of FilterProvider.
    this.pipelineDataSourceProvider =
        new PipelineDataSourceProvider(builder.appComponent);
    // DoubleCheck keeps the factory's first result, so later gets return that same presenter
    // instead of calling providePresenter again.
    this.presenterProvider =
        DoubleCheck.provider(
            PresenterFactory.create(builder.module, pipelineDataSourceProvider));
    this.preferencesManagerProvider =
        new PreferencesManagerProvider(builder.appComponent);
    this.apiManagerProvider =
        new ApiManagerProvider(builder.appComponent);
    this.connectionCheckerProvider =
        new ConnectionCheckerProvider(builder.appComponent);
    this.countryCodesHelperProvider =
        new CountryCodesHelperProvider(builder.appComponent);
    this.timelineDataSourceProvider =
        new TimelineDataSourceProvider(builder.appComponent);
    this.checkInNotificationManagerProvider =
        new CheckInNotificationManagerProvider(builder.appComponent);
    // Built last because it needs every provider above. The arguments are positional, so they must
    // follow the parameter order of create.
    this.pipelineFiltersActivityMembersInjector =
        PipelineFiltersActivity_MembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  @Override
  public void inject(PipelineFiltersActivity activity) {
    // Fills all seven injected fields of the activity in one call.
    pipelineFiltersActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the two inputs. The setters reject null at once through checkNotNull, while build
   * only checks that appComponent was set.
   */
  public static final class Builder {
    private AppComponent appComponent;
    private PipelineFilterModule module;

    private Builder() {  
    }

    public PipelineFilterComponent build() {  
      // A missing module is not an error: the module class holds no state, so a fresh default one
      // works.
      if (module == null) {
        this.module = new PipelineFilterModule();
      }
      if (appComponent == null) {
        // Fails fast, naming AppComponent, instead of letting every provider fail later on a null
        // component.
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new PipelineFilterComponentImpl(this);
    }

    public Builder setModule(PipelineFilterModule module) {  
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Supplies the FilterProvider from getProductRepository. Like the other nested providers, it
   * caches nothing and asks the AppComponent again on each get; a null result throws
   * NullPointerException with the message below.
   */
  private static class PipelineDataSourceProvider implements Provider<FilterProvider> {
    private final AppComponent appComponent;

    PipelineDataSourceProvider(AppComponent appComponent) {  
      this.appComponent = appComponent;
    }

    @Override
    public FilterProvider get() {  
      return Preconditions.checkNotNull(
          appComponent.getProductRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the PreferencesStore returned by getPreferences.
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

  /**
   * Supplies the ReachRepository returned by getNetworkManager.
   */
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

  /**
   * Supplies the ConnectivityChecker returned by getSessionStore.
   */
  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    ConnectionCheckerProvider(AppComponent appComponent) {  
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {  
      return Preconditions.checkNotNull(
          appComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the CountryCodes returned by getAnalyticsHelper.
   */
  private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    CountryCodesHelperProvider(AppComponent appComponent) {  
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
   * Supplies the TimelineSource returned by getVisitRepository.
   */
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

  /**
   * Supplies the OutcomeHandler returned by getCheckOutWidget.
   */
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
}
