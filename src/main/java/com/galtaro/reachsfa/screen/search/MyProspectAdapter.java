/*
 * Renders the user's own prospects as a section of the search list. It inflates item_my_prospect
 * rows and binds each AccountSummary into them, on top of SectionAdapter's header handling. Rows
 * show the customer name, the primary contact name and, when present, the last communication date,
 * but no account status. A tap on a row passes the bound summary to the listener given at
 * construction, and the holder is an inner class so it can use the adapter's listener and date
 * formatter.
 */
package com.galtaro.reachsfa.screen.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.AccountSummary;
import com.galtaro.reachsfa.screen.search.adapter.SectionAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

class MyProspectAdapter extends SectionAdapter<AccountSummary> {

    /**
     * One instance serves every holder of this adapter, and its locale is fixed when the adapter
     * is created.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());

    /**
     * It is invoked from onClick without a null check, so a null listener throws on the first tap.
     */
    private ItemClickListener<AccountSummary> listener;

    MyProspectAdapter(String title, List<AccountSummary> items, ItemClickListener<AccountSummary> listener) {
        super(title, items);
        this.listener = listener;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_prospect, parent, false);
        return new MyProspectViewHolder(root);
    }

    public class MyProspectViewHolder extends ItemViewHolder<AccountSummary> {

        private final TextView titleView;
        private final TextView descriptionView;
        private final TextView lastCommunicationView;

        public MyProspectViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);
            lastCommunicationView = (TextView) itemView.findViewById(R.id.tvLastCommunication);
        }

        @Override
        public void bind(final AccountSummary summary) {
            titleView.setText(summary.getCustomerName());
            // The description line shows the prospect's primary contact instead of an account name
            // and number.
            descriptionView.setText(summary.getPrimaryContactName());

            // The click handler is reassigned on every bind so a recycled holder reports the
            // summary it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(summary);
                }
            });

            // The line is hidden when there is no date and shown again explicitly otherwise,
            // because the view may come back hidden from a previous row.
            if (summary.getLastCommunicationDate() != null) {
                lastCommunicationView.setVisibility(View.VISIBLE);
                lastCommunicationView.setText(String.format(
                        Locale.getDefault(),
                        itemView.getContext().getString(R.string.last_communication),
                        dateFormat.format(summary.getLastCommunicationDate())
                ));
            } else {
                lastCommunicationView.setVisibility(View.GONE);
            }
        }
    }

}
