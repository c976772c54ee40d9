/*
 * Wires the competitors screen's dependencies. The builder requires an AppComponent and supplies a
 * default module when none is given. The constructor then builds one provider per dependency, six
 * reading from the application component and one for the presenter, and hands them all to a
 * members injector that inject() uses. The presenter provider memoizes, so every inject on the
 * same component gets the same presenter, while the other six query the application component on
 * each call.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card.competitors;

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

public final class DaggerCompetitorsComponent implements CompetitorsComponent {
  /**
   * Caches the first presenter it creates for the life of this component. CompetitorsActivity
   * builds a new component in each onCreate, so each activity instance gets its own presenter.
   */
  private Provider<CompetitorsPresenter> presenterProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<ReachRepository> apiManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private MembersInjector<CompetitorsActivity> competitorsActivityMembersInjector;

  private DaggerCompetitorsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Every provider field must be assigned before the members injector is
   * created, because create captures the current field values, and a null would trip its asserts
   * or fail at injection.
   */
  private void initialize(final Builder builder) {
    this.presenterProvider =
        DoubleCheck.provider(CompetitorsPresenterFactory.create(builder.competitorsModule));

    // Each of these wrappers keeps only the component reference and calls it on every get(), with
    // no caching.
    this.preferencesManagerProvider =
        new PreferencesManagerProvider(builder.applicationComponent);

    this.apiManagerProvider = new ApiManagerProvider(builder.applicationComponent);

    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.applicationComponent);

    this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.applicationComponent);

    this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.applicationComponent);

    this.checkInNotificationManagerProvider =
        new CheckInNotificationManagerProvider(builder.applicationComponent);

    this.competitorsActivityMembersInjector =
        CompetitorsActivityMembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  @Override
  public void inject(CompetitorsActivity competitorsActivity) {
    // Fills every injectable field of the activity, so it must run before the activity reads
    // mPresenter.
    competitorsActivityMembersInjector.injectMembers(competitorsActivity);
  }

  /**
   * Collects the module and the application component; only the application component is
   * mandatory.
   */
  public static final class Builder {
    private CompetitorsModule competitorsModule;

    private AppComponent applicationComponent;

    private Builder() {}

    public CompetitorsComponent build() {
      // A missing module is replaced with a fresh one, since CompetitorsModule needs no
      // constructor arguments.
      if (competitorsModule == null) {
        this.competitorsModule = new CompetitorsModule();
      }
      // The application component has no default, so building without it fails with an
      // IllegalStateException naming AppComponent.
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCompetitorsComponent(this);
    }

    public Builder competitorsModule(CompetitorsModule competitorsModule) {
      // Passing null fails at once with a NullPointerException, rather than falling back to the
      // default in build().
      this.competitorsModule = Preconditions.checkNotNull(competitorsModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      // Null is rejected here too, so the IllegalStateException in build() fires only when this
      // setter was never called.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
    private final AppComponent appComponent;

    PreferencesManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesStore get() {
      // A null preferences store from the application component becomes a NullPointerException
      // with this message.
      return Preconditions.checkNotNull(
          appComponent.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApiManagerProvider implements Provider<ReachRepository> {
    private final AppComponent appComponent;

    ApiManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReachRepository get() {
      // The repository comes from getNetworkManager().
      return Preconditions.checkNotNull(
          appComponent.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    ConnectionCheckerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {
      // Reads the ConnectivityChecker from getSessionStore() on the application component.
      return Preconditions.checkNotNull(
          appComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    CountryCodesHelperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryCodes get() {
      // Reads the CountryCodes instance from getAnalyticsHelper() on the application component.
      return Preconditions.checkNotNull(
          appComponent.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent appComponent;

    TimelineDataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TimelineSource get() {
      // The TimelineSource comes from getVisitRepository(); as with the others, a null result
      // fails with a NullPointerException.
      return Preconditions.checkNotNull(
          appComponent.getVisitRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CheckInNotificationManagerProvider implements Provider<OutcomeHandler> {
    private final AppComponent appComponent;

    CheckInNotificationManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OutcomeHandler get() {
      // The OutcomeHandler comes from getCheckOutWidget() and is fetched anew on every get().
      return Preconditions.checkNotNull(
          appComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
