/*
 * Presenter contract for the product list; it adds setProducts to the shared attach and detach
 * lifecycle.
 */
package com.galtaro.reachsfa.screen.leads.details.products;

import com.galtaro.reachsfa.model.LeadProduct;
import com.galtaro.reachsfa.mvp.Presenter;

interface LeadProductsPresenter extends Presenter<LeadProductsView> {
  void setProducts(LeadProduct[] products);
}
