/*
 * A plain RecyclerView adapter whose every callback delegates to SectionManager, so counts, view
 * types, holder creation and binding all follow the manager's section layout. The view type
 * returned by getItemViewType is what RecyclerView passes back to onCreateViewHolder, which ties
 * holder creation to the same section lookup.
 */
package com.galtaro.reachsfa.screen.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class SectionedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SectionManager manager;

    public SectionedRecyclerAdapter(SectionManager manager) {
        this.manager = manager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return manager.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        manager.bindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return manager.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The count is recomputed from the sections on each call. After a section list changes,
        // the usual notify calls are still needed for RecyclerView to refresh.
        return manager.getTotalCount();
    }

    /**
     * Used by DividerItemDecoration to skip the divider after the last item of a section.
     */
    public boolean isSectionEnd(int position) {
        return manager.isSectionEnd(position);
    }

}
