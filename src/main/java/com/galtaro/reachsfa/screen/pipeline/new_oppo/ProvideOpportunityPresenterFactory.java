/*
 * Builds the presenter through NewOpportunityModule.provideOpportunityPresenter, pulling its four
 * dependencies from providers when get() is called rather than at construction. Without caching,
 * each get() makes a new presenter; the component wraps this factory in DoubleCheck, so only one
 * is made per component.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideOpportunityPresenterFactory implements Factory<OpportunityPresenter> {
  private final NewOpportunityModule module;

  private final Provider<OpportunityDraft> draftProvider;

  private final Provider<CustomerDataSource> dataSourceProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  public ProvideOpportunityPresenterFactory(
      NewOpportunityModule module,
      Provider<OpportunityDraft> draftProvider,
      Provider<CustomerDataSource> dataSourceProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider) {
    // Assertions are checked only when enabled; otherwise a null provider surfaces as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert draftProvider != null;
    this.draftProvider = draftProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
  }

  @Override
  public OpportunityPresenter get() {
    // Arguments follow the module method's order: draft, customer data source, repository,
    // connectivity checker. In the component the draft provider is the cached one, so the
    // presenter receives that single draft.
    return Preconditions.checkNotNull(
        module.provideOpportunityPresenter(
            draftProvider.get(),
            dataSourceProvider.get(),
            apiManagerProvider.get(),
            connectionCheckerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, which the component calls with the module and the four
   * providers.
   */
  public static Factory<OpportunityPresenter> create(
      NewOpportunityModule module,
      Provider<OpportunityDraft> draftProvider,
      Provider<CustomerDataSource> dataSourceProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider) {
    return new ProvideOpportunityPresenterFactory(
        module, draftProvider, dataSourceProvider, apiManagerProvider, connectionCheckerProvider);
  }
}
