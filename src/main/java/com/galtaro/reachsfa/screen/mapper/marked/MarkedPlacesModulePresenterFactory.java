/*
 * Wraps MarkedPlacesModule.providePresenter as a Provider: each get fetches a PlaceReminderStore
 * from the given provider and asks the module for a presenter. Nothing is cached here, so
 * DaggerMarkedPlacesComponent wraps this factory to share one instance. create is the entry point
 * the component calls.
 */
package com.galtaro.reachsfa.screen.mapper.marked;

import com.galtaro.reachsfa.storage.PlaceReminderStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MarkedPlacesModulePresenterFactory implements Factory<MarkedPlacesPresenter> {
  private final MarkedPlacesModule module;

  private final Provider<PlaceReminderStore> markedPlaceManagerProvider;

  public MarkedPlacesModulePresenterFactory(
      MarkedPlacesModule module, Provider<PlaceReminderStore> markedPlaceManagerProvider) {
    assert module != null;
    this.module = module;
    assert markedPlaceManagerProvider != null;
    this.markedPlaceManagerProvider = markedPlaceManagerProvider;
  }

  @Override
  public MarkedPlacesPresenter get() {
    // A null from providePresenter becomes a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(
        module.providePresenter(markedPlaceManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MarkedPlacesPresenter> create(
      MarkedPlacesModule module, Provider<PlaceReminderStore> markedPlaceManagerProvider) {
    return new MarkedPlacesModulePresenterFactory(module, markedPlaceManagerProvider);
  }
}
