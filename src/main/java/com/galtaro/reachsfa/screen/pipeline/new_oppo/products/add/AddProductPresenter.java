/*
 * Presenter contract for the add-product screen: the activity forwards clicks, picker results and
 * revenue text to it, and asks canSave whether saving is allowed.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.products.add;

import com.galtaro.reachsfa.model.BaseProduct;
import com.galtaro.reachsfa.model.OpportunityProduct;
import com.galtaro.reachsfa.mvp.Presenter;
import com.galtaro.reachsfa.screen.pipeline.bottom_sheet.BottomSheetItem;

interface AddProductPresenter extends Presenter<AddProductView> {
	void pressSelectProduct();
	void setProducts(BaseProduct[] products);
	void selectProduct(BottomSheetItem bottomSheetItem);
	void pressSelectSubProduct();
	boolean canSave();
	void setEstimatedRevenue(String estimatedRevenueString);
	void save();
	void selectSubProduct(BottomSheetItem bottomSheetItem);
	/**
	 * Replaces the product being edited; the activity calls this before the view is attached.
	 */
	void setProduct(OpportunityProduct product);
	void refreshView();
}
