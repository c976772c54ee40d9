/*
 * Supplies a NewContactActivity with its injected members from an AppComponent and a
 * NewContactModule. The Builder gathers both, and build() fills in a default module when none is
 * set. initialize() wraps each AppComponent getter in a Provider, and the presenter factory and
 * the members injector then share those providers. The presenter is created once per component and
 * cached, while the other providers call AppComponent again on every get().
 */
package com.galtaro.reachsfa.screen.contact.new_contact;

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

public final class DaggerNewContactComponent implements NewContactComponent {
  /**
   * This provider and the next two are passed both to the presenter factory and to the members
   * injector, so the presenter and the activity reach the same AppComponent getters.
   */
  private Provider<ReachRepository> apiManagerProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<CountryCodes> countryCodesHelperProvider;

  private Provider<com.galtaro.reachsfa.screen.contact.new_contact.NewContactPresenter> presenterProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<TimelineSource> timelineDataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private MembersInjector<NewContactActivity> newContactActivityMembersInjector;

  private DaggerNewContactComponent(Builder builder) {
    // Checked only when assertions are enabled; build() is the sole caller and passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider must be assigned before it is passed on, so the three providers the presenter
   * factory needs are created ahead of it; moving the factory call up would hand it null
   * providers.
   */
  private void initialize(final Builder builder) {

    this.apiManagerProvider =
        new ApiProvider(builder.appComponent);

    this.connectionCheckerProvider =
        new SessionProvider(builder.appComponent);

    this.countryCodesHelperProvider =
        new CountryCodesProvider(builder.appComponent);

    // DoubleCheck builds the presenter on the first get() and returns that instance afterwards, so
    // repeated injection through one component shares it.
    this.presenterProvider =
        DoubleCheck.provider(
            NewContactPresenterFactory.create(
                builder.newContactModule,
                apiManagerProvider,
                connectionCheckerProvider,
                countryCodesHelperProvider));

    // Built after the presenter, since only the members injector uses this provider and the next
    // two.
    this.preferencesManagerProvider =
        new InteractorProvider(builder.appComponent);

    this.timelineDataSourceProvider =
        new DataSourceProvider(builder.appComponent);

    this.checkInNotificationManagerProvider =
        new WidgetProvider(builder.appComponent);

    // Arguments are positional and must match the parameter order of
    // NewContactActivityMembersInjector.create; the cached presenter provider is passed last.
    this.newContactActivityMembersInjector =
        NewContactActivityMembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  @Override
  public void inject(NewContactActivity activity) {
    // Fills the activity's injected fields; callers must run it before using any of them.
    newContactActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Every nested provider delegates get() to one AppComponent method and throws
   * NullPointerException with this message when that method returns null.
   */
  private static class WidgetProvider implements Provider<OutcomeHandler> {
    private final AppComponent appComponent;

    WidgetProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OutcomeHandler get() {
      return Preconditions.checkNotNull(
          appComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent appComponent;

    DataSourceProvider(AppComponent appComponent) {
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
   * Supplies the CountryCodes returned by getAnalyticsHelper(); it backs
   * countryCodesHelperProvider, the presenter factory's last provider argument.
   */
  private static class CountryCodesProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    CountryCodesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryCodes get() {
      return Preconditions.checkNotNull(
          appComponent.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          appComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class InteractorProvider implements Provider<PreferencesStore> {
    private final AppComponent appComponent;

    InteractorProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesStore get() {
      return Preconditions.checkNotNull(
          appComponent.getPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApiProvider implements Provider<ReachRepository> {
    private final AppComponent appComponent;

    ApiProvider(AppComponent appComponent) {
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
   * Holds the module and AppComponent until build(); both setters reject null at once.
   */
  public static final class Builder {
    private NewContactModule newContactModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * An unset module is replaced by a fresh NewContactModule, while an unset AppComponent raises
     * IllegalStateException because every provider reads from it.
     */
    public NewContactComponent build() {
      if (newContactModule == null) {
        this.newContactModule = new NewContactModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewContactComponent(this);
    }

    public Builder newContactModule(NewContactModule newContactModule) {
      this.newContactModule = Preconditions.checkNotNull(newContactModule);
      return this;
    }

    public Builder applicationComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
