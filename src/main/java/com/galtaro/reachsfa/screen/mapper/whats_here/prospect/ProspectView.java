/*
 * Callbacks the prospect presenter uses to drive the screen: progress on and off around a load,
 * then either the loaded customer or the load error.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.prospect;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.mvp.MvpView;

public interface ProspectView extends MvpView {

    void showModalProgressIndicator();
    void hideModalProgressIndicator();
    void onProspectLoaded(Customer customer);
    void onProspectLoadingError(InteractorException exception);
}
