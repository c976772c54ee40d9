/*
 * Fills all six injected fields of a ProspectBottomSheet from Dagger providers: the inherited
 * RoutePresenter field and the sheet's own prospect presenter, geocode presenter, preferences
 * store, graph service and repository. Each injectMembers or injectSheet call asks every provider
 * once, in a fixed order, and overwrites whatever the sheet held. A null sheet is rejected with a
 * NullPointerException before any provider is asked.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.prospect;

import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.screen.mapper.sheet.geocode.GeocodePresenter;
import com.galtaro.reachsfa.screen.mapper.sheet.route.RoutePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProspectBottomSheetMembersInjector
    implements MembersInjector<ProspectBottomSheet> {
  /**
   * Supplies the presenter field inherited from OnMapBottomSheet, which the sheet uses for route
   * calculation.
   */
  private final Provider<RoutePresenter> presenterProvider;

  private final Provider<ProspectPresenter> prospectPresenterProvider;

  private final Provider<GeocodePresenter> mapSheetControllerProvider;

  private final Provider<PreferencesStore> checkInRepositoryProvider;

  private final Provider<GraphService> graphClientProvider;

  private final Provider<ReachRepository> customerApiProvider;

  /**
   * Dagger's MembersInjector entry point; it must run before the sheet is attached, because
   * onAttachedToWindow calls the injected presenters.
   */
  @Override
  public void injectMembers(ProspectBottomSheet instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.prospectPresenter = prospectPresenterProvider.get();
    instance.mapSheetController = mapSheetControllerProvider.get();
    instance.checkInRepository = checkInRepositoryProvider.get();
    instance.graphClient = graphClientProvider.get();
    instance.customerApi = customerApiProvider.get();
  }

  /**
   * Each provider is checked only when Java assertions are enabled; without them a null provider
   * surfaces later as a NullPointerException inside injectMembers.
   */
  public ProspectBottomSheetMembersInjector(Provider<RoutePresenter> presenterProvider,
      Provider<ProspectPresenter> prospectPresenterProvider,
      Provider<GeocodePresenter> mapSheetControllerProvider,
      Provider<PreferencesStore> checkInRepositoryProvider,
      Provider<GraphService> graphClientProvider,
      Provider<ReachRepository> customerApiProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;

    assert prospectPresenterProvider != null;
    this.prospectPresenterProvider = prospectPresenterProvider;

    assert mapSheetControllerProvider != null;
    this.mapSheetControllerProvider = mapSheetControllerProvider;

    assert checkInRepositoryProvider != null;
    this.checkInRepositoryProvider = checkInRepositoryProvider;

    assert graphClientProvider != null;
    this.graphClientProvider = graphClientProvider;

    assert customerApiProvider != null;
    this.customerApiProvider = customerApiProvider;
  }

  /**
   * Static factory taking the providers in the same order as the constructor.
   */
  public static MembersInjector<ProspectBottomSheet> create(
      Provider<RoutePresenter> presenterProvider,
      Provider<ProspectPresenter> prospectPresenterProvider,
      Provider<GeocodePresenter> mapSheetControllerProvider,
      Provider<PreferencesStore> checkInRepositoryProvider,
      Provider<GraphService> graphClientProvider,
      Provider<ReachRepository> customerApiProvider) {
    return new ProspectBottomSheetMembersInjector(
        presenterProvider, prospectPresenterProvider, mapSheetControllerProvider,
        checkInRepositoryProvider, graphClientProvider, customerApiProvider);
  }

  /**
   * Same assignments as injectMembers, under a name that isn't part of the MembersInjector
   * interface.
   */
  public void injectSheet(ProspectBottomSheet instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.prospectPresenter = prospectPresenterProvider.get();
    instance.mapSheetController = mapSheetControllerProvider.get();
    instance.checkInRepository = checkInRepositoryProvider.get();
    instance.graphClient = graphClientProvider.get();
    instance.customerApi = customerApiProvider.get();
  }
}
