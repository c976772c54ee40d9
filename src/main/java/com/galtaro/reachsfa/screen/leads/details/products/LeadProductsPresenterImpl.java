/*
 * Holds the product array and pushes it to the view on every attach, so a view attached again
 * after onStop receives the same list.
 */
package com.galtaro.reachsfa.screen.leads.details.products;

import com.galtaro.reachsfa.model.LeadProduct;
import com.galtaro.reachsfa.mvp.BasePresenter;

public class LeadProductsPresenterImpl extends BasePresenter<LeadProductsView> implements LeadProductsPresenter {
  /**
   * Starts empty, so an attach before setProducts reports an empty list rather than passing null.
   */
  private LeadProduct[] products = new LeadProduct[0];

  @Override public void setProducts(LeadProduct[] products) {
    this.products = products;
  }

  @Override public void attachView(LeadProductsView view) {
    super.attachView(view);
    getView().onProductsLoaded(products);
  }
}
