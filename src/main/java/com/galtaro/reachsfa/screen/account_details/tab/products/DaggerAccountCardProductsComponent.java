/*
 * Builds the products tab's injection graph from an AppComponent and an AccountCardProductsModule,
 * and the builder requires both. The repository is read from the app component whenever it is
 * requested. The presenter provider is memoised with DoubleCheck, so one component yields a single
 * presenter however many times inject is called. inject passes the fragment to the members
 * injector, which sets mPresenter.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAccountCardProductsComponent implements AccountCardProductsComponent {
  private Provider<ReachRepository> networkServiceProvider;
  private Provider<AccountCardProductsPresenter> presenterProvider;
  private MembersInjector<AccountCardProductsFragment> accountCardProductsFragmentMembersInjector;

  private DaggerAccountCardProductsComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters because each provider is built from the one before: the repository provider must
   * exist before the presenter factory, and that before the members injector.
   */
  private void initialize(final Builder builder) {  
    this.networkServiceProvider = new NetworkServiceProvider(builder.applicationComponent);
    this.presenterProvider = DoubleCheck.provider(AccountCardProductsModule_ProvidePresenterFactory.create(builder.accountCardModule, networkServiceProvider));
    this.accountCardProductsFragmentMembersInjector = AccountCardProductsFragment_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(AccountCardProductsFragment fragment) {  
    accountCardProductsFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private AccountCardProductsModule accountCardModule;
    private AppComponent applicationComponent;
  
    private Builder() {  
    }
  
    public AccountCardProductsComponent build() {  
      // build throws IllegalStateException if either setter was never called; the setters
      // themselves reject null with NullPointerException.
      if (accountCardModule == null) {
        throw new IllegalStateException(AccountCardProductsModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccountCardProductsComponent(this);
    }
  
    public Builder accountCardModule(AccountCardProductsModule accountCardModule) {  
      this.accountCardModule = Preconditions.checkNotNull(accountCardModule);
      return this;
    }
  
    public Builder applicationComponent(AppComponent applicationComponent) {  
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class NetworkServiceProvider implements Provider<ReachRepository> {
    private final AppComponent applicationComponent;

    NetworkServiceProvider(AppComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ReachRepository get() {  
      // Asks the app component on each get; in practice that happens once, because the presenter
      // provider caches its result.
      return Preconditions.checkNotNull(
          applicationComponent.getNetworkManager(), 
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
