/*
 * Supplies a MainThreadPoster by calling ScannerModule.provideCardDetector on each get, which
 * makes a new HandlerMainThreadPoster; DaggerScannerComponent caches the result with DoubleCheck.
 */
package com.galtaro.reachsfa.screen.scanner;

import com.galtaro.reachsfa.executor.MainThreadPoster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardDetectorFactory implements Factory<MainThreadPoster> {
  private final ScannerModule module;

  public CardDetectorFactory(ScannerModule module) {
    // The assert only runs with assertions enabled, so a null module is otherwise stored and fails
    // later inside get.
    assert module != null;
    this.module = module;
  }

  @Override
  public MainThreadPoster get() {
    return Preconditions.checkNotNull(
        module.provideCardDetector(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainThreadPoster> create(ScannerModule module) {
    return new CardDetectorFactory(module);
  }
}
