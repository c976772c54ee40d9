/*
 * Callback the presenter uses to deliver the product array to the screen.
 */
package com.galtaro.reachsfa.screen.leads.details.products;

import com.galtaro.reachsfa.model.LeadProduct;
import com.galtaro.reachsfa.mvp.MvpView;

interface LeadProductsView extends MvpView {
  void onProductsLoaded(LeadProduct[] products);
}
