/*
 * Presenter contract for the marked-as widget, adding a way to schedule its close.
 */
package com.galtaro.reachsfa.widget.marked_as;

import com.galtaro.reachsfa.mvp.Presenter;

public interface CheckInMarkedAsPresenter extends Presenter<CheckInMarkedAsView> {
    void scheduleClose();
}
