/*
 * Shows map search results in a RecyclerView. updateItems wraps a page of discovery results,
 * account addresses and customers into SearchItem rows, in that order, and brings the shown list
 * in line by removing, inserting and moving rows, with a matching notify call for each change.
 * bindItem chooses the title, subtitle, icon and click action from the row's wrapper type and
 * forwards clicks to the ItemListener given to setListener. The items list and discoveryPage are
 * shared between updateItems and the click handlers, which read them when the click happens.
 */
package com.galtaro.reachsfa.screen.mapper.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.here.android.mpa.search.DiscoveryResult;
import com.here.android.mpa.search.DiscoveryResultPage;
import com.here.android.mpa.search.PlaceLink;

import java.util.ArrayList;
import java.util.List;

class SearchAdapter extends RecyclerView.Adapter {
    /**
     * Rows currently shown; every change goes through removeItemAt, insertItem or moveItem so the
     * RecyclerView is told about it.
     */
    private final List<SearchItem> items = new ArrayList<>();
    /**
     * Last page passed to updateItems, possibly null; discovery rows ignore clicks while it is
     * null.
     */
    private DiscoveryResultPage discoveryPage = null;

    /**
     * Receives the model object behind a tapped row; implementations are called only when a
     * listener has been set.
     */
    public interface ItemListener {
        void onPlaceClicked(PlaceLink placeLink);

        void onAddressClicked(Account address);

