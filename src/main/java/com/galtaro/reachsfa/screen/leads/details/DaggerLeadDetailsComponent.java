/*
 * Builds the set of objects the lead-details screen depends on. Each nested provider fetches its
 * object from the AppComponent on every get, while the presenter provider is wrapped so only one
 * presenter is made per component. initialize wires the presenter provider from the repository,
 * connectivity and customer providers, then builds a members injector from all seven providers.
 * The activity builds this through Builder, supplying the AppComponent and the module, and calls
 * inject once in onCreate.
 */
package com.galtaro.reachsfa.screen.leads.details;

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

public final class DaggerLeadDetailsComponent implements LeadDetailsComponent {
  /**
   * Each provider field is set once in initialize and afterwards only read through the presenter
   * factory and the members injector.
   */
  private Provider<ReachRepository> apiManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<CustomerDataSource> dataSourceProvider;

  private Provider<LeadDetailsPresenter> presenterProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private MembersInjector<LeadDetailsActivity> membersInjector;

  private DaggerLeadDetailsComponent(Builder builder) {
    // A Java assert, checked only when assertions are enabled. build always passes a non-null
    // builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The three providers the presenter needs are created first, because the presenter factory
    // takes them as arguments.
    this.apiManagerProvider =
        new ApiManagerProvider(builder.applicationComponent);

    this.connectionCheckerProvider =
        new ConnectionCheckerProvider(builder.applicationComponent);

    this.dataSourceProvider =
        new DataSourceProvider(builder.applicationComponent);

    // DoubleCheck keeps the first presenter made, so repeated gets on this component return the
    // same instance. A new component, which each onCreate builds, makes a new presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            LeadDetailsModule_ProvidePresenterFactory.create(
                builder.leadDetailsModule,
                apiManagerProvider,
                connectionCheckerProvider,
                dataSourceProvider));

    this.preferencesManagerProvider =
        new PreferencesManagerProvider(builder.applicationComponent);

    this.countryCodesHelperProvider =
        new CountryCodesHelperProvider(builder.applicationComponent);

    this.timelineDataSourceProvider =
        new TimelineDataSourceProvider(builder.applicationComponent);

    this.checkInNotificationManagerProvider =
        new CheckInNotificationManagerProvider(builder.applicationComponent);

    // The argument order must match the injector's create signature, which takes the presenter
    // provider last.
    this.membersInjector =
        LeadDetailsActivity_MembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  @Override
  public void inject(LeadDetailsActivity activity) {
    // Assigns every injected field of the activity, including mPresenter.
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LeadDetailsModule leadDetailsModule;

    private AppComponent applicationComponent;

    private Builder() {}

    /**
     * A missing module is replaced by a default one, but a missing AppComponent is an error. For
     * example, calling build() without applicationComponent throws IllegalStateException naming
     * the AppComponent class.
     */
    public LeadDetailsComponent build() {
      if (leadDetailsModule == null) {
        this.leadDetailsModule = new LeadDetailsModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLeadDetailsComponent(this);
    }

    public Builder leadDetailsModule(LeadDetailsModule leadDetailsModule) {
      // Passing null throws here at once, not later at build.
      this.leadDetailsModule = Preconditions.checkNotNull(leadDetailsModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Each nested provider holds the AppComponent and asks it again on every get, with no caching.
   */
  private static class ApiManagerProvider implements Provider<ReachRepository> {
    private final AppComponent appComponent;

    ApiManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReachRepository get() {
      // A null from the AppComponent becomes a NullPointerException with this message, so a null
      // field is never injected.
      return Preconditions.checkNotNull(
          appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    ConnectionCheckerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          appComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DataSourceProvider implements Provider<CustomerDataSource> {
    private final AppComponent appComponent;

    DataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CustomerDataSource get() {
      // This is the CustomerDataSource the presenter receives as its lead data source.
      return Preconditions.checkNotNull(
          appComponent.getCustomerRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
    private final AppComponent appComponent;

    PreferencesManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesStore get() {
      return Preconditions.checkNotNull(
          appComponent.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    CountryCodesHelperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryCodes get() {
      return Preconditions.checkNotNull(
          appComponent.getAnalyticsHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent appComponent;

    TimelineDataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TimelineSource get() {
      return Preconditions.checkNotNull(
          appComponent.getVisitRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CheckInNotificationManagerProvider implements Provider<OutcomeHandler> {
    private final AppComponent appComponent;

    CheckInNotificationManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OutcomeHandler get() {
      return Preconditions.checkNotNull(
          appComponent.getCheckOutWidget(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
