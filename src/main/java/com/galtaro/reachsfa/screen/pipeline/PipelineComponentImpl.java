/*
 * Wires the pipeline screen's dependencies using Dagger's Provider, DoubleCheck and
 * MembersInjector types. Nine small providers each fetch one object from AppComponent. Two
 * factories build a PipelinePresenter and a CheckInPresenter from those providers, and a members
 * injector writes both presenters into a PipelineFragment. Both presenters are wrapped in
 * DoubleCheck, so one component instance yields at most one of each, while a new component yields
 * new ones. Instances come only from PipelineComponentBuilder, whose build requires an
 * AppComponent and supplies default modules.
 */
package com.galtaro.reachsfa.screen.pipeline;

import android.content.Context;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.checkin.CheckInModule;
import com.galtaro.reachsfa.checkin.CheckInPresenter;
import com.galtaro.reachsfa.checkin.CheckInPresenterFactory;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.cache.FilterProvider;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PipelineComponentImpl implements PipelineComponent {
  /**
   * Yields AppComponent.getSessionStore() typed as ConnectivityChecker; it is shared by both
   * presenter factories.
   */
  private Provider<ConnectivityChecker> appStateProvider;

  private Provider<ItemCache> cacheProvider;

  private Provider<FilterProvider> remoteDataSourceProvider;

  private Provider<GraphService> graphClientProvider;

  /**
   * Yields AppComponent.getNetworkManager() typed as ReachRepository; it is shared by both
   * presenter factories.
   */
  private Provider<ReachRepository> apiServiceProvider;

  /**
   * DoubleCheck-wrapped in initialize, so every get on this component returns the same
   * PipelinePresenter.
   */
  private Provider<PipelinePresenter> presenter;

  private Provider<Context> contextProvider;

  private Provider<LocationProvider> settingsProvider;

  private Provider<CountryCodes> trackerProvider;

  private Provider<TimelineSource> localDataSourceProvider;

  /**
   * Also DoubleCheck-wrapped, so every get returns the same CheckInPresenter for this component.
   */
  private Provider<CheckInPresenter> walkInFlowManager;

  /**
   * Built last in initialize from the two scoped presenter providers; inject delegates to it.
   */
  private MembersInjector<PipelineFragment> membersInjector;

  /**
   * Private, so instances come only from the builder, which has already ensured appComponent is
   * non-null before initialize reads it.
   */
  private PipelineComponentImpl(PipelineComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static PipelineComponentBuilder builder() {
    return new PipelineComponentBuilder();
  }

  /**
   * Each provider field must be assigned before the factory call that uses it, because the field
   * values are read when the call's arguments are evaluated.
   */
  private void initialize(final PipelineComponentBuilder builder) {

    this.appStateProvider = new AppStateProvider(builder.appComponent);

    this.cacheProvider = new CacheDataSourceProvider(builder.appComponent);

    this.remoteDataSourceProvider = new RemoteDataSourceProvider(builder.appComponent);

    this.graphClientProvider = new GraphClientProvider(builder.appComponent);

    this.apiServiceProvider = new ApiServiceProvider(builder.appComponent);

    // DoubleCheck defers building the presenter until the first get and reuses that instance
    // afterwards.
    this.presenter =
        DoubleCheck.provider(
            PipelinePresenterFactory.create(
                builder.pipelineModule,
                appStateProvider,
                cacheProvider,
                remoteDataSourceProvider,
                graphClientProvider,
                apiServiceProvider));

    this.contextProvider = new ContextProvider(builder.appComponent);

    this.settingsProvider = new AppSettingsProvider(builder.appComponent);

    this.trackerProvider = new TrackerProvider(builder.appComponent);

    this.localDataSourceProvider = new LocalDataSourceProvider(builder.appComponent);

    // builder.checkInModule is always the default CheckInModule created in build, because nothing
    // else in the builder assigns it.
    this.walkInFlowManager =
        DoubleCheck.provider(
            CheckInPresenterFactory.create(
                builder.checkInModule,
                apiServiceProvider,
                appStateProvider,
                contextProvider,
                settingsProvider,
                trackerProvider,
                localDataSourceProvider));

    // The injector is given the memoized providers, so injecting several fragments into one
    // component hands them the same presenter instances.
    this.membersInjector = PipelineMembersInjector.create(presenter, walkInFlowManager);
  }

  @Override
  public void inject(PipelineFragment fragment) {
    membersInjector.injectMembers(fragment);
  }

  /**
   * AppComponent is queried on every get rather than cached. checkNotNull turns a null from
   * getNetworkManager into an immediate NullPointerException carrying the given message.
   */
  @SuppressWarnings("rawtypes")
  private static class ApiServiceProvider implements Provider<ReachRepository> {
    private final AppComponent appComponent;

    ApiServiceProvider(AppComponent appComponent) {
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
   * Same pattern, sourcing GraphService from getGraphApi.
   */
  @SuppressWarnings("rawtypes")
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
   * Same pattern, sourcing the FilterProvider from getProductRepository.
   */
  @SuppressWarnings("rawtypes")
  private static class RemoteDataSourceProvider implements Provider<FilterProvider> {
    private final AppComponent appComponent;

    RemoteDataSourceProvider(AppComponent appComponent) {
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
   * Same pattern, sourcing the ItemCache from getOrderRepository.
   */
  @SuppressWarnings("rawtypes")
  private static class CacheDataSourceProvider implements Provider<ItemCache> {
    private final AppComponent appComponent;

    CacheDataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ItemCache get() {
      return Preconditions.checkNotNull(
          appComponent.getOrderRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern, sourcing the ConnectivityChecker from getSessionStore.
   */
  @SuppressWarnings("rawtypes")
  private static class AppStateProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    AppStateProvider(AppComponent appComponent) {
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
   * Same pattern, sourcing the Context from AppComponent.getContext.
   */
  @SuppressWarnings("rawtypes")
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
   * Same pattern, sourcing the LocationProvider from getSyncManager.
   */
  @SuppressWarnings("rawtypes")
  private static class AppSettingsProvider implements Provider<LocationProvider> {
    private final AppComponent appComponent;

    AppSettingsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LocationProvider get() {
      return Preconditions.checkNotNull(
          appComponent.getSyncManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern, sourcing CountryCodes from getAnalyticsHelper.
   */
  @SuppressWarnings("rawtypes")
  private static class TrackerProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    TrackerProvider(AppComponent appComponent) {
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
   * Same pattern, sourcing the TimelineSource from getVisitRepository.
   */
  @SuppressWarnings("rawtypes")
  private static class LocalDataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent appComponent;

    LocalDataSourceProvider(AppComponent appComponent) {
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
   * Collects the inputs for one component: appComponent is required, and both modules fall back to
   * fresh defaults.
   */
  public static final class PipelineComponentBuilder {
    private PipelineModule pipelineModule;

    private CheckInModule checkInModule;

    private AppComponent appComponent;

    private PipelineComponentBuilder() {}

    /**
     * Modules are defaulted before the AppComponent check. A missing AppComponent fails here with
     * an IllegalStateException naming the class, not later inside a provider.
     */
    public PipelineComponent build() {
      if (pipelineModule == null) {
        this.pipelineModule = new PipelineModule();
      }
      if (checkInModule == null) {
        this.checkInModule = new CheckInModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new PipelineComponentImpl(this);
    }

    /**
     * A null argument throws at once through checkNotNull, so the field can be null at build only
     * if this setter was never called.
     */
    public PipelineComponentBuilder pipelineModule(PipelineModule pipelineModule) {
      this.pipelineModule = Preconditions.checkNotNull(pipelineModule);
      return this;
    }

    public PipelineComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
