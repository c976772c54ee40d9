/*
 * Supplies the screen's TaskRunner by calling ScannerModule.provideDetector, which builds a new
 * MultiThreadRunner on each call; DaggerScannerComponent caches it with DoubleCheck, and a null
 * result throws NullPointerException.
 */
package com.galtaro.reachsfa.screen.scanner;

import com.galtaro.reachsfa.executor.TaskRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetectorFactory implements Factory<TaskRunner> {
  private final ScannerModule module;

  public DetectorFactory(ScannerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TaskRunner get() {
    return Preconditions.checkNotNull(
        module.provideDetector(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskRunner> create(ScannerModule module) {
    return new DetectorFactory(module);
  }
}
