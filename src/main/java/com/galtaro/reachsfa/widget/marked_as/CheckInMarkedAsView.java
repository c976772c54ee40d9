/*
 * Callbacks the marked-as presenter makes on its fragment: close the widget, and receive the
 * stored check-in on attach.
 */
package com.galtaro.reachsfa.widget.marked_as;

import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.widget.CheckInItem;

interface CheckInMarkedAsView extends MvpView {

    void onWidgetShouldBeClosed();

    void onDataLoaded(CheckInItem checkInItem);

}
