/*
 * Adapts SelectEntityModule.providePresenter to a Dagger Factory: get() calls the module each time
 * and rejects a null result with a NullPointerException. The component wraps it in DoubleCheck, so
 * within one component only the first call reaches the module.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.entity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectEntityModule_ProvidePresenterFactory implements Factory<SelectEntityPresenter> {
  private final SelectEntityModule module;

  public SelectEntityModule_ProvidePresenterFactory(SelectEntityModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public SelectEntityPresenter get() {  
    return Preconditions.checkNotNull(
        module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelectEntityPresenter> create(SelectEntityModule module) {  
    return new SelectEntityModule_ProvidePresenterFactory(module);
  }
}
