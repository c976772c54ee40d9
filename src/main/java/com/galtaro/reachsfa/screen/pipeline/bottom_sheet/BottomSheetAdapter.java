/*
 * Shows an array of BottomSheetItem labels, one row each, and forwards the tapped row's item to an
 * optional OnItemClickListener. There is only one row type, so viewType is ignored and every
 * holder is an ItemViewHolder.
 */
package com.galtaro.reachsfa.screen.pipeline.bottom_sheet;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;

public class BottomSheetAdapter extends RecyclerView.Adapter {
    /**
     * The caller's array is stored as a reference, not copied. Its length gives the row count.
     */
    private final BottomSheetItem[] items;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BottomSheetAdapter(BottomSheetItem[] items) {
        this.items = items;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // ItemViewHolder casts the inflated root to TextView, so item_bottom_sheet_item's root
        // view must be a TextView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_sheet_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        final BottomSheetItem item = items[position];
        holder.labelView.setText(item.getLabel());

        // A new listener is set on every bind because rows are recycled. It reads
        // itemClickListener when tapped, so a listener set after binding still takes effect.
        holder.labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView labelView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.labelView = (TextView) itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BottomSheetItem item);
    }
}
