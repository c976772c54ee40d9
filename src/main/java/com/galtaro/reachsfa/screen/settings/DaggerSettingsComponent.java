/*
 * Builds the object graph that gives a SettingsFragment its presenter. Builder collects a
 * SettingsModule, made by default when none is set, and an AppComponent, which build requires.
 * initialize wraps the module's presenter factory in DoubleCheck and hands that provider to the
 * fragment's members injector, which inject then uses.
 */
package com.galtaro.reachsfa.screen.settings;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerSettingsComponent implements SettingsComponent {
  /**
   * Wrapped by DoubleCheck, so every get on one component instance returns the same presenter, and
   * a new component yields a new one.
   */
  private javax.inject.Provider<SettingsPresenter> presenterProvider;

  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

  private DaggerSettingsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.presenterProvider =
        DoubleCheck.provider(SettingsModule_ProvidePresenterFactory.create(builder.module));

    this.settingsFragmentMembersInjector =
        SettingsFragment_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    settingsFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private SettingsModule module;

    private AppComponent appComponent;

    private Builder() {}

    public SettingsComponent build() {
      // A missing module is not an error: a default SettingsModule is created here.
      if (module == null) {
        this.module = new SettingsModule();
      }
      if (appComponent == null) {
        // build fails fast with IllegalStateException when setAppComponent was never called.
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsComponent(this);
    }

    public Builder setModule(SettingsModule module) {
      // checkNotNull rejects null at set time, so an explicit null never reaches build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
