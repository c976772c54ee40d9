/*
 * Supplies the ImageSaver by calling ScannerModule.provideImageSaver, which makes a new one on
 * each call; DaggerScannerComponent caches it, and a null result throws NullPointerException.
 */
package com.galtaro.reachsfa.screen.scanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageSaverFactory implements Factory<ImageSaver> {
  private final ScannerModule module;

  public ImageSaverFactory(ScannerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ImageSaver get() {
    return Preconditions.checkNotNull(
        module.provideImageSaver(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageSaver> create(ScannerModule module) {
    return new ImageSaverFactory(module);
  }
}
