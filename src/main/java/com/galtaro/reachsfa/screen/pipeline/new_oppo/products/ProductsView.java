/*
 * Callbacks the products presenter makes on its screen: list updates with the editable flag,
 * offline and loading feedback, opening the product editor in add or edit mode with the fetched
 * catalogue, and handing over the list to save.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.products;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.BaseProduct;
import com.galtaro.reachsfa.model.OpportunityProduct;
import com.galtaro.reachsfa.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

interface ProductsView extends MvpView {
    void onOpportunityProductsListChanged(List<OpportunityProduct> opportunityProducts, boolean editable);
    void onNoInternetConnection();
    void showProgressIndicator();
    void hideProgressIndicator();
    void onProductsLoadingFailed(InteractorException error);
    /**
     * Opened when no product was given; the edit variant below also receives the product to
     * change.
     */
    void onAddProductShouldBeOpened(BaseProduct[] products);
    void onEditProductShouldBeOpened(BaseProduct[] products, OpportunityProduct product);
    void onProductsShouldBeSaved(ArrayList<OpportunityProduct> products);
}
