/*
 * Supplies the GraphService by taking one instance from each of eight providers and handing them
 * to AppModule.provideGraphRepository, which wraps them in a GraphServiceImpl. The providers are
 * stored at construction and queried only inside get(), so nothing is built until Dagger first
 * asks for the service. Each get() call queries every provider again and makes a new service; the
 * factory itself keeps no result.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.azure.graph.AccessTokenHolder;
import com.galtaro.reachsfa.network.azure.graph.AzureCredentials;
import com.galtaro.reachsfa.network.azure.graph.AzureGraphAPI;
import com.galtaro.reachsfa.network.azure.graph.AzureLoginAPI;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideGraphRepositoryFactory implements Factory {
  private final AppModule module;
  private final javax.inject.Provider<TaskRunner> taskRunnerProvider;
  private final Provider<MainThreadPoster> mainThreadPosterProvider;
  private final Provider<LogStore> logStoreProvider;
  private final Provider<AzureGraphAPI> azureGraphApiProvider;
  private final javax.inject.Provider<AzureLoginAPI> azureLoginApiProvider;
  private final javax.inject.Provider<AzureCredentials> azureCredentialsProvider;
  private final Provider<PreferencesStore> preferencesStoreProvider;
  private final javax.inject.Provider<AccessTokenHolder> accessTokenHolderProvider;

  public ProvideGraphRepositoryFactory(
      AppModule module,
      javax.inject.Provider<TaskRunner> taskRunnerProvider,
      Provider<MainThreadPoster> mainThreadPosterProvider,
      Provider<LogStore> logStoreProvider,
      Provider<AzureGraphAPI> azureGraphApiProvider,
      javax.inject.Provider<AzureLoginAPI> azureLoginApiProvider,
      javax.inject.Provider<AzureCredentials> azureCredentialsProvider,
      Provider<PreferencesStore> preferencesStoreProvider,
      javax.inject.Provider<AccessTokenHolder> accessTokenHolderProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider is kept and fails
    // with NullPointerException when get() calls it.
    assert module != null;
    this.module = module;
    assert taskRunnerProvider != null;
    this.taskRunnerProvider = taskRunnerProvider;
    assert mainThreadPosterProvider != null;
    this.mainThreadPosterProvider = mainThreadPosterProvider;
    assert logStoreProvider != null;
    this.logStoreProvider = logStoreProvider;
    assert azureGraphApiProvider != null;
    this.azureGraphApiProvider = azureGraphApiProvider;
    assert azureLoginApiProvider != null;
    this.azureLoginApiProvider = azureLoginApiProvider;
    assert azureCredentialsProvider != null;
    this.azureCredentialsProvider = azureCredentialsProvider;
    assert preferencesStoreProvider != null;
    this.preferencesStoreProvider = preferencesStoreProvider;
    assert accessTokenHolderProvider != null;
    this.accessTokenHolderProvider = accessTokenHolderProvider;
  }

  @Override
  public GraphService get() {
    // The arguments follow the module method's parameter order, with logStore third. The module
    // then reorders them for the GraphServiceImpl constructor, so a change to either signature
    // must be mirrored here.
    return Preconditions.checkNotNull(
        module.provideGraphRepository(
            taskRunnerProvider.get(),
            mainThreadPosterProvider.get(),
            logStoreProvider.get(),
            azureGraphApiProvider.get(),
            azureLoginApiProvider.get(),
            azureCredentialsProvider.get(),
            preferencesStoreProvider.get(),
            accessTokenHolderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that takes the same nine arguments as the constructor, in the same order.
   */
  public static Factory<GraphService> create(
      AppModule module,
      javax.inject.Provider<TaskRunner> taskRunnerProvider,
      Provider<MainThreadPoster> mainThreadPosterProvider,
      Provider<LogStore> logStoreProvider,
      Provider<AzureGraphAPI> azureGraphApiProvider,
      javax.inject.Provider<AzureLoginAPI> azureLoginApiProvider,
      javax.inject.Provider<AzureCredentials> azureCredentialsProvider,
      Provider<PreferencesStore> preferencesStoreProvider,
      javax.inject.Provider<AccessTokenHolder> accessTokenHolderProvider) {
    return new ProvideGraphRepositoryFactory(
        module,
        taskRunnerProvider,
        mainThreadPosterProvider,
        logStoreProvider,
        azureGraphApiProvider,
        azureLoginApiProvider,
        azureCredentialsProvider,
        preferencesStoreProvider,
        accessTokenHolderProvider);
  }
}
