/*
 * Holds the product being built or edited, applies each user choice to it, and re-renders through
 * the attached view. Choosing a product clears the sub-product. Sub-products are fetched from the
 * repository on demand and cached per product code for the presenter's lifetime. Every view call
 * is guarded, so actions taken while detached change state but render nothing until refreshView
 * runs.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.products.add;

import com.galtaro.reachsfa.interactor.InteractorCallback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.BaseProduct;
import com.galtaro.reachsfa.model.OpportunityProduct;
import com.galtaro.reachsfa.model.SubProduct;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.screen.pipeline.bottom_sheet.BottomSheetItem;

import java.util.HashMap;
import java.util.Map;

class AddProductPresenterImpl extends BasePresenter<AddProductView> implements AddProductPresenter {
	private final ReachRepository apiManager;
	/**
	 * The product starts empty, and the constructor sets its estimated value to -1, so canSave
	 * stays false until a non-negative revenue is parsed.
	 */
	private OpportunityProduct product = new OpportunityProduct();
	private BaseProduct[] products;
	private Map<String, SubProduct[]> subProductsByProductName = new HashMap<>();

	AddProductPresenterImpl(ReachRepository apiManager) {
		this.apiManager = apiManager;
		product.setEstimatedValue(-1);
	}

	@Override
	public void save() {
		if (canSave()) {
			// Currency and period are fixed values written only on save, and they overwrite
			// whatever an edited product carried.
			product.setCurrency("USD");
			product.setPeriod("Monthly");

			if (getView() != null) {
				getView().onProductSaved(product);
			}
		}
	}

	@Override
	public void pressSelectProduct() {
		if (getView() != null) {
			getView().onSelectProductsPressed(products);
		}
	}

	@Override
	public void setProducts(BaseProduct[] products) {
		this.products = products;
	}

	@Override
	public void selectProduct(BottomSheetItem bottomSheetItem) {
		// Choosing a product clears any earlier sub-product.
		this.product.setProductCode(bottomSheetItem.getId());
		this.product.setProductName(bottomSheetItem.getLabel());
		this.product.setSubProductCode(null);
		this.product.setSubProductName(null);
		refreshView();
	}

	@Override
	public void selectSubProduct(BottomSheetItem bottomSheetItem) {
		this.product.setSubProductCode(bottomSheetItem.getId());
		this.product.setSubProductName(bottomSheetItem.getLabel());
		refreshView();
	}

	@Override
	public void pressSelectSubProduct() {
		if (product.getProductCode() == null) {
			if (getView() != null) {
				getView().onIncorrectProduct();
			}
		} else {
			// Sub-products are cached by product code; load them only when not cached yet
			SubProduct[] subProducts = subProductsByProductName.get(product.getProductCode());
			// An empty cached array counts as a miss, so a product with no sub-products is
			// requested again on every press.
			if (subProducts == null || subProducts.length <= 0) {
				if (getView() != null) {
					getView().showProgressIndicator();
				}
				final String productCode = product.getProductCode();
				apiManager.loadSubProducts(productCode, new InteractorCallback<SubProduct[]>() {
					@Override
					public void onSuccess(SubProduct[] subProducts) {
						// Stored under the code that was requested; shown only if that product is
						// still selected.
						subProductsByProductName.put(productCode, subProducts);

						if (isViewAttached()) {
							getView().hideProgressIndicator();
							if (productCode.equals(product.getProductCode())) {
								getView().onSubProductsLoaded(subProducts);
							}
						}
					}

					@Override
					public void onError(InteractorException ex) {
						// On failure nothing is cached, so the next press retries the load.
						if (isViewAttached()) {
							getView().hideProgressIndicator();
							getView().onSubProductsLoadingFailed(ex);
						}
					}
				});
			} else {
				if (getView() != null) {
					getView().onSubProductsLoaded(subProducts);
				}
			}
		}
	}

	@Override
	public boolean canSave() {
		// Zero is an accepted revenue: the text 0 stores 0 and enables save, while an empty field
		// stores -1.
		return product.getProductCode() != null &&
				product.getProductName() != null &&
				product.getSubProductCode() != null &&
				product.getSubProductName() != null &&
				product.getEstimatedValue() >= 0;
	}

	@Override
	public void setEstimatedRevenue(String estimatedRevenueString) {
		try {
			// Long.valueOf throws NumberFormatException for empty text, for decimals such as 12.5
			// and for values beyond the long range, and all of these are stored as -1. The text -5
			// parses to -5, which canSave also rejects.
			product.setEstimatedValue(Long.valueOf(estimatedRevenueString));
		}
		catch (NumberFormatException e) {
			product.setEstimatedValue(-1L);
		}
	}

	@Override
	public void setProduct(OpportunityProduct product) {
		// The given object is kept by reference and later selections edit it in place; the
		// constructor's -1 default does not apply to it.
		this.product = product;
	}

	@Override
	public void refreshView() {
		if (getView() != null) {
			getView().onProductUpdated(product);
		}
	}
}
