/*
 * Lists an account's products under one section header. Position 0 is the header row, and
 * positions 1 to n map to products 0 to n-1 of the account's product array, so the item count is
 * the array length plus one. Each product row shows the name, the last invoice date or a
 * no-invoices text, and a downtrading block only for downtraded products. Taps on a row and on the
 * details button go to optional listeners, each checked for null before use.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.AccountContacts;
import com.galtaro.reachsfa.model.Product;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final AccountContacts accountCard;
    /**
     * One formatter is shared by all rows; the pattern prints an abbreviated weekday, the day, an
     * abbreviated month and a four-digit year in the device locale.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
    private ProductClickListener productClickListener;
    private DetailsClickListener detailsClickListener;

    public ProductsAdapter(AccountContacts accountCard) {
        this.accountCard = accountCard;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 1 gets a product row; any other type, here only 0, gets the section layout.
        if (viewType == 1) {
            return new ProductViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_account_product, viewGroup, false));
        } else {
            return new SectionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_account_section, viewGroup, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is a header; with three products, for example, positions 1 to 3 are
        // product rows and the count is 4.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (getItemViewType(position) == 0) {

            SectionViewHolder holder = (SectionViewHolder) viewHolder;
            switch (position) {

                // Only position 0 has view type 0, so this is the only title ever set.
                case 0:
                    holder.titleView.setText("Customer's products");
                    break;
            }
        } else {
            ProductViewHolder holder = (ProductViewHolder) viewHolder;

            // Shifts by one for the header, so position 1 shows products[0] and position 3 shows
            // products[2].
            final Product product = accountCard.getAccount().getProducts()[position - 1];
            holder.nameView.setText(product.getProductName());

            // Visibility is set on every bind because holders are recycled between downtraded and
            // ordinary products.
            holder.downtradingLayout.setVisibility(product.isDowntraded() ? View.VISIBLE : View.GONE);

            // A null date shows the fixed text; otherwise the date is formatted with dateFormat.
            holder.lastInvoiceView.setText(product.getLastInvoiceDate() == null ? "No issued invoices" : String.format(Locale.getDefault(), "Last invoice: %s", dateFormat.format(product.getLastInvoiceDate())));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (productClickListener != null) {
                        productClickListener.onProductClick(product);
                    }
                }
            });
            // The details listener is attached only for downtraded products, the only rows where
            // the details block is visible.
            if (product.isDowntraded()){
                holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (detailsClickListener != null) {
                            detailsClickListener.onDetailsClick(product);
                        }
                    }
                });
            }
        }


    }

    public void setDetailsClickListener(DetailsClickListener detailsClickListener) {
        this.detailsClickListener = detailsClickListener;
    }

    @Override
    public int getItemCount() {
        // One more than the number of products, for the header row; an empty product array gives
        // just the header.
        return accountCard.getAccount().getProducts().length + 1;
    }

    /**
     * Caches the row's views so binding does not search the layout each time.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final TextView lastInvoiceView;
        private final TextView detailsButton;
        private final LinearLayout downtradingLayout;


        public ProductViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            lastInvoiceView = (TextView) itemView.findViewById(R.id.tvLastInvoice);
            detailsButton = (TextView) itemView.findViewById(R.id.btnViewDetails);
            downtradingLayout = (LinearLayout)itemView.findViewById(R.id.llDowntrading);
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        final TextView titleView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    public interface ProductClickListener {
        void onProductClick(Product product);
    }

    /**
     * Implemented by the fragment to route details taps to the presenter.
     */
    public interface DetailsClickListener {
        void onDetailsClick(Product product);
    }
}
