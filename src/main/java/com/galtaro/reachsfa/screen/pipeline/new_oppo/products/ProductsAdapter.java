/*
 * Shows an opportunity's products in a RecyclerView, one row per product with its name and a line
 * made of the sub-product, the grouped estimated value and a currency. The adapter works on its
 * own copy of the product list. updateProducts turns a new list into per-item removal, insertion
 * and change notifications so rows animate instead of a full refresh. When the adapter is
 * editable, each row forwards delete and row clicks to a listener that can be set at any time.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.products;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.OpportunityProduct;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder> {

    /**
     * Shared by all adapters and used only on the main thread during binding; DecimalFormat itself
     * does not synchronise.
     */
    private static final DecimalFormat decimalFormat;

    // Group thousands with a space
    static {
        // Uses the default locale's format and only replaces the grouping separator, so 1234567
        // prints as "1 234 567" while the decimal separator stays whatever the locale uses.
        decimalFormat = (DecimalFormat) DecimalFormat.getInstance();
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        decimalFormat.setDecimalFormatSymbols(symbols);
    }

    private final List<OpportunityProduct> products;
    private OnProductActionListener listener;
    private final boolean editable;

    public ProductsAdapter(List<OpportunityProduct> products, boolean editable) {
        // Copies the list so the removals and insertions below never alter the caller's list.
        this.products = new ArrayList<>(products);
        this.editable = editable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OpportunityProduct product = products.get(position);

        holder.titleView.setText(product.getProductName());
        // For example sub-product "Basic", value 1500 and no currency gives "Basic - 1 500 USD"; a
        // null currency falls back to "USD".
        holder.descriptionView.setText(String.format(Locale.getDefault(),"%s - %s %s",
                product.getSubProductName(),
                decimalFormat.format(product.getEstimatedValue()),
                product.getCurrency() != null ? product.getCurrency() : "USD"));

        // editable is final, so every holder from this adapter either always gets click listeners
        // or never does, and a recycled holder needs no reset.
        if (editable) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setListener may be called after rows
                    // are bound; the product is the one captured when this row was bound.
                    if (listener != null) {
                        listener.onDeleteClicked(product);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClicked(product);
                    }
                }
            });
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    private void removeMissing(List<OpportunityProduct> newProducts) {
        // Walks backwards so removing index i does not shift the indices still to be visited;
        // matching uses OpportunityProduct.equals.
        for (int i = products.size() - 1; i >= 0; i--) {
            final OpportunityProduct product = products.get(i);
            if (!newProducts.contains(product)) {
                removeProductAt(i);
            }
        }
    }

    private void addMissing(List<OpportunityProduct> newProducts) {
        // Each product not already present goes in at its index in the new list; for example
        // current [A, C] and new [A, B, C] inserts B at 1, giving [A, B, C].
        for (int i = 0, count = newProducts.size(); i < count; i++) {
            final OpportunityProduct product = newProducts.get(i);
            if (!products.contains(product)) {
                insertProduct(i, product);
            }
        }
    }

    private void updateChanged(List<OpportunityProduct> newProducts) {
        // Replacing with set inside the for-each is not a structural change, so it does not raise
        // ConcurrentModificationException.
        for (OpportunityProduct product : products) {
            if (newProducts.contains(product)) {
                // The index comes from the new list and is used on this list, relying on
                // removeMissing and addMissing having aligned the two lists first.
                final int index = newProducts.indexOf(product);
                final OpportunityProduct newProduct = newProducts.get(index);
                // Only a changed estimated value rebinds the row; other fields of an equal product
                // are not compared.
                if (newProduct.getEstimatedValue() != product.getEstimatedValue()) {
                    products.set(index, newProduct);
                    notifyItemChanged(index);
                }
            }
        }
    }

    // Applies the new list as item removals, insertions and changes instead of a full refresh
    public void updateProducts(List<OpportunityProduct> newProducts) {
        // The local copy shadows the field; the steps run in this order so that, by the time
        // changes are checked, both lists hold the same items.
        final List<OpportunityProduct> products = new ArrayList<>(newProducts);
        removeMissing(products);
        addMissing(products);
        updateChanged(products);
    }

    private OpportunityProduct removeProductAt(int index) {
        // Each structural change is reported at once with its index so RecyclerView's positions
        // stay in step with the list.
        final OpportunityProduct product = products.remove(index);
        notifyItemRemoved(index);
        return product;
    }

    private void insertProduct(int index, OpportunityProduct product) {
        products.add(index, product);
        notifyItemInserted(index);
    }

    public void setListener(OnProductActionListener listener) {
        this.listener = listener;
    }

    public interface OnProductActionListener {

        void onDeleteClicked(OpportunityProduct product);

        void onItemClicked(OpportunityProduct product);
    }

    /**
     * Looks up the three child views once per inflated row so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView, descriptionView;
        private ImageButton deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);
            deleteButton = (ImageButton) itemView.findViewById(R.id.btnDelete);
        }
    }
}
