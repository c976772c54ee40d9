/*
 * Adapts EventModule to a Factory. Every get calls providePresenter, which produces a new
 * presenter, and a null return becomes a NullPointerException.
 */
package com.galtaro.reachsfa.screen.event;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventPresenterFactory implements Factory<EventPresenter> {
  private final EventModule module;

  public EventPresenterFactory(EventModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventPresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No caching happens here; the component wraps this factory in DoubleCheck.
   */
  public static Factory<EventPresenter> create(EventModule module) {
    return new EventPresenterFactory(module);
  }
}
