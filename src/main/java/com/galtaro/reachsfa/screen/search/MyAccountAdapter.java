/*
 * Lists the user's own accounts as one section of the sectioned search results. SectionAdapter
 * supplies the header and the position mapping, while this subclass inflates item_my_account rows
 * and binds each AccountSummary into them. The view holder is an inner class so it can reach the
 * adapter's shared date formatter and click listener. Binding fills in the name, the account line
 * and the status, shows the blocked label only for blocked accounts, shows the last communication
 * line only when a date exists, and passes row clicks to the listener with the bound summary.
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

class MyAccountAdapter extends SectionAdapter<AccountSummary> {

    /**
     * The pattern gives an abbreviated weekday, an unpadded day, an abbreviated month and a
     * four-digit year. It uses the device locale as it was when the adapter was built, and every
     * holder of this adapter shares this one instance.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());

    /**
     * It is called without a null check on each row click, so it must be non-null whenever rows
     * can be tapped.
     */
    private ItemClickListener<AccountSummary> listener;

    MyAccountAdapter(String title, List<AccountSummary> items, ItemClickListener<AccountSummary> listener) {
        super(title, items);
        this.listener = listener;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent) {
        // Inflating against parent without attaching lets RecyclerView add the row itself while
        // still applying the parent's layout params.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_account, parent, false);
        return new MyAccountViewHolder(root);
    }

    public class MyAccountViewHolder extends ItemViewHolder<AccountSummary> {

        private final TextView titleView;
        private final TextView descriptionView;
        private final TextView statusView;
        private final TextView blockedView;
        private final TextView lastCommunicationView;

        public MyAccountViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);
            statusView = (TextView) itemView.findViewById(R.id.tvStatus);
            blockedView = (TextView) itemView.findViewById(R.id.tvBlocked);
            lastCommunicationView = (TextView) itemView.findViewById(R.id.tvLastCommunication);
        }

        @Override
        public void bind(final AccountSummary summary) {
            titleView.setText(summary.getCustomerName());
            // Example: an account name of "Main" and a number of "42" produce "Main - Acc No. 42".
            descriptionView.setText(String.format("%s - Acc No. %s", summary.getAccountName(), summary.getAccountNumber()));

            // The listener is set on every bind because holders are recycled. The closure captures
            // this row's summary, replacing the one from the previous item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(summary);
                }
            });

            // Blocked accounts get a trailing period, so a status of "Active" becomes "Active.",
            // and the blocked label's visibility follows the same flag.
            statusView.setText(summary.isBlocked() ? summary.getAccountStatus() + "." : summary.getAccountStatus());
            blockedView.setVisibility(summary.isBlocked() ? View.VISIBLE : View.GONE);

            // Visibility is set in both branches so a recycled holder never keeps the line from an
            // earlier row.
            if (summary.getLastCommunicationDate() != null) {
                lastCommunicationView.setVisibility(View.VISIBLE);
                // last_communication is used as a format string, and the formatted date is passed
                // as its argument.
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
