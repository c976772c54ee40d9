/*
 * Supplies a ContactLocationActivity with its injected members, taking every dependency from an
 * AppComponent and the presenter from a ContactLocationModule. The Builder gathers both, and
 * build() passes itself to the private constructor. initialize() then turns each dependency into a
 * Provider and hands them all to ContactLocationActivity_MembersInjector. Only the presenter
 * provider caches its value, so one presenter serves every inject() on the same component, while
 * the other providers ask AppComponent afresh on each get().
 */
package com.galtaro.reachsfa.screen.contact.location;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerContactLocationComponent implements ContactLocationComponent {
  /**
   * Yields the LocationProvider returned by appComponent.getSyncManager(); it is the only input of
   * the presenter factory.
   */
  private Provider<LocationProvider> widgetProvider;

  private Provider<ContactLocationPresenter> locationPresenterProvider;

  private Provider<com.galtaro.reachsfa.preferences.PreferencesStore> geoProvider;

  private Provider<com.galtaro.reachsfa.network.ReachRepository> apiServiceProvider;

  private Provider<com.galtaro.reachsfa.application.ConnectivityChecker> sessionProvider;

  private Provider<CountryCodes> preferencesProvider;

  private Provider<TimelineSource> dataSourceProvider;

  private Provider<OutcomeHandler> widgetFactoryProvider;

  private MembersInjector<ContactLocationActivity> membersInjector;

  private DaggerContactLocationComponent(Builder builder) {
    // The assertion runs only when assertions are enabled; build() is the sole caller and always
    // passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Reads builder.appComponent and builder.locationModule, which build() has already made
   * non-null, so none of the providers below need their own check on them.
   */
  private void initialize(final Builder builder) {

    this.widgetProvider =
        new ContextProvider(builder.appComponent);

    // DoubleCheck creates the presenter on the first get() and returns that same instance
    // afterwards, so every activity injected through this component shares one presenter.
    this.locationPresenterProvider =
        DoubleCheck.provider(
            ContactLocationModule_ProvidePresenterFactory.create(
                builder.locationModule, widgetProvider));

    // This provider and the ones below hold no value of their own: each get() calls the matching
    // AppComponent method again.
    this.geoProvider =
        new PreferencesProvider(builder.appComponent);

    this.apiServiceProvider =
        new ApiServiceProvider(builder.appComponent);

    this.sessionProvider =
        new SessionProvider(builder.appComponent);

    this.preferencesProvider =
        new InteractorProvider(builder.appComponent);

    this.dataSourceProvider =
        new DataSourceProvider(builder.appComponent);

    this.widgetFactoryProvider =
        new WidgetProvider(builder.appComponent);

    // Arguments are positional, so their order must stay aligned with the parameters of
    // ContactLocationActivity_MembersInjector.create; the cached presenter provider goes last.
    this.membersInjector =
        ContactLocationActivity_MembersInjector.create(
            geoProvider,
            apiServiceProvider,
            sessionProvider,
            preferencesProvider,
            dataSourceProvider,
            widgetFactoryProvider,
            locationPresenterProvider);
  }

  @Override
  public void inject(ContactLocationActivity activity) {
    // Sets the activity's injected fields; it must run before the activity touches any of them.
    membersInjector.injectMembers(activity);
  }

  /**
   * Each nested provider follows one pattern: get() delegates to a single AppComponent method and
   * throws NullPointerException with the given message when that method returns null.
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

  private static class InteractorProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    InteractorProvider(AppComponent appComponent) {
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

  private static class ApiServiceProvider implements Provider<ReachRepository> {
    private final AppComponent appComponent;

    ApiServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReachRepository get() {
      return Preconditions.checkNotNull(
          appComponent.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PreferencesProvider implements Provider<PreferencesStore> {
    private final AppComponent appComponent;

    PreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesStore get() {
      return Preconditions.checkNotNull(
          appComponent.getPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ContextProvider implements Provider<LocationProvider> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LocationProvider get() {
      return Preconditions.checkNotNull(
          appComponent.getSyncManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the component's inputs; both setters reject null straight away through checkNotNull.
   */
  public static final class Builder {
    private ContactLocationModule locationModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing module is replaced by a new ContactLocationModule, but a missing AppComponent ends
     * in IllegalStateException, since every other provider reads from it.
     */
    public ContactLocationComponent build() {
      if (locationModule == null) {
        this.locationModule = new ContactLocationModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerContactLocationComponent(this);
    }

    public Builder locationModule(ContactLocationModule locationModule) {
      this.locationModule = Preconditions.checkNotNull(locationModule);
      return this;
    }

    public Builder applicationComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
