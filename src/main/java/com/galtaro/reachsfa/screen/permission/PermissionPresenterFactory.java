/*
 * Adapts PermissionModule.providePresenter to a Dagger Factory. Each get becomes a module call,
 * and a null result is rejected with a NullPointerException carrying a fixed message.
 */
package com.galtaro.reachsfa.screen.permission;

import com.galtaro.reachsfa.permission.PermissionPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionPresenterFactory implements Factory<PermissionPresenter> {
  private final PermissionModule module;

  public PermissionPresenterFactory(PermissionModule module) {  
    // The assert is checked only when assertions are enabled. Without it, a null module fails
    // later, on the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public PermissionPresenter get() {  
    // Nothing is cached here. Caching happens where the component wraps this factory.
    return Preconditions.checkNotNull(
        module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PermissionPresenter> create(PermissionModule module) {  
    return new PermissionPresenterFactory(module);
  }
}