        void onCustomerClicked(Customer customer);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Every row uses the single holder type built by onCreateViewHolder, so the cast always
        // holds.
        bindItem((ItemViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Helper for creating an ItemViewHolder.
     */
    public ItemViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        // Passing false attaches nothing yet; the RecyclerView adds the view itself, while parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_address, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Helper for binding a ViewHolder to a list item.
     */
    public void bindItem(final ItemViewHolder viewHolder, int position) {
        // Holders are recycled, so each branch sets visibility, text, icon and click listener
        // again instead of relying on earlier values.
        SearchItem item = items.get(position);
        if (item instanceof AddressItem) {
            final Account account = (Account) item.getItem();
            viewHolder.titleView.setText(account.getCustomer().getName());
            // Set back to visible because a customer row with no primary contact may have hidden
            // it earlier.
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
            // The subtitle is formatted from the account's name and number through the acc_no
            // string resource.
            viewHolder.subtitleView.setText(viewHolder.itemView.getContext().getString(R.string.acc_no, account.getAccountName(), account.getAccountNumber()));
            viewHolder.iconView.setImageResource(R.drawable.ic_a_circle);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddressClicked(account);
                    }
                }
            });

        } else if (item instanceof CustomerItem) {
            final Customer customer = (Customer) item.getItem();
            viewHolder.titleView.setText(customer.getName());
            // When no primary contact is found, the subtitle is hidden rather than left with a
            // recycled row's text.
            final Contact contact = ContactUtils.findPrimaryContact(customer.getContacts());
            if (contact != null) {
                viewHolder.subtitleView.setText(contact.getDisplayName());
                viewHolder.subtitleView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.subtitleView.setVisibility(View.GONE);
            }
            viewHolder.iconView.setImageResource(R.drawable.ic_p_circle);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCustomerClicked(customer);
                    }
                }
            });

        } else if (item instanceof DiscoveryItem) {
            final DiscoveryResult discoveryResult = (DiscoveryResult) item.getItem();
            viewHolder.titleView.setText(discoveryResult.getTitle());
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
            // Line break markup in the vicinity text is turned into " - " so the address fits on
            // one line.
            viewHolder.subtitleView.setText(discoveryResult.getVicinity().replace("<br/>", " - "));
            viewHolder.iconView.setImageResource(R.drawable.ic_location);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped unless a listener is set and a discovery page is
                    // currently held; results that are not PlaceLinks are also dropped.
                    if (listener != null && discoveryPage != null) {
                        // Only rows whose discovery result is a place link open a place.
                        if (discoveryResult instanceof PlaceLink) {
                            listener.onPlaceClicked((PlaceLink) discoveryResult);
                        }
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Walks from the end so that removing index i does not shift the indices still to be visited.
     */
    private void removeStaleItems(List<SearchItem> desiredItems) {
        for (int i = items.size() - 1; i >= 0; i--) {
            SearchItem item = items.get(i);
            if (!desiredItems.contains(item)) {
                removeItemAt(i);
            }
        }
    }

    /**
     * Runs after stale rows are gone, so every desired item before i is already in the list and
     * index i never exceeds the list size.
     */
    private void addMissingItems(List<SearchItem> desiredItems) {
        for (int i = 0, size = desiredItems.size(); i < size; i++) {
            SearchItem item = desiredItems.get(i);
            if (!items.contains(item)) {
                insertItem(i, item);
            }
        }
    }

    /**
     * Fixes slots from the last one backwards; a move from an earlier index to i shifts only the
     * entries between them, so slots after i stay as already set.
     */
    private void reorderItems(List<SearchItem> desiredItems) {
        for (int i = desiredItems.size() - 1; i >= 0; i--) {
            SearchItem item = desiredItems.get(i);
            int currentPosition = items.indexOf(item);

            // Skips items that are absent or already in place, so no move notification is sent for
            // them.
            if (currentPosition < 0 || currentPosition == i) continue;

            moveItem(currentPosition, i);
        }
    }

    /**
     * Holds the row's title, subtitle and icon views, looked up once when the row is created.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView subtitleView;
        private final ImageView iconView;

        public ItemViewHolder(final View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.tvName);
            subtitleView = (TextView) view.findViewById(R.id.tvDescription);
            iconView = (ImageView) view.findViewById(R.id.ivAddressIcon);
        }
    }

    /**
     * The wrappers are created anew on every call and the shown item classes inherit
     * Object.equals, so no old row matches a new one: each update removes every row and then
     * inserts the whole new list.
     */
    public void updateItems(final DiscoveryResultPage discoveryResultPage,
                            final List<Account> accountAddresses, List<Customer> customers) {
        this.discoveryPage = discoveryResultPage;

        final List<SearchItem> desiredItems = new ArrayList<>();

        // First, let's map all of our items to SearchItems
        // Add discovery results
        if (discoveryResultPage != null) {
            for (DiscoveryResult discoveryResult : discoveryResultPage.getItems()) {
                desiredItems.add(new DiscoveryItem(discoveryResult));
            }
        }

        // Add addresses
        for (Account address : accountAddresses) {
            desiredItems.add(new AddressItem(address));
        }

        // Add customers.
        for (Customer customer : customers) {
            desiredItems.add(new CustomerItem(customer));
        }

        // Now we'll reorder/add/remove items accordingly
        removeStaleItems(desiredItems);
        // Removal must come first. For example, items [A, B] and desired [B, C]: removing A leaves
        // [B], then C is inserted at index 1, giving [B, C] with nothing left to move.
        addMissingItems(desiredItems);
        reorderItems(desiredItems);
    }

    private SearchItem removeItemAt(int index) {
        SearchItem item = items.remove(index);
        // The notify calls follow each list change so the RecyclerView animates the same index the
        // list used.
        notifyItemRemoved(index);
        return item;
    }

    private void insertItem(int index, SearchItem item) {
        items.add(index, item);
        notifyItemInserted(index);
    }

    private void moveItem(int fromPosition, int toPosition) {
        // Remove then add at toPosition gives the same final order that notifyItemMoved describes
        // for these two indices.
        SearchItem oldItem = items.remove(fromPosition);
        items.add(toPosition, oldItem);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * May be null; every click handler checks it before calling.
     */
    private ItemListener listener;

    public void setListener(final ItemListener listener) {
        this.listener = listener;
    }
}
