/*
 * Operations the details activity drives. setMarkedPlace must be called before attachView, which
 * immediately renders the place in the shown implementation.
 */
package com.galtaro.reachsfa.screen.mapper.marked.details;

import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.mvp.Presenter;

public interface MarkDetailsPresenter extends Presenter<MarkDetailsView> {
    void setMarkedPlace(MarkedPlace markedPlace);
    void loadAddress(double latitude, double longitude);
    void getDirections();
    void editMarkedPlace();
}
