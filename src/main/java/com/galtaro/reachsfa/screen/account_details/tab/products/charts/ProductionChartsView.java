/*
 * View callbacks the presenter drives: progress is shown and hidden around each load, followed by
 * either an error or the built entry list.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products.charts;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.mvp.MvpView;

import java.util.List;

interface ProductionChartsView extends MvpView {

    void showProgressIndicator();
    void hideProgressIndicator();

    void onProductionsLoadingError(InteractorException error);

    void onProductionsLoaded(List<ProductionEntry> productionEntries);
}
