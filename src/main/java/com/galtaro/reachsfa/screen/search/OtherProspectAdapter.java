/*
 * Displays prospects owned by others as a section of the search results. It inflates
 * item_other_prospect rows and binds each AccountSummary into them, on top of SectionAdapter's
 * header handling. A row shows the customer name, the primary contact, the team and user it is
 * assigned to, and the last communication date only when one exists. No listener is taken and bind
 * sets no click handler, so rows from this section report no taps through this code.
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

class OtherProspectAdapter extends SectionAdapter<AccountSummary> {

    /**
     * One formatter serves every holder of this adapter, with the locale fixed at construction.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());

    OtherProspectAdapter(String title, List<AccountSummary> items) {
        super(title, items);
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_other_prospect, parent, false);
        return new OtherProspectViewHolder(root);
    }

    public class OtherProspectViewHolder extends ItemViewHolder<AccountSummary> {

        private final TextView titleView;
        private final TextView descriptionView;
        private final TextView assignedToView;
        private final TextView lastCommunicationView;

        public OtherProspectViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);
            assignedToView = (TextView) itemView.findViewById(R.id.tvAssignedTo);
            lastCommunicationView = (TextView) itemView.findViewById(R.id.tvLastCommunication);
        }

        @Override
        public void bind(final AccountSummary summary) {
            titleView.setText(summary.getCustomerName());
            // The description carries the primary contact name, as it does for own prospects.
            descriptionView.setText(summary.getPrimaryContactName());

            // Example: team T and user U give "Assigned to T, U", and a null value from either
            // getter appears as the text "null".
            assignedToView.setText(String.format("Assigned to %s, %s", summary.getAssignedToTeam(), summary.getAssignedToUser()));

            // Visibility is set either way so a recycled holder doesn't keep a stale line.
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
