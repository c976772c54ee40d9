/*
 * Wires the opportunity card's dependencies. The builder collects the application component and
 * the two modules, initialize creates one Provider per dependency, and inject copies the values of
 * those Providers into an OpportunityCardActivity. Most Providers forward to an AppComponent
 * getter and reject null results. The two presenters come from factories wrapped in DoubleCheck,
 * so each component creates them once and reuses them. In initialize, each presenter factory takes
 * Providers that are assigned earlier, so the assignment order matters.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card;

import android.content.Context;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.checkin.CheckInModule;
import com.galtaro.reachsfa.checkin.CheckInPresenter;
import com.galtaro.reachsfa.checkin.CheckInPresenterFactory;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOpportunityCardComponent implements OpportunityCardComponent {
  private Provider<GraphService> graphClientProvider;
  private Provider<ReachRepository> apiManagerProvider;
  private Provider<ConnectivityChecker> applicationStateProvider;
  /**
   * Scoped per component by DoubleCheck; the same instance is given to every activity injected
   * from this component.
   */
  private Provider<OpportunityCardPresenter> presenterProvider;
  private Provider<Context> contextProvider;
  private Provider<LocationProvider> preferencesManagerProvider;
  private Provider<CountryCodes> countryCodesHelperProvider;
  private Provider<TimelineSource> timelineDataSourceProvider;
  private Provider<CheckInPresenter> walkInFlowManagerProvider;
  private Provider<PreferencesStore> connectionCheckerProvider;
  private Provider<OutcomeHandler> contactWidgetProvider;
  private MembersInjector<OpportunityCardActivity> membersInjector;

  /**
   * The assert is checked only when assertions are enabled; build() is the only caller, and it
   * always passes itself.
   */
  private DaggerOpportunityCardComponent(OpportunityCardComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static OpportunityCardComponentBuilder builder() {
    return new OpportunityCardComponentBuilder();
  }

  /**
   * Each presenter Provider is built only after the Providers it consumes have been assigned,
   * because the factories receive those Provider references.
   */
  private void initialize(final OpportunityCardComponentBuilder builder) {
    this.graphClientProvider =
        new GraphClientProvider(builder.applicationComponent);
    this.apiManagerProvider =
        new ApiManagerProvider(builder.applicationComponent);
    this.applicationStateProvider =
        new ApplicationProvider(builder.applicationComponent);
    // DoubleCheck creates the presenter on the first get() and then returns that cached instance.
    this.presenterProvider =
        DoubleCheck.provider(
            OpportunityCardPresenterFactory.create(
                builder.module,
                graphClientProvider,
                apiManagerProvider,
                applicationStateProvider));
    this.contextProvider =
        new ContextProvider(builder.applicationComponent);
    this.preferencesManagerProvider =
        new LocationSourceProvider(builder.applicationComponent);
    this.countryCodesHelperProvider =
        new CountryCodesProvider(builder.applicationComponent);
    this.timelineDataSourceProvider =
        new DataSourceProvider(builder.applicationComponent);
    // Uses the CheckInModule chosen in build(); the builder has no setter for it, so it is always
    // a new default module.
    this.walkInFlowManagerProvider =
        DoubleCheck.provider(
            CheckInPresenterFactory.create(
                builder.moduleOne,
                apiManagerProvider,
                applicationStateProvider,
                contextProvider,
                preferencesManagerProvider,
                countryCodesHelperProvider,
                timelineDataSourceProvider));
    this.connectionCheckerProvider =
        new PreferencesProvider(builder.applicationComponent);
    this.contactWidgetProvider =
        new WidgetProvider(builder.applicationComponent);
    // The eight Providers are passed in the order of the injector's constructor parameters.
    this.membersInjector =
        OpportunityCardMembersInjector.create(
            connectionCheckerProvider,
            apiManagerProvider,
            applicationStateProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            contactWidgetProvider,
            presenterProvider,
            walkInFlowManagerProvider);
  }

  @Override
  public void inject(OpportunityCardActivity activity) {
    // Each call assigns every field again; unscoped values are fetched from the application
    // component again, and the presenters come from their caches.
    membersInjector.injectMembers(activity);
  }

  public static final class OpportunityCardComponentBuilder {
    private OpportunityCardModule module;
    private CheckInModule moduleOne;
    private AppComponent applicationComponent;

    private OpportunityCardComponentBuilder() {
    }

    /**
     * Missing modules get new instances, but the application component has no default:
     * builder().build() without setApplicationComponent throws IllegalStateException.
     */
    public OpportunityCardComponent build() {
      if (module == null) {
        this.module = new OpportunityCardModule();
      }
      if (moduleOne == null) {
        this.moduleOne = new CheckInModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOpportunityCardComponent(this);
    }

    /**
     * checkNotNull rejects a null module here rather than later in build().
     */
    public OpportunityCardComponentBuilder setModule(OpportunityCardModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public OpportunityCardComponentBuilder setApplicationComponent(
        AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Each nested Provider below adapts one AppComponent getter. It calls the getter on every get()
   * with no caching, and throws NullPointerException with the given message if the getter returns
   * null.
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

  private static class ApplicationProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {
      // The ConnectivityChecker is supplied by getSessionStore.
      return Preconditions.checkNotNull(
          appComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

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

  private static class LocationSourceProvider implements Provider<LocationProvider> {
    private final AppComponent appComponent;

    LocationSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LocationProvider get() {
      // The LocationProvider is supplied by getSyncManager.
      return Preconditions.checkNotNull(
          appComponent.getSyncManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CountryCodesProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    CountryCodesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryCodes get() {
      // The CountryCodes value is supplied by getAnalyticsHelper.
      return Preconditions.checkNotNull(
          appComponent.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent appComponent;

    DataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TimelineSource get() {
      // The TimelineSource is supplied by getVisitRepository.
      return Preconditions.checkNotNull(
          appComponent.getVisitRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PreferencesProvider implements Provider<PreferencesStore> {
    private final AppComponent appComponent;

    PreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesStore get() {
      return Preconditions.checkNotNull(
          appComponent.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class WidgetProvider implements Provider<OutcomeHandler> {
    private final AppComponent appComponent;

    WidgetProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OutcomeHandler get() {
      // The OutcomeHandler is supplied by getCheckOutWidget.
      return Preconditions.checkNotNull(
          appComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
