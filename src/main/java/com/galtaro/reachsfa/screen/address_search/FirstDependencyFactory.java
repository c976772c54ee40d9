package com.galtaro.reachsfa.screen.address_search;

import com.galtaro.reachsfa.executor.TaskRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the TaskRunner binding. Every get calls provideSearchSettings again, so each
 * request gets a new SingleThreadRunner. A null from the module throws instead of being returned.
 */
public final class FirstDependencyFactory implements Factory<TaskRunner> {
  private final AddressSearchModule module;

  public FirstDependencyFactory(AddressSearchModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TaskRunner get() {
    return createInstance();
  }

  public TaskRunner createInstance() {
    return Preconditions.checkNotNull(
        module.provideSearchSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskRunner> create(AddressSearchModule module) {
    return new FirstDependencyFactory(module);
  }
}
