/*
 * Fills the injectable fields of an AccountBottomSheet from six providers: a route presenter, an
 * account presenter, a geocode presenter, a preferences store, a graph service and a repository.
 * The providers are captured once, either by the constructor or through create. Each call to
 * injectMembers then pulls one value from every provider and writes it straight into the sheet's
 * fields. The injector holds no other state, so one instance can serve any number of sheets.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.account;

import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.screen.mapper.sheet.geocode.GeocodePresenter;
import com.galtaro.reachsfa.screen.mapper.sheet.route.RoutePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountBottomSheetInjector implements MembersInjector<AccountBottomSheet> {
  private final Provider<RoutePresenter> routePresenterProvider;

  private final Provider<AccountPresenter> accountPresenterProvider;

  private final Provider<GeocodePresenter> droppedPresenterProvider;

  /**
   * Supplies the PreferencesStore that injectMembers writes into the sheet's sessionStore field.
   */
  private final Provider<PreferencesStore> mapServiceProvider;

  private final Provider<GraphService> graphClientProvider;

  private final Provider<ReachRepository> repositoryProvider;

  public AccountBottomSheetInjector(
      Provider<RoutePresenter> routePresenterProvider,
      Provider<AccountPresenter> accountPresenterProvider,
      Provider<GeocodePresenter> droppedPresenterProvider,
      Provider<PreferencesStore> mapServiceProvider,
      Provider<GraphService> graphClientProvider,
      Provider<ReachRepository> repositoryProvider) {
    // These checks run only when Java assertions are enabled; with assertions off, a null provider
    // is stored as is and throws a NullPointerException when injectMembers calls get on it.
    assert routePresenterProvider != null;
    this.routePresenterProvider = routePresenterProvider;
    assert accountPresenterProvider != null;
    this.accountPresenterProvider = accountPresenterProvider;
    assert droppedPresenterProvider != null;
    this.droppedPresenterProvider = droppedPresenterProvider;
    assert mapServiceProvider != null;
    this.mapServiceProvider = mapServiceProvider;
    assert graphClientProvider != null;
    this.graphClientProvider = graphClientProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(AccountBottomSheet instance) {
    // A null sheet is rejected before any provider is consulted, so no values are produced for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call takes a fresh get() result for each field; whether that is a new object or a
    // shared one depends on how the provider was bound.
    instance.presenter = routePresenterProvider.get();
    instance.presenter2 = accountPresenterProvider.get();
    instance.geocodePresenter = droppedPresenterProvider.get();
    instance.sessionStore = mapServiceProvider.get();
    instance.graphService = graphClientProvider.get();
    instance.apiClient = repositoryProvider.get();
  }

  /**
   * Static factory equivalent to calling the constructor with the same six providers in the same
   * order.
   */
  public static MembersInjector<AccountBottomSheet> create(
      Provider<RoutePresenter> routePresenterProvider,
      Provider<AccountPresenter> accountPresenterProvider,
      Provider<GeocodePresenter> droppedPresenterProvider,
      Provider<PreferencesStore> mapServiceProvider,
      Provider<GraphService> graphClientProvider,
      Provider<ReachRepository> repositoryProvider) {
    return new AccountBottomSheetInjector(
        routePresenterProvider,
        accountPresenterProvider,
        droppedPresenterProvider,
        mapServiceProvider,
        graphClientProvider,
        repositoryProvider);
  }
}
