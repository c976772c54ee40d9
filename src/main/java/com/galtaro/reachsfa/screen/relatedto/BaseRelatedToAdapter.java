/*
 * Base RecyclerView adapter for the related-to lists, holding the row layout, the selected-row
 * highlight and the click handling that the account and prospect lists share. Subclasses own the
 * data: they supply getItemId, getItemCount and updateItems, and call super.bindItem before
 * filling in the row text. The selected row is tracked by item id rather than by position, so the
 * highlight follows the item when rows move. Selecting a row rebinds every row and reports the id
 * to the listener.
 */
package com.galtaro.reachsfa.screen.relatedto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Customer;

import java.util.List;

public abstract class BaseRelatedToAdapter extends RecyclerView.Adapter {

    /**
     * The colors and the type icon are resolved once from the context in the constructor and
     * reused for every row.
     */
    private final int darkTextColor;
    private final int greyTextColor;
    private final int iconColor;
    private final Drawable typeIcon;

    /**
     * -1 means no row is highlighted, as long as no item reports that id.
     */
    private long selectedId = -1;

    /**
     * When true, tapping a row marks it as selected, and the more button is hidden.
     */
    private boolean selectable = false;

    /**
     * Optional; each callback checks it for null before use.
     */
    protected OnItemClickListener listener;

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    BaseRelatedToAdapter(Context context, RelatedToType type, boolean selectable) {
        darkTextColor = ActivityCompat.getColor(context, R.color.dark);
        greyTextColor = ActivityCompat.getColor(context, R.color.steel_grey);
        iconColor = ActivityCompat.getColor(context, R.color.icons);
        typeIcon = ActivityCompat.getDrawable(context,
                type == RelatedToType.ACCOUNT ? R.drawable.ic_a_circle_white : R.drawable.ic_p_circle_white);
        this.selectable = selectable;
    }

    public void setSelectedId(long id) {
        selectedId = id;
        notifyDataSetChanged();
    }

    public ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ItemViewHolder(inflater.inflate(R.layout.item_account, parent, false));
    }

    public abstract <T> void updateItems(List<T> items);

    public void bindItem(final ItemViewHolder holder, int position) {
        // Both branches set visibility, colors and selected state explicitly, because recycled
        // holders would otherwise keep the previous row's look.
        if (selectedId == getItemId(position)) {
            holder.mark.setVisibility(View.VISIBLE);
            holder.title.setTextColor(iconColor);
            holder.description.setTextColor(iconColor);
            holder.itemView.setSelected(true);
        } else {
            holder.mark.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(darkTextColor);
            holder.description.setTextColor(greyTextColor);
            holder.itemView.setSelected(false);
        }
        holder.moreButton.setVisibility(selectable ?  View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A holder whose item was removed or is still awaiting layout has no position, so
                // the click is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                if (selectable) {
                    selectedId = getItemId(holder.getAdapterPosition());
                    // The whole list is rebound so that the previously highlighted row loses its
                    // mark.
                    notifyDataSetChanged();
                    if (listener != null)
                        listener.onIdSelected(selectedId);
                } else {
                    if (listener != null)
                        listener.onIdSelected(getItemId(holder.getAdapterPosition()));
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Inner rather than static so each new holder can take the adapter's type icon; every holder
     * gets that same Drawable instance.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView description;
        private final ImageView mark;
        private final ImageView type;
        private final ImageView moreButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.tvTitle);
            description = (TextView)itemView.findViewById(R.id.tvDescription);
            mark = (ImageView)itemView.findViewById(R.id.ivMark);
            type = (ImageView)itemView.findViewById(R.id.ivType);
            type.setImageDrawable(typeIcon);
            moreButton = (ImageView)itemView.findViewById(R.id.btnMore);
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getDescription() {
            return description;
        }

        public ImageView getMoreButton() {
            return moreButton;
        }
    }

    /**
     * onIdSelected comes from tapping a row; the other two come from a row's more button, which is
     * passed as the anchor view.
     */
    public interface OnItemClickListener {

        void onIdSelected(long id);

        void onCustomerClicked(Customer customer, View anchor);

        void onAccountClicked(Account account, View anchor);

    }

}
