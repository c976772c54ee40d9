/*
 * Shows lead summaries in a RecyclerView and turns a new list into fine-grained insert, remove and
 * move notifications instead of a full refresh. setLeads reconciles in three passes that share the
 * adapter's own list: drop rows absent from the new list, insert rows it lacks at their new index,
 * then move rows into the new order. Membership and position use LeadSummary equality through
 * contains and indexOf. Row taps go through an optional listener.
 */
package com.galtaro.reachsfa.screen.leads;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.LeadSummary;

import java.util.ArrayList;
import java.util.List;

public class LeadsAdapter extends RecyclerView.Adapter<LeadsAdapter.LeadViewHolder> {

    private List<LeadSummary> leads = new ArrayList<>();

    private OnLeadClickListener listener;

    @Override
    public LeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lead, parent, false);
        return new LeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LeadViewHolder holder, int position) {
        holder.bind(leads.get(position));
    }

    @Override
    public int getItemCount() {
        return leads.size();
    }

    /**
     * Walks backward so that removing index i does not shift the rows still to be checked.
     */
    private void removeMissing(List<LeadSummary> newItems) {
        for (int i = this.leads.size() - 1; i >= 0; i--) {
            final LeadSummary lead = this.leads.get(i);
            if (!newItems.contains(lead)) {
                removeAt(i);
            }
        }
    }

    /**
     * Runs after removeMissing, so each missing item goes in at its index in the new list before
     * any reordering.
     */
    private void addNew(List<LeadSummary> newItems) {
        final int nItems = newItems.size();
        for (int i = 0; i < nItems; i++) {
            final LeadSummary timeline = newItems.get(i);
            if (!this.leads.contains(timeline)) {
                insertAt(i, timeline);
            }
        }
    }

    /**
     * Example: old [A, B, C] and new [C, A, D]. removeMissing leaves [A, C], addNew gives [A, C,
     * D], and here D stays put while A moves from 0 to 1, giving [C, A, D].
     */
    private void moveItems(List<LeadSummary> newItems) {
        for (int toPosition = newItems.size() - 1; toPosition >= 0; toPosition--) {
            final LeadSummary item = newItems.get(toPosition);
            final int fromPosition = this.leads.indexOf(item);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * Each change to the list is paired with its notify call so the RecyclerView's idea of
     * positions stays in step with the data.
     */
    private LeadSummary removeAt(int position) {
        final LeadSummary lead = this.leads.remove(position);
        notifyItemRemoved(position);
        return lead;
    }

    private void insertAt(int position, LeadSummary timeline) {
        this.leads.add(position, timeline);
        notifyItemInserted(position);
    }

    /**
     * Remove-then-add shifts the rows between the two positions by one, which matches what
     * notifyItemMoved tells RecyclerView.
     */
    private void moveItem(int fromPosition, int toPosition) {
        final LeadSummary leads = this.leads.remove(fromPosition);
        this.leads.add(toPosition, leads);
        notifyItemMoved(fromPosition, toPosition);
    }


    public void setLeads(List<LeadSummary> leads) {
        removeMissing(leads);
        addNew(leads);
        moveItems(leads);
    }


    public void setListener(OnLeadClickListener listener) {
        this.listener = listener;
    }

    public interface OnLeadClickListener {
        void onLeadClick(LeadSummary lead);
    }

    public class LeadViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView detailsText;
        private TextView contactText;

        public LeadViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvLeadName);
            detailsText = (TextView) itemView.findViewById(R.id.tvDetails1);
            contactText = (TextView) itemView.findViewById(R.id.tvContactFullName);
        }

        /**
         * A missing sub-segment shows a placeholder string, and the contact must be non-null
         * because its full name is read unguarded. The click handler is rebound on every bind and
         * reads the listener only when tapped, so a listener set later still takes effect.
         */
        void bind(final LeadSummary lead) {
            nameText.setText(lead.getLeadName());
            if (TextUtils.isEmpty(lead.getSubSegmentSegment())) {
                detailsText.setText(R.string.unknown_segment);
            } else {
                detailsText.setText(lead.getSubSegmentSegment());
            }

            String fullName = lead.getContact().getFullName();
            contactText.setText(fullName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLeadClick(lead);
                    }
                }
            });
        }
    }

}
