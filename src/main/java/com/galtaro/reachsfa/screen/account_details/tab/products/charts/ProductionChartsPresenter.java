/*
 * Screen contract: initialize sets account and slice colors, then loadProductions fetches and
 * reports entries.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products.charts;

import com.galtaro.reachsfa.mvp.Presenter;

public interface ProductionChartsPresenter extends Presenter<ProductionChartsView> {

    void initialize(long accountId, int[] chartColors);

    void loadProductions();

}
