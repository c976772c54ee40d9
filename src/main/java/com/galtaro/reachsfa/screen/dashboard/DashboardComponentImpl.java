/*
 * Builds the dashboard object graph: the repository comes from AppComponent, the presenter from
 * DashboardModule, and the fragment receives the presenter through a members injector. The
 * providers are wired once in initialize, in dependency order, and inject only applies them. The
 * presenter provider is wrapped in DoubleCheck, so every injection through one component gets the
 * same presenter.
 */
package com.galtaro.reachsfa.screen.dashboard;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardComponentImpl implements DashboardComponent {
  private Provider<ReachRepository> networkServiceProvider;
  private Provider<DashboardPresenter> presenterProvider;
  private MembersInjector<DashboardFragment> membersInjector;

  private DashboardComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.networkServiceProvider = new NetworkServiceProvider(builder.appComponent);
  
    // DoubleCheck keeps the first presenter made, so the module and the repository are asked only
    // once per component.
    this.presenterProvider = DoubleCheck.provider(DashboardModule_PresenterFactory.create(builder.module, networkServiceProvider));
  
    this.membersInjector = DashboardFragment_MembersInjector.create(presenterProvider);
  
  }

  

  @Override
  public void inject(DashboardFragment fragment) {  
    membersInjector.injectMembers(fragment);
  }
  

  public static final class Builder {
    private DashboardModule module;
    private AppComponent appComponent;
    private Builder() {  
    }
    
    /**
     * module is optional and defaults to a new DashboardModule. appComponent is required, and
     * build throws IllegalStateException without it.
     */
    public DashboardComponent build() {  
      if (module == null) {
      this.module = new DashboardModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DashboardComponentImpl(this);
    }
    
    public Builder module(DashboardModule module) {
      // Passing null throws at once rather than at build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
    
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class NetworkServiceProvider implements Provider<ReachRepository> {
    private final AppComponent appComponent;

    NetworkServiceProvider(AppComponent appComponent) {  
      this.appComponent = appComponent;
    }

    /**
     * Reads the repository from AppComponent on every call and rejects a null result with an
     * exception.
     */
    @Override
    public ReachRepository get() {  
      return Preconditions.checkNotNull(
          appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
