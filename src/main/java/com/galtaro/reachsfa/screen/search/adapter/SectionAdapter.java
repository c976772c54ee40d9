/*
 * Base class for one section of the search list. It owns a title and an item list and exposes
 * local positions, where 0 is the header row and 1 to n are the items, then binds the matching
 * holder. Subclasses only supply the item holder; header holders are created by SectionManager and
 * handed back here for binding.
 */
package com.galtaro.reachsfa.screen.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;

import java.util.List;

public abstract class SectionAdapter<T> {

    private String title;
    /**
     * The list is kept by reference, so row counts follow whatever it holds when they are asked
     * for.
     */
    private List<T> items;

    protected SectionAdapter(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    // one header row plus the items
    public int getItemCount() {
        // Example: 3 items give 4 rows. An empty list still yields 1 row, so the header shows with
        // no items under it.
        return 1 + items.size();
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 must receive a SectionHeaderViewHolder and any other position an
        // ItemViewHolder, or the cast throws. Item position p maps to items.get(p - 1).
        if (position == 0) {
            ((SectionHeaderViewHolder) holder).bindTitle(title);
        } else {
            ((ItemViewHolder) holder).bind(items.get(position - 1));
        }
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Only item holders come from here; header holders must be created through SectionManager.
        return createItemViewHolder(parent);
    }

    protected abstract ItemViewHolder createItemViewHolder(ViewGroup parent);

    public static abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * It is called on every bind and rebind of a recycled holder, so implementations must set
         * every view they change.
         */
        public abstract void bind(T item);
    }

    public static class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        }

        public void bindTitle(String title) {
            titleView.setText(title);
        }
    }

    public interface ItemClickListener<T> {

        void onItemClick(T item);

    }

}
