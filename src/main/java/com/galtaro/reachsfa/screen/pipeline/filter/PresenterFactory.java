/*
 * Dagger factory that makes a presenter by asking the module to build one around a FilterProvider
 * fetched from the given provider.
 */
package com.galtaro.reachsfa.screen.pipeline.filter;

import com.galtaro.reachsfa.datasource.cache.FilterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<PipelineFilterPresenter> {
  private final PipelineFilterModule module;

  private final Provider<FilterProvider> pipelineDataSourceProvider;

  public PresenterFactory(PipelineFilterModule module, Provider<FilterProvider> pipelineDataSourceProvider) {  
    assert module != null;
    this.module = module;
    assert pipelineDataSourceProvider != null;
    this.pipelineDataSourceProvider = pipelineDataSourceProvider;
  }

  @Override
  public PipelineFilterPresenter get() {  
    // Calls the module on every get with a freshly fetched FilterProvider; only the component's
    // DoubleCheck wrapper caches the result. A null presenter throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providePresenter(pipelineDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PipelineFilterPresenter> create(PipelineFilterModule module, Provider<FilterProvider> pipelineDataSourceProvider) {  
    return new PresenterFactory(module, pipelineDataSourceProvider);
  }
}
