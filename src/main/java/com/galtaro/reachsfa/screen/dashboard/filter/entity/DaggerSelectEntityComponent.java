/*
 * Dagger component that fills a SelectEntityActivity's injected fields. The Builder collects a
 * SelectEntityModule and a required AppComponent. The constructor then wires one provider per
 * field: the presenter comes from the module, and every other dependency is fetched from the
 * AppComponent. All seven providers go to the members injector, which inject() delegates to.
 * Providers are built once per component instance, so an activity that builds its own component
 * gets its own presenter.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.entity;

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

public final class DaggerSelectEntityComponent implements SelectEntityComponent {
  private MembersInjector<SelectEntityActivity> membersInjector;

  private Provider<SelectEntityPresenter> presenterProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<ReachRepository> apiManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private DaggerSelectEntityComponent(Builder builder) {
    // The assert only runs when assertions are enabled; build() is the sole caller and always
    // passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck caches the first presenter the module factory returns, so later get() calls on
    // this component return that same instance.
    this.presenterProvider =
        DoubleCheck.provider(
            SelectEntityModule_ProvidePresenterFactory.create(builder.module));

    // Each of these anonymous providers captures the builder's AppComponent and asks it again on
    // every get(), with no caching; a null from the accessor becomes a NullPointerException
    // carrying the message below.
    this.preferencesManagerProvider =
        new Provider<PreferencesStore>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PreferencesStore get() {
            return Preconditions.checkNotNull(
                appComponent.getPreferences(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.apiManagerProvider =
        new Provider<ReachRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ReachRepository get() {
            return Preconditions.checkNotNull(
                appComponent.getNetworkManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.connectionCheckerProvider =
        new Provider<ConnectivityChecker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ConnectivityChecker get() {
            return Preconditions.checkNotNull(
                appComponent.getSessionStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.countryCodesHelperProvider =
        new Provider<CountryCodes>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CountryCodes get() {
            return Preconditions.checkNotNull(
                appComponent.getAnalyticsHelper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.timelineDataSourceProvider =
        new Provider<TimelineSource>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public TimelineSource get() {
            return Preconditions.checkNotNull(
                appComponent.getVisitRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.checkInNotificationManagerProvider =
        new Provider<OutcomeHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public OutcomeHandler get() {
            return Preconditions.checkNotNull(
                appComponent.getCheckOutWidget(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The providers are passed by position in the order create declares them; each has a distinct
    // type, so a misordered call fails to compile.
    this.membersInjector =
        SelectEntityActivityMembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  @Override
  public void inject(SelectEntityActivity activity) {
    // Each call pulls fresh values from the AppComponent providers but reuses the cached
    // presenter.
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SelectEntityModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fills in a default module when none was given, and refuses to build without an AppComponent
     * by throwing IllegalStateException naming that type.
     */
    public SelectEntityComponent build() {
      if (module == null) {
        this.module = new SelectEntityModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSelectEntityComponent(this);
    }

    public Builder module(SelectEntityModule module) {
      // checkNotNull throws a NullPointerException immediately, so a null argument fails here
      // rather than at build time or injection.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Same null rule as module(); returning this lets calls chain as SelectEntityActivity does.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
