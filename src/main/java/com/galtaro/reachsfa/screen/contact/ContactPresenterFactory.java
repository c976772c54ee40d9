/*
 * Supplies a ContactDetailsPresenter by calling get on five providers and passing the results to
 * ContactModule.providePresenter. Nothing is cached, so each get builds a new presenter with
 * freshly fetched dependencies. create is a static factory that just calls the constructor, and
 * the constructor checks every argument only through assertions.
 */
package com.galtaro.reachsfa.screen.contact;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactPresenterFactory implements Factory<ContactDetailsPresenter> {
  private final ContactModule contactModule;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<CountryCodes> countryCodesHelperProvider;

  private final Provider<CustomerDataSource> contactDataSourceProvider;

  /**
   * Supplies the GraphService, which is the last argument of providePresenter.
   */
  private final Provider<GraphService> graphUserProvider;

  public ContactPresenterFactory(
      ContactModule contactModule,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<CustomerDataSource> contactDataSourceProvider,
      Provider<GraphService> graphUserProvider) {
    // These null checks are asserts, so they only take effect when assertions are enabled.
    assert contactModule != null;
    this.contactModule = contactModule;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
    assert countryCodesHelperProvider != null;
    this.countryCodesHelperProvider = countryCodesHelperProvider;
    assert contactDataSourceProvider != null;
    this.contactDataSourceProvider = contactDataSourceProvider;
    assert graphUserProvider != null;
    this.graphUserProvider = graphUserProvider;
  }

  @Override
  public ContactDetailsPresenter get() {
    // The five providers are resolved in argument order on each call. If providePresenter returns
    // null, checkNotNull throws a NullPointerException with the message given.
    return Preconditions.checkNotNull(
        contactModule.providePresenter(
            apiManagerProvider.get(),
            connectionCheckerProvider.get(),
            countryCodesHelperProvider.get(),
            contactDataSourceProvider.get(),
            graphUserProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactDetailsPresenter> create(
      ContactModule contactModule,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<CustomerDataSource> contactDataSourceProvider,
      Provider<GraphService> graphUserProvider) {
    return new ContactPresenterFactory(
        contactModule,
        apiManagerProvider,
        connectionCheckerProvider,
        countryCodesHelperProvider,
        contactDataSourceProvider,
        graphUserProvider);
  }
}
