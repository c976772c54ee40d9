/*
 * Binds an array of LeadProduct to list rows. Each row shows the product name as its title and a
 * line made of the payment type, the formatted estimated value and the fixed label USD. Every
 * value goes through one DecimalFormat shared by all rows.
 */
package com.galtaro.reachsfa.screen.leads.details.products;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.LeadProduct;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LeadProductsAdapter extends RecyclerView.Adapter<LeadProductsAdapter.ProductViewHolder> {
  /**
   * Shared by all adapters and rows. It starts from the default locale's number format and
   * replaces only the grouping separator. With '.' as the decimal separator, 1234567.5 prints as 1
   * 234 567.5.
   */
  private static final DecimalFormat priceFormat;

  static {
    priceFormat = (DecimalFormat) DecimalFormat.getInstance();
    DecimalFormatSymbols symbols = priceFormat.getDecimalFormatSymbols();
    symbols.setGroupingSeparator(' ');
    priceFormat.setDecimalFormatSymbols(symbols);
  }

  private LeadProduct[] products;

  public LeadProductsAdapter(LeadProduct[] products) {
    // The array is stored as given; getItemCount and onBindViewHolder read it directly, so it must
    // not be null.
    this.products = products;
  }

  @Override public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_lead_product, parent, false);
    return new ProductViewHolder(itemView);
  }

  @Override public void onBindViewHolder(ProductViewHolder holder, int position) {
    holder.bind(products[position]);
  }

  @Override public int getItemCount() {
    return products.length;
  }

  public class ProductViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView descriptionView;

    public ProductViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.tvTitle);
      descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);
    }

    void bind(LeadProduct product) {
      titleView.setText(product.getProductName());
      // For an estimated value of 2500, the text is the payment type followed by " - 2 500 USD".
      // The currency label is fixed and does not come from the product.
      descriptionView.setText(String.format(Locale.getDefault(), "%s - %s %s",
          product.getPaymentType(), priceFormat.format(product.getEstimatedValue()), "USD"));
    }
  }
}
