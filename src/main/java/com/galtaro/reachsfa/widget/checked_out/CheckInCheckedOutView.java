/*
 * Package-private view contract for the checked-out step; it receives the loaded check-in info.
 */
package com.galtaro.reachsfa.widget.checked_out;

import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.widget.CheckInItem;

interface CheckInCheckedOutView extends MvpView {
    void onDataLoaded(CheckInItem checkInItem);
}
