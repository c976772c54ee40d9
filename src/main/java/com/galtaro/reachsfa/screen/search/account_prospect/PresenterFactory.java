/*
 * Dagger factory for AccountProspectPresenter. It pulls a data source, Graph client and repository
 * from their providers and passes them to AccountProspectModule.providePresenter, so the module's
 * RelatedToType decides which presenter class comes back.
 */
package com.galtaro.reachsfa.screen.search.account_prospect;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<AccountProspectPresenter> {
  private final AccountProspectModule module;

  private final Provider<CustomerDataSource> dataSourceProvider;

  private final Provider<GraphService> graphClientProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  public PresenterFactory(
      AccountProspectModule module,
      Provider<CustomerDataSource> dataSourceProvider,
      Provider<GraphService> graphClientProvider,
      Provider<ReachRepository> apiManagerProvider) {
    // These asserts only run when JVM assertions are enabled. Otherwise a null argument is stored
    // and surfaces later, when get() calls it.
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert graphClientProvider != null;
    this.graphClientProvider = graphClientProvider;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public AccountProspectPresenter get() {
    return providePresenter();
  }

  /**
   * Pulls from every provider and builds a new presenter on each call. The null check cannot fail,
   * because the module's ternary always returns a newly constructed object.
   */
  public AccountProspectPresenter providePresenter() {
    return Preconditions.checkNotNull(
        module.providePresenter(
            dataSourceProvider.get(), graphClientProvider.get(),
            apiManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as the Factory interface.
   */
  public static Factory<AccountProspectPresenter> create(
      AccountProspectModule module,
      Provider<CustomerDataSource> dataSourceProvider,
      Provider<GraphService> graphClientProvider,
      Provider<ReachRepository> apiManagerProvider) {
    return new PresenterFactory(module, dataSourceProvider, graphClientProvider, apiManagerProvider);
  }
}
