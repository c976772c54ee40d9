/*
 * Builds a PreviewPresenter for injection by pulling a Context, ReachRepository, TaskRunner and
 * MainThreadPoster from their providers and passing them to PreviewModule.providePresenter.
 * Nothing is cached here, so every get asks each provider again and returns a new
 * DocumentPreviewPresenter, since the module constructs one per call.
 */
package com.galtaro.reachsfa.screen.scanner.preview;

import android.content.Context;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<PreviewPresenter> {
  private final PreviewModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ReachRepository> reachRepositoryProvider;

  private final Provider<TaskRunner> taskRunnerProvider;

  private final Provider<MainThreadPoster> mainThreadPosterProvider;

  /**
   * The asserts catch null arguments only when assertions are enabled; a null provider otherwise
   * fails at the first get.
   */
  public PresenterFactory(
      PreviewModule module,
      Provider<Context> contextProvider,
      Provider<ReachRepository> reachRepositoryProvider,
      Provider<TaskRunner> taskRunnerProvider,
      Provider<MainThreadPoster> mainThreadPosterProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert reachRepositoryProvider != null;
    this.reachRepositoryProvider = reachRepositoryProvider;
    assert taskRunnerProvider != null;
    this.taskRunnerProvider = taskRunnerProvider;
    assert mainThreadPosterProvider != null;
    this.mainThreadPosterProvider = mainThreadPosterProvider;
  }

  @Override
  public PreviewPresenter get() {
    return providePresenter();
  }

  public PreviewPresenter providePresenter() {
    // The four providers are read in parameter order just before the module call; a null result
    // throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePresenter(
            contextProvider.get(),
            reachRepositoryProvider.get(),
            taskRunnerProvider.get(),
            mainThreadPosterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut equal to the constructor with the same arguments.
   */
  public static Factory<PreviewPresenter> create(
      PreviewModule module,
      Provider<Context> contextProvider,
      Provider<ReachRepository> reachRepositoryProvider,
      Provider<TaskRunner> taskRunnerProvider,
      Provider<MainThreadPoster> mainThreadPosterProvider) {
    return new PresenterFactory(
        module, contextProvider, reachRepositoryProvider, taskRunnerProvider, mainThreadPosterProvider);
  }
}
