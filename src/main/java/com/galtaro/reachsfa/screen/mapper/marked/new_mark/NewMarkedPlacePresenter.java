/*
 * Contract through which the screen feeds user input into the place being edited, starts a save or
 * a map selection, and asks whether saving is allowed.
 */
package com.galtaro.reachsfa.screen.mapper.marked.new_mark;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.mvp.Presenter;

public interface NewMarkedPlacePresenter extends Presenter<NewMarkedPlaceView> {
    void setAddress(Address address);

    void setMarkedPlace(MarkedPlace markedPlace);

    void setDescription(String description);

    void save();

    void setMarkName(String markName);

    void selectAddressOnMap();

    boolean canSave();
}
