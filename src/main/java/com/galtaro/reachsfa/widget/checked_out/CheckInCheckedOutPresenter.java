/*
 * Presenter contract for the checked-out step, bound to CheckInCheckedOutView.
 */
package com.galtaro.reachsfa.widget.checked_out;

import com.galtaro.reachsfa.mvp.Presenter;

public interface CheckInCheckedOutPresenter extends Presenter<CheckInCheckedOutView> {
}
