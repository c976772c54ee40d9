/*
 * Presenter contract for the products tab, adding one action: a product was chosen for details.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products;

import com.galtaro.reachsfa.model.Product;
import com.galtaro.reachsfa.mvp.Presenter;

public interface AccountCardProductsPresenter extends Presenter<AccountCardProductsView> {

    void onProductSelected(Product product);


}
