/*
 * Supplies the screen's PermissionPresenter through ScannerModule.providePermissionPresenter,
 * which builds one from the module's permission host and callback; DaggerScannerComponent caches
 * it with DoubleCheck, and a null result throws NullPointerException.
 */
package com.galtaro.reachsfa.screen.scanner;

import com.galtaro.reachsfa.permission.PermissionPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionPresenterFactory implements Factory<PermissionPresenter> {
  private final ScannerModule module;

  public PermissionPresenterFactory(ScannerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PermissionPresenter get() {
    return Preconditions.checkNotNull(
        module.providePermissionPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PermissionPresenter> create(ScannerModule module) {
    return new PermissionPresenterFactory(module);
  }
}
