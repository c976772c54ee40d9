/*
 * Implements ComposeEmailComponent by turning an AppComponent into per-type providers and feeding
 * them to ComposeEmailActivityMembersInjector. The Builder must receive an AppComponent and falls
 * back to a new ComposeEmailModule. initialize then creates the providers in dependency order and
 * caches only the presenter. Each nested provider class forwards to one AppComponent method and
 * rejects a null result, so a missing service fails at injection time rather than at build time.
 */
package com.galtaro.reachsfa.screen.email;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerComposeEmailComponent implements ComposeEmailComponent {
  /**
   * Each Provider field is set once in initialize and never reassigned.
   */
  private Provider<GraphService> graphServiceProvider;

  private Provider<ReachRepository> apiManagerProvider;

  private Provider<ComposeEmailPresenter> presenterProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private MembersInjector<ComposeEmailActivity> activityMembersInjector;

  private DaggerComposeEmailComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The graph and repository providers are created first because the presenter factory captures
    // them. apiManagerProvider is also reused for the activity's injected repository, so both read
    // the same AppComponent method.
    this.graphServiceProvider = new GraphServiceProvider(builder.component);

    this.apiManagerProvider = new ApiManagerProvider(builder.component);

    // DoubleCheck caches the first presenter, so every injection through this component gets the
    // same instance. Because the activity builds a new component in each onCreate, each activity
    // instance gets its own presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            ComposeEmailPresenterFactory.create(
                builder.module, graphServiceProvider, apiManagerProvider));

    // These five providers feed only the members injector and are not used by the presenter.
    this.preferencesManagerProvider = new PreferencesManagerProvider(builder.component);

    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.component);

    this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.component);

    this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.component);

    this.checkInNotificationManagerProvider =
        new CheckInNotificationManagerProvider(builder.component);

    // Built last, after every provider it takes exists; the argument order matches the injector's
    // create signature.
    this.activityMembersInjector =
        ComposeEmailActivityMembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  @Override
  public void inject(ComposeEmailActivity composeEmailActivity) {
    // Delegates entirely to the injector. The same component could inject several activities, and
    // they would all share the cached presenter.
    activityMembersInjector.injectMembers(composeEmailActivity);
  }

  /**
   * Setters reject null immediately; build() then requires the AppComponent and defaults the
   * module.
   */
  public static final class Builder {
    private ComposeEmailModule module;

    private AppComponent component;

    private Builder() {}

    public ComposeEmailComponent build() {
      if (module == null) {
        this.module = new ComposeEmailModule();
      }
      if (component == null) {
        // A missing AppComponent fails here at build time, unlike null service results, which fail
        // only when a provider's get() runs.
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerComposeEmailComponent(this);
    }

    public Builder setModule(ComposeEmailModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Each nested provider keeps the AppComponent and queries it on every get(), so any caching
   * belongs to the AppComponent, not to this class.
   */
  private static class GraphServiceProvider implements Provider<GraphService> {
    private final AppComponent component;

    GraphServiceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public GraphService get() {
      return Preconditions.checkNotNull(
          component.getGraphApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApiManagerProvider implements Provider<ReachRepository> {
    private final AppComponent component;

    ApiManagerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public ReachRepository get() {
      return Preconditions.checkNotNull(
          component.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
    private final AppComponent component;

    PreferencesManagerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public PreferencesStore get() {
      return Preconditions.checkNotNull(
          component.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The AppComponent method names differ from the provided types: ConnectivityChecker comes from
   * getSessionStore, CountryCodes from getAnalyticsHelper, TimelineSource from getVisitRepository
   * and OutcomeHandler from getCheckOutWidget. Changing one of those methods changes what the
   * activity receives.
   */
  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent component;

    ConnectionCheckerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          component.getSessionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
    private final AppComponent component;

    CountryCodesHelperProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public CountryCodes get() {
      return Preconditions.checkNotNull(
          component.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent component;

    TimelineDataSourceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public TimelineSource get() {
      return Preconditions.checkNotNull(
          component.getVisitRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CheckInNotificationManagerProvider implements Provider<OutcomeHandler> {
    private final AppComponent component;

    CheckInNotificationManagerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public OutcomeHandler get() {
      // As with the other providers, a null from getCheckOutWidget throws NullPointerException
      // during inject, after the earlier activity fields have already been set.
      return Preconditions.checkNotNull(
          component.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
