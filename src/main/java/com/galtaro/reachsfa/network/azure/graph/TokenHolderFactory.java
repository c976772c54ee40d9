package com.galtaro.reachsfa.network.azure.graph;

import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the Graph token holder.
 */
public final class TokenHolderFactory implements Factory<AccessTokenHolder> {
  private final GraphModule module;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  public TokenHolderFactory(GraphModule module, Provider<PreferencesStore> preferencesStoreProvider) {
    assert module != null;
    this.module = module;
    assert preferencesStoreProvider != null;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  @Override
  public AccessTokenHolder get() {
    return Preconditions.checkNotNull(
        module.provideTokenHolder(preferencesStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccessTokenHolder> create(GraphModule module, Provider<PreferencesStore> preferencesStoreProvider) {
    return new TokenHolderFactory(module, preferencesStoreProvider);
  }
}
