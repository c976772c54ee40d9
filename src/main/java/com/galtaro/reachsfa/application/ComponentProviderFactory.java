/*
 * Supplies a PlaceReminderStore by asking AppModule.providePlaceReminderStore on every get() or
 * provide() call and rejecting a null result.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.storage.PlaceReminderStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentProviderFactory implements Factory<PlaceReminderStore> {
  private final AppModule module;

  @Override
  public PlaceReminderStore get() {
    return provide();
  }

  public ComponentProviderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public PlaceReminderStore provide() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(
        module.providePlaceReminderStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlaceReminderStore> create(AppModule module) {
    return new ComponentProviderFactory(module);
  }
}
