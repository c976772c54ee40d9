/*
 * Binds ProductionEntry rows to RecyclerView items. Each row shows a 1-based number on a badge
 * tinted with the entry's color, the subtitle with its percent, and the amount in US dollars with
 * its year. The framework callbacks delegate to public inflate and bind methods. Row clicks go to
 * an optional listener that can be set at any time.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products.charts;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.LocaleConfig;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class ProductRevenueAdapter extends RecyclerView.Adapter<ProductRevenueAdapter.ProductViewHolder> {

    /**
     * Held by reference; getItemCount reads its current size.
     */
    private final List<ProductionEntry> products;
    private final NumberFormat currencyFormat;
    private OnProductClickListener productClickListener;

    public ProductRevenueAdapter(List<ProductionEntry> products) {
        // Grouping and symbol placement follow the default locale, but the currency is forced to
        // USD on the next line.
        currencyFormat = NumberFormat.getCurrencyInstance(LocaleConfig.DEFAULT_LOCALE);
        currencyFormat.setCurrency(Currency.getInstance("USD"));
        this.products = products;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ProductViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_production, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        bindProductView(holder, position);
    }

    public void bindProductView(ProductViewHolder holder, int position) {
        final ProductionEntry product = products.get(position);

        // For subtitle "Tea" and percent 40 this gives "Tea (40%)"; %% is a literal percent sign.
        holder.nameView.setText(String.format(Locale.getDefault(), "%s (%d%%)", product.getSubtitle(), product.getPercent()));
        // Same numbering as the pie chart badges, so a row and its slice share number and color;
        // the background must be a GradientDrawable or the cast below throws ClassCastException.
        holder.numberView.setText(String.valueOf(position + 1));
        ((GradientDrawable) holder.numberView.getBackground()).setColor(product.getColor());
        holder.revenueView.setText(String.format(Locale.getDefault(), "%s in %d",
                currencyFormat.format(product.getAmount()),
                product.getYear()
        ));
        // The listener field is read at click time, so a listener set after binding still applies;
        // with none set the click is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productClickListener != null) {
                    productClickListener.onProductClicked(product);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        this.productClickListener = listener;
    }

    public interface OnProductClickListener {
        void onProductClicked(ProductionEntry product);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        private final TextView numberView, nameView, revenueView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.tvNumber);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            revenueView = (TextView) itemView.findViewById(R.id.tvRevenue);
        }
    }

}
