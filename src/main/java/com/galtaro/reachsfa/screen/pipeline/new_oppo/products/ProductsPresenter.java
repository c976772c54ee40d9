/*
 * Contract for the products screen's presenter: it keeps the chosen opportunity products and
 * editable flag, edits that list, opens the product editor, and hands the list back for saving.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.products;

import com.galtaro.reachsfa.model.OpportunityProduct;
import com.galtaro.reachsfa.mvp.Presenter;

import java.util.ArrayList;

interface ProductsPresenter extends Presenter<ProductsView> {
    void setProducts(ArrayList<OpportunityProduct> products, boolean editable);
    boolean hasProducts();
    boolean isEditable();
    void openProductEditor(OpportunityProduct product);
    void addOrUpdateProduct(OpportunityProduct product);
    void removeProduct(OpportunityProduct product);
    void saveProducts();
}
