/*
 * Wires the event details screen by building one provider per dependency and handing all seven to
 * an EventDetailsMembersInjector, which inject then uses to fill an EventDetailsActivity. Six
 * providers read their objects from the supplied AppComponent on each get call. The presenter
 * comes from EventModule through a DoubleCheck wrapper, so one component instance hands out a
 * single presenter. Construction goes only through Builder, which must be given an AppComponent
 * before build.
 */
package com.galtaro.reachsfa.screen.event;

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

public final class DaggerEventComponent implements EventComponent {
  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<ReachRepository> networkManagerProvider;

  private Provider<ConnectivityChecker> sessionStoreProvider;

  private Provider<CountryCodes> analyticsHelperProvider;

  private Provider<TimelineSource> visitRepositoryProvider;

  private Provider<OutcomeHandler> checkOutWidgetProvider;

  /**
   * Memoized by DoubleCheck in initialize, so repeated get calls on this component return the same
   * EventPresenter.
   */
  private Provider<EventPresenter> providePresenterProvider;

  /**
   * Holds all seven providers. Each inject call asks every provider again, so injecting twice
   * fetches the AppComponent objects twice but shares the presenter.
   */
  private MembersInjector<EventDetailsActivity> eventDetailsActivityMembersInjector;

  /**
   * Only reached from Builder.build, which has already defaulted the module and checked the
   * AppComponent. The assert runs only when assertions are enabled.
   */
  private DaggerEventComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first presenter made by EventPresenterFactory. Without it, each get
    // would build a fresh EventPresenterImpl.
    this.providePresenterProvider =
        DoubleCheck.provider(EventPresenterFactory.create(builder.eventModule));

    // Each of these six adapters holds the AppComponent and defers the lookup to its get call, so
    // nothing is read from the AppComponent until injection.
    this.preferencesManagerProvider = new GetPreferencesProvider(builder.appComponent);

    this.networkManagerProvider = new GetNetworkManagerProvider(builder.appComponent);

    this.sessionStoreProvider = new GetSessionStoreProvider(builder.appComponent);

    this.analyticsHelperProvider = new GetAnalyticsHelperProvider(builder.appComponent);

    this.visitRepositoryProvider = new GetVisitRepositoryProvider(builder.appComponent);

    this.checkOutWidgetProvider = new GetCheckOutWidgetProvider(builder.appComponent);

    // Built after every provider field is set, because create stores the references it is given. A
    // field still null here would reach the injector as null.
    this.eventDetailsActivityMembersInjector =
        EventDetailsMembersInjector.create(
            preferencesManagerProvider,
            networkManagerProvider,
            sessionStoreProvider,
            analyticsHelperProvider,
            visitRepositoryProvider,
            checkOutWidgetProvider,
            providePresenterProvider);
  }

  @Override
  public void inject(EventDetailsActivity eventDetailsActivity) {
    // Fills the activity's fields in one pass. A null activity makes the injector throw
    // NullPointerException.
    eventDetailsActivityMembersInjector.injectMembers(eventDetailsActivity);
  }

  /**
   * The five adapters below follow the same pattern. Each get forwards to one AppComponent getter
   * and turns a null result into a NullPointerException with the message shown, rather than
   * injecting null.
   */
  private static class GetCheckOutWidgetProvider implements Provider<OutcomeHandler> {
    private final AppComponent appComponent;

    GetCheckOutWidgetProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OutcomeHandler get() {
      return Preconditions.checkNotNull(
          appComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetVisitRepositoryProvider implements Provider<TimelineSource> {
    private final AppComponent appComponent;

    GetVisitRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TimelineSource get() {
      return Preconditions.checkNotNull(
          appComponent.getVisitRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetAnalyticsHelperProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    GetAnalyticsHelperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryCodes get() {
      return Preconditions.checkNotNull(
          appComponent.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetSessionStoreProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    GetSessionStoreProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          appComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetNetworkManagerProvider implements Provider<ReachRepository> {
    private final AppComponent appComponent;

    GetNetworkManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReachRepository get() {
      return Preconditions.checkNotNull(
          appComponent.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetPreferencesProvider implements Provider<PreferencesStore> {
    private final AppComponent appComponent;

    GetPreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesStore get() {
      return Preconditions.checkNotNull(
          appComponent.getPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two inputs of the component. Setters are chainable and reject null with
   * NullPointerException, and the AppComponent has no default.
   */
  public static final class Builder {
    private EventModule eventModule;

    private AppComponent appComponent;

    private Builder() {}

    public EventComponent build() {
      // An unset module is filled with a fresh EventModule, so callers may skip eventModule
      // entirely.
      if (eventModule == null) {
        this.eventModule = new EventModule();
      }
      // A missing AppComponent fails here with an IllegalStateException naming that type, before
      // any provider is built.
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEventComponent(this);
    }

    public Builder eventModule(EventModule eventModule) {
      this.eventModule = Preconditions.checkNotNull(eventModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
