/*
 * Implements NewOpportunityComponent by wiring providers by hand. The Builder collects a
 * NewOpportunityModule, creating a default one when none is set, and a required AppComponent.
 * initialize creates one provider per dependency and caches the draft and presenter so each is
 * made at most once per component. It then hands seven providers to the members injector that
 * inject uses. Providers backed by AppComponent call its getter on every get() and reject a null
 * result.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewOpportunityComponentImpl implements NewOpportunityComponent {
  private Provider<CustomerDataSource> opportunityDataSourceProvider;

  private Provider<ReachRepository> apiManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<OpportunityDraft> draftProvider;

  private Provider<OpportunityPresenter> presenterProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private MembersInjector<NewOpportunityActivity> newOpportunityActivityMembersInjector;

  /**
   * Reached only through build(), after it has checked that the app component is set.
   */
  private NewOpportunityComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Cached with DoubleCheck, so repeated get() calls return the first draft rather than a new
    // OpportunityDraftImpl each time. It must exist before presenterProvider, which takes it as an
    // argument.
    this.draftProvider = DoubleCheck.provider(ProvideOpportunityDraftFactory.create(builder.module));

    this.opportunityDataSourceProvider = new OpportunityDataSourceProvider(builder.applicationComponent);

    this.apiManagerProvider = new ApiManagerProvider(builder.applicationComponent);

    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.applicationComponent);

    // Also cached, so the presenter, and the draft it was built with, are created at most once per
    // component. The activity builds a new component in each onCreate and so gets a fresh
    // presenter each time, which a retained instance then replaces.
    this.presenterProvider =
        DoubleCheck.provider(
            ProvideOpportunityPresenterFactory.create(
                builder.module,
                draftProvider,
                opportunityDataSourceProvider,
                apiManagerProvider,
                connectionCheckerProvider));

    // The remaining providers only feed the members injector; they are not cached, so each
    // injection queries the AppComponent again.
    this.preferencesManagerProvider = new PreferencesManagerProvider(builder.applicationComponent);

    this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.applicationComponent);

    this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.applicationComponent);

    this.checkInNotificationManagerProvider =
        new CheckInNotificationManagerProvider(builder.applicationComponent);

    // Argument order must match NewOpportunityMembersInjector.create: preferences, API,
    // connectivity, country codes, timeline, outcome handler, presenter.
    this.newOpportunityActivityMembersInjector =
        NewOpportunityMembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  @Override
  public void inject(NewOpportunityActivity newOppoActivity) {
    // Each call runs every provider once and assigns the results onto the activity.
    newOpportunityActivityMembersInjector.injectMembers(newOppoActivity);
  }

  public static final class Builder {
    private NewOpportunityModule module;

    private AppComponent applicationComponent;

    private Builder() {}

    public NewOpportunityComponent build() {
      // A missing module is replaced by a new default one, but the app component has no default,
      // and build throws IllegalStateException without it.
      if (module == null) {
        this.module = new NewOpportunityModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new NewOpportunityComponentImpl(this);
    }

    public Builder setModule(NewOpportunityModule module) {
      // Null is rejected here with a NullPointerException, so the error appears at the call site
      // rather than inside build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setApplicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class OpportunityDataSourceProvider implements Provider<CustomerDataSource> {
    private final AppComponent applicationComponent;

    OpportunityDataSourceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CustomerDataSource get() {
      // The AppComponent is asked on every get(); a null from getCustomerRepository raises a
      // NullPointerException with the message below.
      return Preconditions.checkNotNull(
          applicationComponent.getCustomerRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApiManagerProvider implements Provider<ReachRepository> {
    private final AppComponent applicationComponent;

    ApiManagerProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ReachRepository get() {
      // Backed by getNetworkManager and fetched again on each get().
      return Preconditions.checkNotNull(
          applicationComponent.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent applicationComponent;

    ConnectionCheckerProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ConnectivityChecker get() {
      // The ConnectivityChecker is supplied by getSessionStore on the AppComponent.
      return Preconditions.checkNotNull(
          applicationComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
    private final AppComponent applicationComponent;

    PreferencesManagerProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PreferencesStore get() {
      // Same pattern: getPreferences is called on every get().
      return Preconditions.checkNotNull(
          applicationComponent.getPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
    private final AppComponent applicationComponent;

    CountryCodesHelperProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CountryCodes get() {
      // CountryCodes is supplied by getAnalyticsHelper.
      return Preconditions.checkNotNull(
          applicationComponent.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent applicationComponent;

    TimelineDataSourceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public TimelineSource get() {
      // TimelineSource is supplied by getVisitRepository.
      return Preconditions.checkNotNull(
          applicationComponent.getVisitRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CheckInNotificationManagerProvider implements Provider<OutcomeHandler> {
    private final AppComponent applicationComponent;

    CheckInNotificationManagerProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OutcomeHandler get() {
      // OutcomeHandler is supplied by getCheckOutWidget.
      return Preconditions.checkNotNull(
          applicationComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
