/*
 * Supplies ReminderEndPresenter instances for injection by delegating each get to
 * EndRepeatModule.provideEndRepeatPresenter; a null result throws NullPointerException with the
 * message below instead of being handed out.
 */
package com.galtaro.reachsfa.screen.reminders.edit.end;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EndPresenterFactory implements Factory<ReminderEndPresenter> {
  private final EndRepeatModule module;

  public EndPresenterFactory(EndRepeatModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ReminderEndPresenter get() {
    return Preconditions.checkNotNull(
        module.provideEndRepeatPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReminderEndPresenter> create(EndRepeatModule module) {
    return new EndPresenterFactory(module);
  }
}
