/*
 * Dagger component that injects EditOpportunityFragment. The builder requires an AppComponent and
 * creates a default EditOpportunityModule if none is given. initialize wraps three AppComponent
 * getters as providers and passes them to the module's presenter factory. inject fills the
 * fragment's injected members from the resulting presenter provider. Each built component caches a
 * single presenter, so separate build() calls give separate presenters.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.edit;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEditOpportunityComponent implements EditOpportunityComponent {
  private Provider<ReachRepository> apiServiceProvider;

  private Provider<ConnectivityChecker> sessionProvider;

  private Provider<ItemCache> dataSourceProvider;

  private Provider<EditOpportunityPresenter> presenterProvider;

  private MembersInjector<EditOpportunityFragment> editOpportunityFragmentMembersInjector;

  private DaggerEditOpportunityComponent(Builder builder) {
    // This is checked only when the JVM enables assertions; build is the only caller and passes
    // its own builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.apiServiceProvider = new ApiServiceProvider(builder.applicationComponent);

    this.sessionProvider = new SessionProvider(builder.applicationComponent);

    this.dataSourceProvider = new DataSourceProvider(builder.applicationComponent);

    // DoubleCheck caches the first presenter the factory makes, so every later get on this
    // component returns that same instance.
    this.presenterProvider =
        DoubleCheck.provider(
            EditOpportunityModule_ProvidePresenterFactory.create(
                builder.module, apiServiceProvider, sessionProvider, dataSourceProvider));

    // The injector sets the fragment's @Inject field from presenterProvider, which is the cached
    // presenter.
    this.editOpportunityFragmentMembersInjector =
        EditOpportunityFragmentMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(EditOpportunityFragment fragment) {
    editOpportunityFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private EditOpportunityModule module;

    private AppComponent applicationComponent;

    private Builder() {}

    /**
     * The module is optional and falls back to a new instance; a missing AppComponent fails here,
     * with an IllegalStateException naming that type.
     */
    public EditOpportunityComponent build() {
      if (module == null) {
        this.module = new EditOpportunityModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEditOpportunityComponent(this);
    }

    public Builder setModule(EditOpportunityModule module) {
      // A null argument throws NullPointerException right away instead of being stored.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setApplicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * This provider and the two below call their AppComponent getter on every get, with no caching
   * of their own.
   */
  private static class ApiServiceProvider implements Provider<ReachRepository> {
    private final AppComponent applicationComponent;

    ApiServiceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ReachRepository get() {
      // A null from the app component becomes a NullPointerException with this message.
      return Preconditions.checkNotNull(
          applicationComponent.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DataSourceProvider implements Provider<ItemCache> {
    private final AppComponent applicationComponent;

    DataSourceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ItemCache get() {
      return Preconditions.checkNotNull(
          applicationComponent.getOrderRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionProvider implements Provider<ConnectivityChecker> {
    private final AppComponent applicationComponent;

    SessionProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          applicationComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
