/*
 * Supplies a NewContactPresenter by calling NewContactModule.provideNewContactPresenter with
 * values from three providers, following Dagger's Factory contract. The module and the providers
 * are fixed at construction. Each get() call pulls the dependencies again and asks the module for
 * a presenter.
 */
package com.galtaro.reachsfa.screen.contact.new_contact;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewContactPresenterFactory implements Factory<NewContactPresenter> {
  private final NewContactModule module;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<CountryCodes> countryCodesHelperProvider;

  public NewContactPresenterFactory(
      NewContactModule module,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider) {
    // Null arguments are caught here only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
    assert countryCodesHelperProvider != null;
    this.countryCodesHelperProvider = countryCodesHelperProvider;
  }

  @Override
  public NewContactPresenter get() {
    // If the module returns null, Preconditions.checkNotNull throws a NullPointerException with
    // this message, because the provides method is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideNewContactPresenter(
            apiManagerProvider.get(), connectionCheckerProvider.get(), countryCodesHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut to the constructor that returns the Factory interface type.
   */
  public static Factory<NewContactPresenter> create(
      NewContactModule module,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider) {
    return new NewContactPresenterFactory(
        module, apiManagerProvider, connectionCheckerProvider, countryCodesHelperProvider);
  }
}
