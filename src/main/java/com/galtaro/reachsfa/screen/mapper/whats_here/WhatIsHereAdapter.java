/*
 * Shows WhatIsHereItem entries as RecyclerView rows with a title, an optional subtitle and a badge
 * chosen by item type. The list comes from the constructor, and a click listener set before
 * binding is attached to each row as it is bound.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;

import java.util.ArrayList;

public class WhatIsHereAdapter extends RecyclerView.Adapter<WhatIsHereAdapter.ItemViewHolder> {

    /**
     * Held by reference; the caller's later changes appear only after a RecyclerView notify call.
     */
    private ArrayList<WhatIsHereItem> items;
    private OnItemClickListener listener;

    public WhatIsHereAdapter(ArrayList<WhatIsHereItem> items) {
        this.items = items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_whats_here_account_prospect, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final WhatIsHereItem item = items.get(position);
        holder.titleText.setText(item.getTitle());
        // The subtitle view is GONE, taking no space, when the subtitle is null or empty; a
        // subtitle of only spaces still shows. The text is set even while hidden.
        holder.descriptionText.setVisibility(item.getSubtitle() != null && item.getSubtitle().length() > 0 ? View.VISIBLE : View.GONE);
        holder.descriptionText.setText(item.getSubtitle());
        // item type selects the account or prospect badge
        switch (item.getType()) {
            // Types other than 1 and 2 leave the icon the view already had.
            case 1:
                holder.typeIcon.setImageResource(R.drawable.ic_a_circle);
                break;
            case 2:
                holder.typeIcon.setImageResource(R.drawable.ic_p_circle);
                break;
        }
        // The captured final item makes a click report the item bound at that time.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the icon and both TextViews once per inflated row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView typeIcon;
        private TextView descriptionText;
        private TextView titleText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            typeIcon = (ImageView) itemView.findViewById(R.id.ivType);
            descriptionText = (TextView) itemView.findViewById(R.id.tvDescription);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Affects only rows bound after this call.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(WhatIsHereItem item);
    }
}
