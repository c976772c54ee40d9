/*
 * Shows one switch row per stage from getAllStages and writes each toggle straight into the
 * PipelineFilter it was given. The row position picks the stage from the list, and isStageEnabled
 * gives the switch state. After each change the optional FilterChangeListener is called, so the
 * activity can refresh its title.
 */
package com.galtaro.reachsfa.screen.pipeline.filter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.OpportunityStage;

import java.util.List;

public class PipelineFilterAdapter extends RecyclerView.Adapter<PipelineFilterAdapter.FilterViewHolder> {

    private final PipelineFilter filter;
    private final List<OpportunityStage> stages;
    private FilterChangeListener filterChangeListener;

    public PipelineFilterAdapter(PipelineFilter filter) {
        stages = PipelineFilter.getAllStages();
        this.filter = filter;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pipeline_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        final OpportunityStage stage = stages.get(position);
        holder.switchView.setText(stage.getName());
        // Clears the old listener of the recycled holder first. Otherwise setChecked below would
        // fire a listener still bound to the row's previous stage. For example, a holder moving
        // from IDENTIFIED to CONFIRMED would write CONFIRMED's state into IDENTIFIED.
        holder.switchView.setOnCheckedChangeListener(null);
        holder.switchView.setChecked(filter.isStageEnabled(stage));
        holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filter.setStageEnabled(stage, isChecked);
                // The listener is optional and may be set after binding, because it is read when
                // the switch changes, not when the row binds.
                if (filterChangeListener != null) {
                    filterChangeListener.onFilterChanged(filter);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stages.size();
    }

    public void setFilterChangeListener(FilterChangeListener filterChangeListener) {
        this.filterChangeListener = filterChangeListener;
    }

    public interface FilterChangeListener {
        void onFilterChanged(PipelineFilter filter);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        private final SwitchCompat switchView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            switchView = (SwitchCompat) itemView.findViewById(R.id.switchPipelineFilter);
        }
    }
}
