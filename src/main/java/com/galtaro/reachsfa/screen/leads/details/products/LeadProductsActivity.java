/*
 * Shows a lead's products as a vertical list. onCreate injects the presenter, sets up the
 * RecyclerView and passes the products from the launching Intent to the presenter. The presenter
 * sends them back through onProductsLoaded each time onStart attaches this view, and onStop
 * detaches the view so no callbacks arrive while the screen is stopped.
 */
package com.galtaro.reachsfa.screen.leads.details.products;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.model.LeadProduct;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;

import javax.inject.Inject;

public class LeadProductsActivity extends BaseActivity implements LeadProductsView {
  /**
   * Intent extra key. Its value must be a Parcelable array whose elements are all LeadProduct, or
   * the casts in onCreate throw ClassCastException.
   */
  public static final String ARG_PRODUCTS = "arg_products";

  @Inject public LeadProductsPresenter mPresenter;

  private TextView emptyView;
  private RecyclerView productsRecyclerView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lead_products);
    showUpButton(true);
    // Injection must happen before the Intent is read, because mPresenter is used at the end of
    // onCreate.
    DaggerLeadProductsComponent.builder()
        .setApplicationComponent(ReachApplication.getAppComponent())
        .setModule(new LeadProductsModule())
        .build()
        .inject(this);

    emptyView = (TextView) findViewById(R.id.tvEmpty);
    productsRecyclerView = (RecyclerView) findViewById(R.id.rvProducts);

    productsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    productsRecyclerView.addItemDecoration(
        new ListDividerDecoration(this, R.drawable.divider_with_padding_16));

    // A missing extra shows an error message and closes the screen. setProducts is never called in
    // that case, so the presenter keeps its empty array.
    Parcelable[] parcels = getIntent().getParcelableArrayExtra(ARG_PRODUCTS);
    if (parcels == null) {
      showMessage(R.string.something_went_wrong);
      finish();
    } else {
      // Elements are copied one by one because an array object of type Parcelable[] cannot be cast
      // to LeadProduct[] as a whole.
      LeadProduct[] products = new LeadProduct[parcels.length];
      for (int i = 0; i < parcels.length; i++) {
        products[i] = (LeadProduct) parcels[i];
      }
      mPresenter.setProducts(products);
    }
  }

  @Override protected void sendGAOnScreenOpenedEvent() {
    super.sendGAOnScreenOpenedEvent();
    AnalyticsTracker.sendScreen("LeadProducts");
  }

  @Override protected void onStart() {
    super.onStart();

    mPresenter.attachView(this);
  }

  @Override protected void onStop() {
    mPresenter.detachView();

    super.onStop();
  }

  /**
   * For an empty array no adapter is set, and the empty view keeps whatever visibility the layout
   * gave it. Only a non-empty array hides it, and each such call builds a new adapter.
   */
  @Override public void onProductsLoaded(LeadProduct[] products) {
    if (products.length > 0) {
      productsRecyclerView.setAdapter(new LeadProductsAdapter(products));
      emptyView.setVisibility(View.GONE);
    }
  }
}
