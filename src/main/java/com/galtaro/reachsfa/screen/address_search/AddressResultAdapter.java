/*
 * Holds the discovery results shown on the address screen, optionally preceded by a fixed "Current
 * location" row. updateResults compares a new page with the current list in three passes (remove,
 * insert, reorder). Each change is reported with fine-grained RecyclerView notify calls, so rows
 * animate instead of the whole list redrawing. When the extra row is shown, every list index is
 * shifted by one. Row clicks go to the AddressSelectionListener, which maps the row back to a
 * PlaceLink from the latest page.
 */
package com.galtaro.reachsfa.screen.address_search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.here.android.mpa.search.DiscoveryResult;
import com.here.android.mpa.search.DiscoveryResultPage;
import com.here.android.mpa.search.PlaceLink;

import java.util.ArrayList;
import java.util.List;

public class AddressResultAdapter extends RecyclerView.Adapter<AddressResultAdapter.AddressViewHolder> {

    /**
     * When true, adapter position 0 is the current-location row and result i sits at position i +
     * 1.
     */
    private final boolean showCurrentLocation;
    /**
     * The last page's items in display order. It is kept apart from resultPage so the diff passes
     * can edit it in place.
     */
    private final List<DiscoveryResult> results;
    /**
     * The latest page, which clicks read place links from. It is null until the first update, so
     * clicks before then do nothing.
     */
    private DiscoveryResultPage resultPage;
    private AddressSelectionListener listener;

    public AddressResultAdapter(boolean showCurrentLocation) {
        this.showCurrentLocation = showCurrentLocation;
        this.results = new ArrayList<>();
        this.resultPage = null;
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView descriptionView;
        private final ImageView iconView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvName);
            descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);
            iconView = (ImageView) itemView.findViewById(R.id.ivAddressIcon);
        }
    }

    @Override
    public void onBindViewHolder(final AddressViewHolder holder, int position) {
        // Example with the extra row: position 3 binds results.get(2).
        if (showCurrentLocation) {
            if (position == 0) {
                holder.titleView.setText("Current location");
                holder.descriptionView.setVisibility(View.GONE);
                holder.iconView.setImageResource(R.drawable.ic_my_location_white_24dp);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCurrentLocationSelected();
                        }
                    }
                });
            } else {
                final DiscoveryResult result = results.get(position - 1);

                holder.titleView.setText(result.getTitle());
                holder.descriptionView.setVisibility(View.VISIBLE);
                // Turns "<br/>" in the vicinity text into " - ". For example, "Street<br/>City" is
                // shown as "Street - City".
                holder.descriptionView.setText(result.getVicinity().replace("<br/>", " - "));
                holder.iconView.setImageResource(R.drawable.ic_location);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && resultPage != null) {
                            try {
                                // The position is read when the row is clicked, not when it was
                                // bound, so rows that have moved still map correctly. The minus
                                // one skips the current-location row. An index outside
                                // results is caught and only logged.
                                DiscoveryResult item = results.get(holder.getAdapterPosition() - 1);
                                if (item instanceof PlaceLink) {
                                    listener.onPlaceSelected((PlaceLink) item);
                                }
                            } catch (IndexOutOfBoundsException exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else {
            final DiscoveryResult result = results.get(position);
            holder.titleView.setText(result.getTitle());
            holder.descriptionView.setText(result.getVicinity().replace("<br/>", " - "));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && resultPage != null) {
                        try {
                            // Without the extra row, the adapter position is used directly as the
                            // result index. NO_POSITION, which is -1, also ends in the catch.
                            DiscoveryResult item = results.get(holder.getAdapterPosition());
                            if (item instanceof PlaceLink) {
                                listener.onPlaceSelected((PlaceLink) item);
                            }
                        } catch (IndexOutOfBoundsException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_address, parent, false));
    }

    // The "current location" entry, when shown, occupies the first row.
    @Override
    public int getItemCount() {
        return showCurrentLocation ? results.size() + 1 : results.size();
    }

    /**
     * Walks backwards so that removing index i never shifts indexes still to be visited. For
     * example, old [A,B,C] with new [C,A] removes B at index 1.
     */
    private void removeMissing(final List<DiscoveryResult> newData) {
        for (int i = results.size() - 1; i >= 0; i--) {
            final DiscoveryResult result = results.get(i);
            if (!newData.contains(result)) {
                removeResultAt(i);
            }
        }
    }

    /**
     * Inserts each missing item at its index in newData, using equals through contains. For
     * example, after removal old [A,C] with new [C,A,D] inserts D at 2, giving [A,C,D].
     */
    private void addNewResults(final List<DiscoveryResult> newData) {
        for (int i = 0, count = newData.size(); i < count; ++i) {
            final DiscoveryResult result = newData.get(i);
            if (!results.contains(result)) {
                insertResultAt(i, result);
            }
        }
    }

    /**
     * Walks target slots from last to first and moves each item into its slot. For example,
     * [A,C,D] toward [C,A,D]: D already sits at 2, A moves from 0 to 1 giving [C,A,D], and C is
     * then already at 0.
     */
    private void reorderResults(final List<DiscoveryResult> newData) {
        for (int toPosition = newData.size() - 1; toPosition >= 0; --toPosition) {
            final DiscoveryResult result = newData.get(toPosition);
            final int fromPosition = results.indexOf(result);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveResultAt(fromPosition, toPosition);
            }
        }
    }

    /**
     * The pass order matters. Removing first keeps insert indexes within range, and reordering
     * last sees the full set. A null page empties the list.
     */
    public void updateResults(DiscoveryResultPage resultPage) {
        this.resultPage = resultPage;
        final List<DiscoveryResult> items = resultPage != null ? resultPage.getItems() : new ArrayList<DiscoveryResult>();
        removeMissing(items);
        addNewResults(items);
        reorderResults(items);
    }

    private DiscoveryResult removeResultAt(int position) {
        final DiscoveryResult result = results.remove(position);
        // The list index is shifted past the current-location row before notifying.
        notifyItemRemoved(showCurrentLocation ? position + 1 : position);
        return result;
    }

    private void insertResultAt(int position, DiscoveryResult result) {
        results.add(position, result);
        notifyItemInserted(showCurrentLocation ? position + 1 : position);
    }

    private void moveResultAt(int fromPosition, int toPosition) {
        final DiscoveryResult result = results.remove(fromPosition);
        results.add(toPosition, result);
        // Both ends of the move get the same one-row shift.
        notifyItemMoved(showCurrentLocation ? fromPosition + 1 : fromPosition,
                showCurrentLocation ? toPosition + 1: toPosition);
    }

    public void setListener(AddressSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Row click callbacks. onCurrentLocationSelected fires only for the extra row at position 0.
     */
    public interface AddressSelectionListener {

        void onPlaceSelected(PlaceLink place);
        void onCurrentLocationSelected();
    }
}
