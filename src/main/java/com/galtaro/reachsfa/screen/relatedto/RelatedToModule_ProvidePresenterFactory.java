/*
 * Dagger factory that makes a related-to presenter by calling the module's providePresenter with a
 * data source taken from the provider.
 */
package com.galtaro.reachsfa.screen.relatedto;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RelatedToModule_ProvidePresenterFactory implements Factory<RelatedToPresenter> {
  private final RelatedToModule module;
  private final Provider<CustomerDataSource> dataSourceProvider;

  public RelatedToModule_ProvidePresenterFactory(RelatedToModule module, Provider<CustomerDataSource> dataSourceProvider) {  
    // These asserts are checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
   public RelatedToPresenter get() {  
    // Each call asks both the provider and the module again, so each get builds a new presenter; a
    // null result is rejected with an exception.
    return Preconditions.checkNotNull(
        module.providePresenter(dataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<RelatedToPresenter> create(RelatedToModule module, Provider<CustomerDataSource> dataSourceProvider) {  
    return new RelatedToModule_ProvidePresenterFactory(module, dataSourceProvider);
  }
}
