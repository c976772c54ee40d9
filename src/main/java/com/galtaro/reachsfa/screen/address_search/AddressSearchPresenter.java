/*
 * Presenter contract for address search: run a text search, resolve a chosen place, and name the
 * location manager states reported to the view.
 */
package com.galtaro.reachsfa.screen.address_search;

import com.galtaro.reachsfa.mvp.Presenter;
import com.here.android.mpa.search.PlaceLink;

public interface AddressSearchPresenter extends Presenter<AddressSearchView> {

    void search(String query);
    void selectPlace(PlaceLink place);

    enum LocationManagerError {
        INITIALIZING, NO_PERMISSIONS, HERE_MAPS_NOT_INITIALIZED
    }
}
