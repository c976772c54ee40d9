/*
 * Builds an AttendeePresenter by calling AttendeeModule.providePresenter with a CustomerDataSource
 * taken from its provider on each get. A null result from the module raises a NullPointerException
 * with a fixed message instead of being returned. The constructor's null assertions only run when
 * Java assertions are enabled.
 */
package com.galtaro.reachsfa.screen.attendee;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttendeePresenterProvider implements Factory<AttendeePresenter> {
  private final AttendeeModule module;

  private final Provider<CustomerDataSource> dataSourceProvider;

  public AttendeePresenterProvider(
      AttendeeModule module, Provider<CustomerDataSource> dataSourceProvider) {  
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public AttendeePresenter get() {  
    return Preconditions.checkNotNull(
        module.providePresenter(dataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AttendeePresenter> create(
      AttendeeModule module, Provider<CustomerDataSource> dataSourceProvider) {  
    return new AttendeePresenterProvider(module, dataSourceProvider);
  }
}
