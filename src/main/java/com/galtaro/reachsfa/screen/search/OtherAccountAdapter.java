/*
 * Shows accounts not belonging to the user as a section of the search results. It inflates
 * item_other_account rows and binds each AccountSummary into them, while SectionAdapter handles
 * the header and the position mapping. Each row adds who the account is assigned to, along with
 * the status, the blocked label and, when one exists, the last communication date. The constructor
 * takes no listener and bind sets no click handler, so this code reports no row taps.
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

class OtherAccountAdapter extends SectionAdapter<AccountSummary> {

    /**
     * Every holder of this adapter shares this formatter, and its locale is captured at
     * construction.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());

    OtherAccountAdapter(String title, List<AccountSummary> items) {
        super(title, items);
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent) {
        // The row is inflated without attaching, because RecyclerView adds it to parent itself.
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_other_account, parent, false);
        return new OtherAccountViewHolder(root);
    }

    public class OtherAccountViewHolder extends ItemViewHolder<AccountSummary> {

        private final TextView titleView;
        private final TextView descriptionView;
        private final TextView assignedToView;
        private final TextView statusView;
        private final TextView blockedView;
        private final TextView lastCommunicationView;

        public OtherAccountViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);
            assignedToView = (TextView) itemView.findViewById(R.id.tvAssignedTo);
            statusView = (TextView) itemView.findViewById(R.id.tvStatus);
            blockedView = (TextView) itemView.findViewById(R.id.tvBlocked);
            lastCommunicationView = (TextView) itemView.findViewById(R.id.tvLastCommunication);
        }

        @Override
        public void bind(AccountSummary summary) {
            titleView.setText(summary.getCustomerName());
            // This uses the same account line as own accounts: a name of "Main" and a number of
            // "42" give "Main - Acc No. 42".
            descriptionView.setText(String.format("%s - Acc No. %s", summary.getAccountName(), summary.getAccountNumber()));
            // The team comes first, then the user, so team T and user U give "Assigned to T, U".
            // String.format renders a null value as the text "null".
            assignedToView.setText(String.format("Assigned to %s, %s", summary.getAssignedToTeam(), summary.getAssignedToUser()));

            // A trailing period is added only when the account is blocked, so "Closed" becomes
            // "Closed.". The blocked label's visibility follows the same flag.
            statusView.setText(summary.isBlocked() ? summary.getAccountStatus() + "." : summary.getAccountStatus());
            blockedView.setVisibility(summary.isBlocked() ? View.VISIBLE : View.GONE);

            // Both branches set visibility because recycled holders keep the state of whatever row
            // they showed before.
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
