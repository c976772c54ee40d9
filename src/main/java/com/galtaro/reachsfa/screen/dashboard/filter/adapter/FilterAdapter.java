/*
 * Shows a list of CodedItem values by their code, marks the one equal to the current selection,
 * and reports taps to an optional listener. The adapter keeps the selection itself and updates it
 * on each tap before the listener runs. setItems reconciles the held list with new data in three
 * passes. This gives RecyclerView individual remove, insert and move notifications instead of a
 * full reload.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.CodedItem;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter<T extends CodedItem> extends RecyclerView.Adapter<FilterAdapter.ItemViewHolder> {

    @Nullable
    private OnItemClickListener<T> itemClickListener;

    private final List<T> items = new ArrayList<>();

    /**
     * Matched with equals, so an item in new data shows as selected when it is equal to the
     * initial selection, not only when it is the same instance.
     */
    @Nullable
    private T selectedItem;

    public interface OnItemClickListener<K> {
        void onItemClick(@NonNull K item);
    }

    public FilterAdapter(@Nullable T currentSelection) {
        this.selectedItem = currentSelection;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selector, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final T item = items.get(position);
        holder.markView.setVisibility(View.INVISIBLE);
        holder.nameView.setText(item.getCode());
        // Both branches set the mark, the text colour and the selected state, because holders are
        // reused and would otherwise keep the previous row's look.
        if (selectedItem != null && selectedItem.equals(item)) {
            holder.markView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.icons));
            holder.itemView.setSelected(true);
        } else {
            holder.markView.setVisibility(View.INVISIBLE);
            holder.nameView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.dark));
            holder.itemView.setSelected(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is redrawn because the position of the previously marked row is
                // not tracked.
                selectedItem = item;
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(@Nullable OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    private void removeStaleItems(@NonNull List<T> newData) {
        // Walks backwards so that removing an index does not shift the rows still to be checked.
        for (int i = items.size() - 1; i >= 0; i--) {
            T item = items.get(i);
            if (!newData.contains(item)) {
                removeItem(i);
            }
        }
    }

    private void addNewItems(@NonNull List<T> newData) {
        for (int i = 0, size = newData.size(); i < size; i++) {
            T item = newData.get(i);
            if (!items.contains(item)) {
                // Inserts the item at its index in the new data; the reorder pass then corrects
                // any position this leaves off.
                insertItem(i, item);
            }
        }
    }

    private void reorderItems(@NonNull List<T> newData) {
        // Moves each item to its index in newData, going from the last index down and skipping
        // items already in place.
        for (int toPosition = newData.size() - 1; toPosition >= 0; toPosition--) {
            T item = newData.get(toPosition);
            int fromPosition = items.indexOf(item);

            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    // Updates the list in place (remove, insert, move) so the changes are animated
    public void setItems(@NonNull List<T> newData) {
        // Example: with items [A,B,C] and newData [C,A,D], removal drops B to give [A,C],
        // insertion puts D at 2 to give [A,C,D], and reordering moves A from 0 to 1 to give
        // [C,A,D]. The passes must run in this order, since reordering assumes every new item is
        // present and every stale one is gone.
        removeStaleItems(newData);
        addNewItems(newData);
        reorderItems(newData);
    }

    private T removeItem(int position) {
        T item = items.remove(position);
        notifyItemRemoved(position);
        return item;
    }

    private void insertItem(int position, T item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Implemented as a remove followed by an insert at toPosition, which is the single move that
     * notifyItemMoved reports.
     */
    private void moveItem(int fromPosition, int toPosition) {
        T item = items.remove(fromPosition);
        items.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final ImageView markView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tvName);
            markView = (ImageView) itemView.findViewById(R.id.ivMark);
        }
    }
}
