/*
 * Assembles the dependency graph for the selector screen. Each service is fetched from the
 * app-level component through a small Factory, and the presenter is built from the module and kept
 * once per component. Everything is then handed to the members injector, which fills the
 * activity's fields. The Builder requires the app component and supplies a default module, and
 * build() creates the graph once through initialize.
 */
package com.galtaro.reachsfa.screen.pipeline.selector;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OpportunitySelectComponentImpl implements OpportunitySelectComponent {
  private MembersInjector<OpportunitySelectActivity> membersInjector;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<ItemCache> localDataSourceProvider;

  private Provider<OpportunitySelectPresenter> presenterProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<ReachRepository> apiManagerProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private OpportunitySelectComponentImpl(Builder builder) {
    // The assert is checked only when assertions are enabled; build() is the only caller and
    // always passes its own builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each app-level Factory captures the app component when initialize runs and asks it again on
    // every get(), so nothing is cached; a null answer becomes a NullPointerException with the
    // message shown. The connectivity checker here comes from getSessionStore().
    this.connectionCheckerProvider =
        new Factory<ConnectivityChecker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ConnectivityChecker get() {
            ConnectivityChecker connectivityChecker =
                Preconditions.checkNotNull(
                    appComponent.getSessionStore(),
                    "Cannot return null from a non-@Nullable component method");
            return connectivityChecker;
          }
        };

    // The ItemCache handed to the presenter comes from getOrderRepository().
    this.localDataSourceProvider =
        new Factory<ItemCache>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ItemCache get() {
            ItemCache itemCache =
                Preconditions.checkNotNull(
                    appComponent.getOrderRepository(),
                    "Cannot return null from a non-@Nullable component method");
            return itemCache;
          }
        };

    // DoubleCheck memoizes the factory, so every injection through one component instance shares a
    // single presenter; a new component, as created in each onCreate, yields a new presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            OpportunitySelectPresenterFactory.create(
                builder.module, connectionCheckerProvider, localDataSourceProvider));

    this.preferencesManagerProvider =
        new Factory<PreferencesStore>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PreferencesStore get() {
            PreferencesStore preferencesStore =
                Preconditions.checkNotNull(
                    appComponent.getPreferences(),
                    "Cannot return null from a non-@Nullable component method");
            return preferencesStore;
          }
        };

    this.apiManagerProvider =
        new Factory<ReachRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ReachRepository get() {
            ReachRepository reachRepository =
                Preconditions.checkNotNull(
                    appComponent.getNetworkManager(),
                    "Cannot return null from a non-@Nullable component method");
            return reachRepository;
          }
        };

    // CountryCodes comes from getAnalyticsHelper(), and the OutcomeHandler below comes from
    // getCheckOutWidget(); both feed only the members injector, not the presenter.
    this.countryCodesHelperProvider =
        new Factory<CountryCodes>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CountryCodes get() {
            CountryCodes countryCodes =
                Preconditions.checkNotNull(
                    appComponent.getAnalyticsHelper(),
                    "Cannot return null from a non-@Nullable component method");
            return countryCodes;
          }
        };

    this.timelineDataSourceProvider =
        new Factory<TimelineSource>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public TimelineSource get() {
            TimelineSource timelineSource =
                Preconditions.checkNotNull(
                    appComponent.getVisitRepository(),
                    "Cannot return null from a non-@Nullable component method");
            return timelineSource;
          }
        };

    this.checkInNotificationManagerProvider =
        new Factory<OutcomeHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public OutcomeHandler get() {
            OutcomeHandler outcomeHandler =
                Preconditions.checkNotNull(
                    appComponent.getCheckOutWidget(),
                    "Cannot return null from a non-@Nullable component method");
            return outcomeHandler;
          }
        };

    // Every provider must exist before this call, because the injector stores them as given. Each
    // parameter has a distinct type, so passing them in the wrong order fails to compile.
    this.membersInjector =
        OpportunitySelectMembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  @Override
  public void inject(OpportunitySelectActivity activity) {
    // Each call re-reads the unscoped providers, so services come fresh from the app component,
    // while the presenter is the component's single memoized instance.
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private OpportunitySelectModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing module is replaced with a fresh one, but a missing app component throws
     * IllegalStateException naming AppComponent, because every service factory depends on it.
     */
    public OpportunitySelectComponent build() {
      if (module == null) {
        this.module = new OpportunitySelectModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new OpportunitySelectComponentImpl(this);
    }

    /**
     * Both setters reject null at once via checkNotNull, so build() only ever sees an app
     * component that was never set, not a null one passed in.
     */
    public Builder setModule(OpportunitySelectModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
