/*
 * Callbacks the presenter uses to drive the add-product screen: opening the product and
 * sub-product pickers, reporting a missing product or a load failure, re-rendering, and finishing
 * with the saved product.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.products.add;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.BaseProduct;
import com.galtaro.reachsfa.model.OpportunityProduct;
import com.galtaro.reachsfa.model.SubProduct;
import com.galtaro.reachsfa.mvp.MvpView;

interface AddProductView extends MvpView {
	void onSelectProductsPressed(BaseProduct[] products);
	void onIncorrectProduct();
	void onSubProductsLoaded(SubProduct[] subProducts);
	void onSubProductsLoadingFailed(InteractorException exception);
	void onProductSaved(OpportunityProduct opportunityProduct);
	void onProductUpdated(OpportunityProduct oppo);
	void showProgressIndicator();
	void hideProgressIndicator();
}
