package com.galtaro.reachsfa.screen.pipeline.new_oppo.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.BaseProduct;
import com.galtaro.reachsfa.model.OpportunityProduct;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.products.add.AddProductActivity;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the products of an opportunity. Read-only from the opportunity card; when editable (new or
 * edited opportunity) products are added or edited through AddProductActivity and removed from the
 * list, and Done returns the list under "result_opportunity_products".
 */
public class ProductsActivity extends BaseActivity implements ProductsView {

    public static final String ARG_PRODUCTS = "arg_products";
    public static final String ARG_EDITABLE = "arg_editable";

    private static final int RQ_ADD_EDIT_PRODUCT = 1001;

    @Inject
    public ProductsPresenter mPresenter;

    private RecyclerView productsList;
    private View emptyView;
    private ProductsAdapter adapter;
    private ErrorHandler errorHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        showUpButton(true);
        setTitle(R.string.activity_products_title);
        errorHandler = ErrorMessageHandler.create(this, this);

        productsList = (RecyclerView) findViewById(R.id.rvProducts);
        productsList.addItemDecoration(new ListDividerDecoration(this, R.drawable.divider_with_padding_16));
        productsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        emptyView = findViewById(R.id.tvEmpty);

        DaggerProductsComponent.builder()
                .setApplicationComponent(ReachApplication.getAppComponent())
                .setModule(new ProductsModule())
                .build()
                .inject(this);

        ArrayList<OpportunityProduct> products = getIntent().getParcelableArrayListExtra(ARG_PRODUCTS);
        boolean editable = getIntent().getBooleanExtra(ARG_EDITABLE, false);
        mPresenter.setProducts(products, editable);

        FloatingActionButton addButton = (FloatingActionButton) findViewById(R.id.fab);
        if (editable) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null product opens the editor in add mode.
                    mPresenter.openProductEditor(null);
                }
            });
        } else {
            addButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mPresenter.isEditable()) {
            getMenuInflater().inflate(R.menu.activity_products, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuDone) {
            mPresenter.saveProducts();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RQ_ADD_EDIT_PRODUCT && resultCode == Activity.RESULT_OK && data != null) {
            OpportunityProduct product = data.getParcelableExtra("result_product");
            if (product != null) {
                mPresenter.addOrUpdateProduct(product);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onOpportunityProductsListChanged(List<OpportunityProduct> opportunityProducts, boolean editable) {
        if (adapter == null) {
            adapter = new ProductsAdapter(opportunityProducts, editable);
            adapter.setListener(new ProductsAdapter.OnProductActionListener() {
                @Override
                public void onDeleteClicked(OpportunityProduct product) {
                    mPresenter.removeProduct(product);
                }

                @Override
                public void onItemClicked(OpportunityProduct product) {
                    mPresenter.openProductEditor(product);
                }
            });
            productsList.setAdapter(adapter);
        } else {
            adapter.updateProducts(opportunityProducts);
        }
        emptyView.setVisibility(opportunityProducts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNoInternetConnection() {
        showMessage(R.string.no_internet_error_message);
    }

    @Override
    public void showProgressIndicator() {
        showProgressDialog(R.string.please_wait_a_moment);
    }

    @Override
    public void hideProgressIndicator() {
        hideProgressDialog();
    }

    @Override
    public void onProductsLoadingFailed(InteractorException error) {
        errorHandler.handle(error);
    }

    @Override
    public void onAddProductShouldBeOpened(BaseProduct[] products) {
        Intent intent = new Intent(this, AddProductActivity.class);
        intent.putExtra(AddProductActivity.ARG_PRODUCTS, products);
        startActivityForResult(intent, RQ_ADD_EDIT_PRODUCT);
    }

    @Override
    public void onEditProductShouldBeOpened(BaseProduct[] products, OpportunityProduct product) {
        Intent intent = new Intent(this, AddProductActivity.class);
        intent.putExtra(AddProductActivity.ARG_PRODUCTS, products);
        intent.putExtra(AddProductActivity.ARG_PRODUCT, product);
        startActivityForResult(intent, RQ_ADD_EDIT_PRODUCT);
    }

    @Override
    public void onProductsShouldBeSaved(ArrayList<OpportunityProduct> products) {
        Intent result = new Intent();
        result.putParcelableArrayListExtra("result_opportunity_products", products);
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
