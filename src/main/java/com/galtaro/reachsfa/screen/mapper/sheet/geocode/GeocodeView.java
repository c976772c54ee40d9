/*
 * View side of the geocode lookup: showAddress gets a resolved address, showError2 the failure.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.geocode;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.mvp.MvpView;

public interface GeocodeView extends MvpView {
    void showAddress(Address address);
    void showError2(InteractorException exception);
}
