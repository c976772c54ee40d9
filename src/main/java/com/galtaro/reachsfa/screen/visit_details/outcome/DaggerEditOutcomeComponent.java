/*
 * Builds the objects the outcome screen needs. The Builder requires an AppComponent and creates a
 * default module when none is given. initialize wraps each AppComponent getter in a small
 * Provider, builds the presenter provider from the module-backed factory wrapped in DoubleCheck,
 * and hands all providers to the members injector that inject delegates to. EditOutcomeActivity
 * builds a fresh component in onCreate, so each activity instance gets its own presenter.
 */
package com.galtaro.reachsfa.screen.visit_details.outcome;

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

public final class DaggerEditOutcomeComponent implements EditOutcomeComponent {
  private Provider<ReachRepository> apiManagerProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<OutcomePresenter> presenterProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private MembersInjector<EditOutcomeActivity> editOutcomeActivityMembersInjector;

  /**
   * Reachable only through Builder.build, which has already checked that the AppComponent is set.
   */
  private DaggerEditOutcomeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each wrapper keeps the AppComponent and calls its getter on every get(), not once at build
    // time.
    this.apiManagerProvider = new ApiManagerProvider(builder.applicationComponent);

    this.preferencesManagerProvider = new PreferencesManagerProvider(builder.applicationComponent);

    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.applicationComponent);

    // DoubleCheck caches the first presenter, so every later get() on this component returns that
    // same instance.
    this.presenterProvider =
        DoubleCheck.provider(
            EditOutcomePresenter_Factory.create(
                builder.module,
                apiManagerProvider,
                preferencesManagerProvider,
                connectionCheckerProvider));

    this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.applicationComponent);

    this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.applicationComponent);

    this.checkInNotificationManagerProvider =
        new CheckInNotificationManagerProvider(builder.applicationComponent);

    // Arguments are positional and must follow the order of create's parameters.
    this.editOutcomeActivityMembersInjector =
        EditOutcomeActivity_MembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  @Override
  public void inject(EditOutcomeActivity activity) {
    editOutcomeActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private EditOutcomeModule module;

    private AppComponent applicationComponent;

    private Builder() {}

    public EditOutcomeComponent build() {
      // The module is optional and defaults to a new one; a missing AppComponent fails the build.
      if (module == null) {
        this.module = new EditOutcomeModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEditOutcomeComponent(this);
    }

    public Builder setModule(EditOutcomeModule module) {
      // Preconditions.checkNotNull throws a NullPointerException for a null argument.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setApplicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class ApiManagerProvider implements Provider<ReachRepository> {
    private final AppComponent applicationComponent;

    ApiManagerProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * A null from the component getter throws a NullPointerException with the message below
     * instead of being passed on.
     */
    @Override
    public ReachRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getNetworkManager(),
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
      return Preconditions.checkNotNull(
          applicationComponent.getPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The ConnectivityChecker is taken from the component's getSessionStore.
   */
  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent applicationComponent;

    ConnectionCheckerProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          applicationComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The CountryCodes value is taken from the component's getAnalyticsHelper.
   */
  private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
    private final AppComponent applicationComponent;

    CountryCodesHelperProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CountryCodes get() {
      return Preconditions.checkNotNull(
          applicationComponent.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The TimelineSource is taken from the component's getVisitRepository.
   */
  private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent applicationComponent;

    TimelineDataSourceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public TimelineSource get() {
      return Preconditions.checkNotNull(
          applicationComponent.getVisitRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The OutcomeHandler is taken from the component's getCheckOutWidget.
   */
  private static class CheckInNotificationManagerProvider implements Provider<OutcomeHandler> {
    private final AppComponent applicationComponent;

    CheckInNotificationManagerProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OutcomeHandler get() {
      return Preconditions.checkNotNull(
          applicationComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
