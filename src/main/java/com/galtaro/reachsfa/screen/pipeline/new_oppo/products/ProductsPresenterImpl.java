/*
 * Presenter for the products screen that owns the list of chosen opportunity products and the
 * editable flag. Every change to the list, and every attachView, pushes the whole list and flag to
 * the view so the screen always mirrors this state. openProductEditor loads the product catalogue
 * from the repository on first use and reuses it on later calls. Each call on the view is guarded
 * by a null check because the view may be detached, for example when a fetch result arrives after
 * the screen has gone.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.products;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.interactor.InteractorCallback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.BaseProduct;
import com.galtaro.reachsfa.model.OpportunityProduct;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

import java.util.ArrayList;

class ProductsPresenterImpl extends BasePresenter<ProductsView> implements ProductsPresenter {

    private final ReachRepository apiManager;
    private final ConnectivityChecker connectionChecker;

    /**
     * Starts empty so hasProducts and attachView work before setProducts is called.
     */
    private ArrayList<OpportunityProduct> selectedProducts = new ArrayList<>();
    private boolean editable;

    /**
     * Product catalogue cache: null until the first successful fetch and kept for later editor
     * openings.
     */
    private BaseProduct[] products;

    ProductsPresenterImpl(
            ReachRepository apiManager,
            ConnectivityChecker connectionChecker) {
        this.apiManager = apiManager;
        this.connectionChecker = connectionChecker;
    }

    @Override
    public void openProductEditor(final OpportunityProduct product) {
        // Connectivity is checked before the cache, so the editor does not open offline even when
        // the catalogue is already loaded.
        if (!connectionChecker.isConnected()) {
            if(getView() != null){
                getView().onNoInternetConnection();
            }
        } else if (products == null || products.length == 0){
            if(getView() != null){
                getView().showProgressIndicator();
            }
            apiManager.fetchProducts(new InteractorCallback<BaseProduct[]>() {
                @Override
                public void onSuccess(BaseProduct[] data) {
                    products = data;
                    if(getView() != null){
                        getView().hideProgressIndicator();
                    }
                    if(getView() != null){
                        // A null product means adding a new one; otherwise the editor opens on the
                        // given product.
                        if (product == null) {
                            getView().onAddProductShouldBeOpened(products);
                        } else {
                            getView().onEditProductShouldBeOpened(products, product);
                        }
                    }
                }

                @Override
                public void onError(InteractorException error) {
                    // On failure the cache is left as it was, so the next call tries the fetch
                    // again.
                    if(getView() != null){
                        getView().hideProgressIndicator();
                        getView().onProductsLoadingFailed(error);
                    }
                }
            });
        } else {
            if (getView() != null) {
                if (product == null) {
                    getView().onAddProductShouldBeOpened(products);
                } else {
                    getView().onEditProductShouldBeOpened(products, product);
                }
            }
        }
    }

    @Override
    public void attachView(ProductsView view) {
        // Re-sending the current list lets a newly attached or recreated view show the state kept
        // here.
        super.attachView(view);
        if(getView() != null){
            getView().onOpportunityProductsListChanged(selectedProducts, editable);
        }
    }

    @Override
    public void addOrUpdateProduct(OpportunityProduct product) {
        // Matching is by equals, so an edited product replaces the equal entry in place and keeps
        // its position; otherwise it is appended at the end.
        if (selectedProducts.contains(product)) {
            final int index = selectedProducts.indexOf(product);
            selectedProducts.set(index, product);
        } else {
            selectedProducts.add(product);
        }
        if(getView() != null){
            getView().onOpportunityProductsListChanged(selectedProducts, editable);
        }
    }

    @Override
    public void removeProduct(OpportunityProduct product) {
        // The view is notified only when something was actually removed.
        if (selectedProducts.contains(product)) {
            selectedProducts.remove(product);
            if(getView() != null){
                getView().onOpportunityProductsListChanged(selectedProducts, editable);
            }
        }
    }

    @Override
    public boolean hasProducts() {
        return selectedProducts.size() > 0;
    }

    @Override
    public void setProducts(ArrayList<OpportunityProduct> products, boolean editable) {
        // The caller's list itself is kept, not a copy, so later adds and removals also change it;
        // null becomes a new empty list.
        this.selectedProducts = products == null ? new ArrayList<OpportunityProduct>() : products;
        this.editable = editable;
    }

    @Override
    public void saveProducts() {
        // Saving is left to the view, which receives the current list.
        if(getView() != null){
            getView().onProductsShouldBeSaved(selectedProducts);
        }
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

}
