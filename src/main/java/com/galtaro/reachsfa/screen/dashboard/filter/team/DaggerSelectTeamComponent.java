/*
 * Builds the object graph for SelectTeamActivity. The Builder collects a required AppComponent and
 * an optional SelectTeamModule. initialize wires one cached presenter provider plus six providers
 * that forward to AppComponent getters, then passes all seven to the members injector that inject
 * uses to fill the activity's fields. Each get on a forwarding provider calls the AppComponent
 * again, while the presenter is created only once per component.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.team;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSelectTeamComponent implements SelectTeamComponent {
  private Provider<SelectTeamPresenter> providePresenterProvider;

  private MembersInjector<SelectTeamActivity> selectTeamActivityMembersInjector;

  private DaggerSelectTeamComponent(Builder builder) {
    // A Java assert runs only when assertions are enabled. The builder is never null here, because
    // only Builder.build calls this private constructor.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck memoizes the module's factory, so every presenter request on this component
    // returns the first instance. SelectTeamModule alone would make a new one each time.
    this.providePresenterProvider = DoubleCheck.provider(SelectTeamModule_ProvidePresenterFactory.create(builder.selectTeamModule));

    // The argument order must match the create parameters: preferences, repository, connectivity
    // checker, country codes, timeline source, outcome handler, presenter.
    this.selectTeamActivityMembersInjector =
        SelectTeamActivity_MembersInjector.create(
            new ProviderOfPreferencesStoreProvider(builder.appComponent),
            new ProviderOfReachRepositoryProvider(builder.appComponent),
            new ProviderOfConnectivityCheckerProvider(builder.appComponent),
            new ProviderOfCountryCodesProvider(builder.appComponent),
            new ProviderOfTimelineSourceProvider(builder.appComponent),
            new ProviderOfOutcomeHandlerProvider(builder.appComponent),
            providePresenterProvider);
  }

  @Override
  public void inject(SelectTeamActivity activity) {
    // This may be called more than once. The same presenter is reused each time, while the
    // AppComponent values are fetched again.
    selectTeamActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SelectTeamModule selectTeamModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing module is replaced by a default instance. A missing AppComponent throws
     * IllegalStateException, because the six forwarding providers need it.
     */
    public SelectTeamComponent build() {
      if (selectTeamModule == null) {
        this.selectTeamModule = new SelectTeamModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSelectTeamComponent(this);
    }

    public Builder selectTeamModule(SelectTeamModule selectTeamModule) {
      // Passing null fails here with a NullPointerException rather than later at build time.
      this.selectTeamModule = Preconditions.checkNotNull(selectTeamModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each forwarding provider keeps the AppComponent and calls its getter on every get. It throws
   * NullPointerException if the getter returns null.
   */
  private static class ProviderOfPreferencesStoreProvider implements Provider<PreferencesStore> {
    private final AppComponent appComponent;

    ProviderOfPreferencesStoreProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesStore get() {
      return Preconditions.checkNotNull(appComponent.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProviderOfReachRepositoryProvider implements Provider<ReachRepository> {
    private final AppComponent appComponent;

    ProviderOfReachRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReachRepository get() {
      return Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProviderOfConnectivityCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    ProviderOfConnectivityCheckerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {
      // The ConnectivityChecker binding reads getSessionStore, so whatever AppComponent returns
      // there is what the activity receives as mConnectionChecker.
      return Preconditions.checkNotNull(appComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProviderOfCountryCodesProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    ProviderOfCountryCodesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryCodes get() {
      return Preconditions.checkNotNull(appComponent.getAnalyticsHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProviderOfTimelineSourceProvider implements Provider<TimelineSource> {
    private final AppComponent appComponent;

    ProviderOfTimelineSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TimelineSource get() {
      return Preconditions.checkNotNull(appComponent.getVisitRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The activity's mCheckInNotificationManager is filled from this provider, which reads
   * getCheckOutWidget.
   */
  private static class ProviderOfOutcomeHandlerProvider implements Provider<OutcomeHandler> {
    private final AppComponent appComponent;

    ProviderOfOutcomeHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OutcomeHandler get() {
      return Preconditions.checkNotNull(appComponent.getCheckOutWidget(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
