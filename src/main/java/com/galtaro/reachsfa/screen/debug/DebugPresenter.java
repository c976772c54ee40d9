/*
 * Contract the debug activity calls: read and write the address-substitution flag, and delete
 * calendars.
 */
package com.galtaro.reachsfa.screen.debug;

import com.galtaro.reachsfa.mvp.Presenter;

public interface DebugPresenter extends Presenter<DebugView> {
    boolean isAddressSubstitution();
    void setAddressSubstitution(boolean value);
    void removeCalendars();
}
