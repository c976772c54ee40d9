/*
 * Adapts the module's provideLocationReader method into a Dagger Factory for TaskRunner. Every
 * get() calls the module again and rejects a null result with NullPointerException; any sharing of
 * one instance comes from the DoubleCheck wrapper in DaggerAddressMapComponent.
 */
package com.galtaro.reachsfa.screen.address_map;

import com.galtaro.reachsfa.executor.TaskRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceFactory implements Factory<TaskRunner> {
  private final AddressSearchMapModule module;

  public DataSourceFactory(AddressSearchMapModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TaskRunner get() {
    return provideDataSource();
  }

  public static Factory<TaskRunner> create(AddressSearchMapModule module) {
    return new DataSourceFactory(module);
  }

  public TaskRunner provideDataSource() {
    return Preconditions.checkNotNull(
        module.provideLocationReader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
