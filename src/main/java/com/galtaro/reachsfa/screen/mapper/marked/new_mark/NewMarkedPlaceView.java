/*
 * Callbacks from the presenter to the screen: open the map picker for the current address, show
 * the place, and report that a save finished.
 */
package com.galtaro.reachsfa.screen.mapper.marked.new_mark;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.mvp.MvpView;

interface NewMarkedPlaceView extends MvpView {
    void onAddressShouldBeSelectedOnMap(Address address);

    void onMarkedPlaceLoaded(final MarkedPlace markedPlace);

    void onMarkedPlaceSaved(final MarkedPlace markedPlace);
}
