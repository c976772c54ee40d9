/*
 * Shows one row per competitor with a check box and edits a set of selected competitor names in
 * place. Clicks update the very set object passed to the constructor, and the listener receives
 * that same object, so the owner sees every change directly. A lock flag clears the set, unchecks
 * and disables every box, and ignores clicks until the lock is lifted.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.competitors;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.Competitor;

import java.util.Set;

public class CompetitorsAdapter extends RecyclerView.Adapter<CompetitorsAdapter.CompetitorViewHolder> {

    private final Competitor[] competitors;
    /**
     * Selection is keyed by competitor name, so two competitors with the same name toggle
     * together.
     */
    private final Set<String> selectedNames;
    private SelectionListener listener;
    private boolean selectionLocked = false;

    public CompetitorsAdapter(Competitor[] competitors, Set<String> selectedNames) {
        this.competitors = competitors;
        this.selectedNames = selectedNames;
    }

    @Override
    public CompetitorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompetitorViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_edit_competitor, parent, false));
    }

    @Override
    public void onBindViewHolder(final CompetitorViewHolder holder, int position) {
        final Competitor competitor = competitors[position];

        holder.nameView.setText(competitor.getCompetitorName());
        // Locked rows show unchecked whatever the set holds; setSelectionLocked(true) has already
        // cleared it.
        if (selectionLocked) {
            holder.checkBox.setEnabled(false);
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setEnabled(true);
            holder.checkBox.setChecked(selectedNames.contains(competitor.getCompetitorName()));
        }
        // A new click listener is set on every bind. It captures this row's competitor and redraws
        // through holder.getAdapterPosition.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectionLocked) {
                    if (selectedNames.contains(competitor.getCompetitorName())) {
                        selectedNames.remove(competitor.getCompetitorName());
                    } else {
                        selectedNames.add(competitor.getCompetitorName());
                    }
                    notifyItemChanged(holder.getAdapterPosition());
                    if (listener != null) {
                        listener.onSelectionChanged(selectedNames);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return competitors.length;
    }

    public void setSelectionLocked(boolean selectionLocked) {
        // Unlocking does not restore earlier names. For example, selecting A and B, locking, then
        // unlocking shows no rows checked. The listener is not called here, only on clicks.
        if (selectionLocked) {
            selectedNames.clear();
        }
        this.selectionLocked = selectionLocked;
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onSelectionChanged(Set<String> selectedNames);
    }

    public class CompetitorViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private CheckBox checkBox;

        public CompetitorViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }

}
