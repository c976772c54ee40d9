/*
 * Wires the lead products screen together. A Builder collects an AppComponent and a
 * LeadProductsModule, and build() turns them into a component whose initialize() creates one
 * provider per dependency. inject() then hands a LeadProductsActivity to a
 * LeadProductsMembersInjector, which pulls a value from each provider into the activity's fields.
 * Six of the providers delegate to getters on the AppComponent. The presenter comes from the
 * module through a caching provider, so it is created once per component and reused on every
 * inject call.
 */
package com.galtaro.reachsfa.screen.leads.details.products;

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

public final class DaggerLeadProductsComponent implements LeadProductsComponent {
  private Provider<PreferencesStore> preferencesManagerProvider;
  private Provider<ReachRepository> apiManagerProvider;
  private Provider<ConnectivityChecker> connectionCheckerProvider;
  private Provider<CountryCodes> countryCodesHelperProvider;
  private Provider<TimelineSource> timelineDataSourceProvider;
  private Provider<OutcomeHandler> checkInNotificationManagerProvider;
  /**
   * Wrapped in DoubleCheck so the module's providePresenter() runs at most once per component;
   * every later get() returns that same presenter.
   */
  private Provider<LeadProductsPresenter> presenterProvider;
  /**
   * Built last in initialize() from all seven providers; inject() does nothing but delegate to it.
   */
  private MembersInjector<LeadProductsActivity> leadProductsActivityMembersInjector;

  /**
   * Only reached through Builder.build(), which has already filled in a default module and
   * rejected a missing AppComponent.
   */
  private DaggerLeadProductsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every provider field must be assigned before the members injector is created, because create()
   * receives the provider references as they are at that moment. A field not yet assigned would be
   * passed as null.
   */
  private void initialize(final Builder builder) {
    this.presenterProvider =
        DoubleCheck.provider(LeadProductsPresenterFactory.create(builder.module));
    this.preferencesManagerProvider =
        new Provider<PreferencesStore>() {
          // Each anonymous provider copies the AppComponent into its own final field when it is
          // created, so calling the Builder's setter again later does not change what it reads.
          private final AppComponent appComponent = builder.applicationComponent;

          @Override
          public PreferencesStore get() {
            // get() asks the AppComponent again on every call and keeps no copy of the result; a
            // null answer becomes a NullPointerException instead of being injected.
            PreferencesStore provided = appComponent.getPreferences();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.apiManagerProvider =
        new Provider<ReachRepository>() {
          private final AppComponent appComponent = builder.applicationComponent;

          @Override
          public ReachRepository get() {
            ReachRepository provided = appComponent.getNetworkManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.connectionCheckerProvider =
        new Provider<ConnectivityChecker>() {
          private final AppComponent appComponent = builder.applicationComponent;

          @Override
          public ConnectivityChecker get() {
            // The ConnectivityChecker is taken from getSessionStore(), with the same per-call
            // lookup and null check as above.
            ConnectivityChecker provided = appComponent.getSessionStore();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.countryCodesHelperProvider =
        new Provider<CountryCodes>() {
          private final AppComponent appComponent = builder.applicationComponent;

          @Override
          public CountryCodes get() {
            CountryCodes provided = appComponent.getAnalyticsHelper();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.timelineDataSourceProvider =
        new Provider<TimelineSource>() {
          private final AppComponent appComponent = builder.applicationComponent;

          @Override
          public TimelineSource get() {
            TimelineSource provided = appComponent.getVisitRepository();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.checkInNotificationManagerProvider =
        new Provider<OutcomeHandler>() {
          private final AppComponent appComponent = builder.applicationComponent;

          @Override
          public OutcomeHandler get() {
            OutcomeHandler provided = appComponent.getCheckOutWidget();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Receives the providers in the order the injector's constructor expects; swapping two
    // arguments of the same type would inject the wrong object.
    this.leadProductsActivityMembersInjector =
        LeadProductsMembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  /**
   * Each call fills all seven fields of the given activity. A second call reuses the cached
   * presenter but queries each AppComponent getter again.
   */
  @Override
  public void inject(LeadProductsActivity activity) {
    leadProductsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LeadProductsModule module;
    private AppComponent applicationComponent;

    private Builder() {}

    /**
     * A missing module is replaced with a new LeadProductsModule, but a missing AppComponent
     * throws IllegalStateException, so setApplicationComponent must be called before build().
     */
    public LeadProductsComponent build() {
      if (module == null) {
        this.module = new LeadProductsModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLeadProductsComponent(this);
    }

    public Builder setModule(LeadProductsModule module) {
      // checkNotNull throws a NullPointerException at once, so passing null cannot clear a module
      // set earlier.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setApplicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
