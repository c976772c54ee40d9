/*
 * Operations the presenter calls to drive the widget UI: progress, switching pages by CheckInItem
 * step, the end of a check-in, and a separate error display for each operation.
 */
package com.galtaro.reachsfa.widget;

import com.galtaro.reachsfa.interactor.error.InteractorException;

public interface WidgetView {

    void showProgressIndicator();

    void hideProgressIndicator();

    void switchWidgetPage(final CheckInItem.Step step);

    void onCheckInFinished();

    void showNoInternetError();

    void showCompletingError(InteractorException error);

    void showAddingOpportunityError(InteractorException error);

    void showCheckOutError(InteractorException error);

}
