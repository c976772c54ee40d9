/*
 * Wires the pending visits screen by hand in Dagger's style. The builder requires an AppComponent
 * and falls back to a default module. initialize then builds the objects that inject uses:
 * providers that fetch the PendingCounter and ConnectivityChecker from the AppComponent, a cached
 * presenter factory over those providers, and a members injector that sets the fragment's
 * presenter. inject is the only method callers use after build.
 */
package com.galtaro.reachsfa.screen.pending;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.pending.PendingCounter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPendingComponent implements PendingVisitsComponent {
  private Provider<ConnectivityChecker> sessionProvider;

  private Provider<PendingCounter> dataSourceProvider;

  private Provider<PendingVisitsPresenter> presenterProvider;

  private MembersInjector<PendingVisitsFragment>
      pendingVisitsMembersInjector;

  private DaggerPendingComponent(Builder builder) {
    // A plain Java assert, checked only when assertions are enabled; build never passes null.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Both dependency providers must exist before the presenter factory captures
   * them, and the factory must exist before the members injector.
   */
  private void initialize(final Builder builder) {

    this.dataSourceProvider =
        new CommunicationDataSourceProvider(builder.appComponent);

    this.sessionProvider = new SessionProvider(builder.appComponent);

    // DoubleCheck caches the first presenter, so every inject on this component instance receives
    // the same one. A new component gives a new presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            PendingPresenterFactory.create(
                builder.module, dataSourceProvider, sessionProvider));

    this.pendingVisitsMembersInjector =
        PendingVisitsMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(PendingVisitsFragment fragment) {
    pendingVisitsMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private PendingVisitsModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is optional and falls back to a default. A missing AppComponent fails here with
     * IllegalStateException rather than later during injection.
     */
    public PendingVisitsComponent build() {
      if (module == null) {
        this.module = new PendingVisitsModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPendingComponent(this);
    }

    public Builder pendingVisitsModule(PendingVisitsModule pendingVisitsModule) {
      this.module = Preconditions.checkNotNull(pendingVisitsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Asks the AppComponent on every get call and throws NullPointerException if it returns null.
   */
  private static class SessionProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          appComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Works like SessionProvider, but uses getReminderRepository and exposes the result as a
   * PendingCounter.
   */
  private static class CommunicationDataSourceProvider implements Provider<PendingCounter> {
    private final AppComponent appComponent;

    CommunicationDataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PendingCounter get() {
      return Preconditions.checkNotNull(
          appComponent.getReminderRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
