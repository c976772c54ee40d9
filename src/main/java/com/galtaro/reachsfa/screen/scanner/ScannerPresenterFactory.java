/*
 * Builds the scanner presenter by getting the saver, repository, task runner and main-thread
 * poster from their providers and passing them to ScannerModule.providePresenter. It stores
 * providers rather than objects, so dependencies are fetched only when get runs, and each get asks
 * every provider again. DaggerScannerComponent wraps this factory in DoubleCheck, so get runs once
 * per component.
 */
package com.galtaro.reachsfa.screen.scanner;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScannerPresenterFactory implements Factory<ScannerPresenter> {
  private final ScannerModule module;

  private final Provider<ImageSaver> imageSaverProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<TaskRunner> detectorProvider;

  private final Provider<MainThreadPoster> cardDetectorProvider;

  public ScannerPresenterFactory(
      ScannerModule module,
      Provider<ImageSaver> imageSaverProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<TaskRunner> detectorProvider,
      Provider<MainThreadPoster> cardDetectorProvider) {
    // These asserts only run with assertions enabled; without them, a null provider fails with
    // NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert imageSaverProvider != null;
    this.imageSaverProvider = imageSaverProvider;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert detectorProvider != null;
    this.detectorProvider = detectorProvider;
    assert cardDetectorProvider != null;
    this.cardDetectorProvider = cardDetectorProvider;
  }

  @Override
  public ScannerPresenter get() {
    // The provider calls run in argument order, before providePresenter; a null presenter throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePresenter(
            imageSaverProvider.get(),
            apiManagerProvider.get(),
            detectorProvider.get(),
            cardDetectorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScannerPresenter> create(
      ScannerModule module,
      Provider<ImageSaver> imageSaverProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<TaskRunner> detectorProvider,
      Provider<MainThreadPoster> cardDetectorProvider) {
    return new ScannerPresenterFactory(
        module, imageSaverProvider, apiManagerProvider, detectorProvider, cardDetectorProvider);
  }
}
