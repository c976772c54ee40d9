/*
 * Shows prospect customers in the shared related-to rows, titled by the customer's name with the
 * primary contact's display name underneath. Like the account adapter, it keeps a private copy of
 * its list and brings it in line with new data in three passes. It removes what is gone, inserts
 * what is new at its target index, then moves items into the new order, and each step fires a
 * fine-grained RecyclerView notification.
 */
package com.galtaro.reachsfa.screen.relatedto;

import android.content.Context;
import android.view.View;

import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.helpers.ContactUtils;

import java.util.ArrayList;
import java.util.List;

public class ProspectsAdapter extends BaseRelatedToAdapter {

    private final List<Customer> prospects;

    public ProspectsAdapter(Context context, RelatedToType type, List<Customer> prospects, boolean selectable) {
        super(context, type, selectable);
        // The list is copied so that later changes to the caller's list cannot reach the adapter
        // without a matching notification.
        this.prospects = new ArrayList<>(prospects);
    }

    @Override
    public void bindItem(final ItemViewHolder holder, int position) {
        super.bindItem(holder, position);
        final Customer customer = prospects.get(holder.getAdapterPosition());
        holder.getTitle().setText(customer.getName());
        Contact[] contacts = customer.getContacts();
        // Visibility is set in both branches because recycled holders would otherwise keep a
        // description shown or hidden by an earlier row.
        if (contacts != null && contacts.length > 0) {
            Contact mainContact = ContactUtils.findPrimaryContact(customer.getContacts());
            // The text is cleared when no primary contact is found so that a recycled row does not
            // show another customer's contact.
            if (mainContact != null)
                holder.getDescription().setText(mainContact.getDisplayName());
            else
                holder.getDescription().setText("");
            holder.getDescription().setVisibility(View.VISIBLE);
        } else {
            holder.getDescription().setVisibility(View.GONE);
        }
        holder.getMoreButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCustomerClicked(customer, holder.getMoreButton());
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return prospects.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return prospects.size();
    }

    private void removeMissing(List<Customer> newItems) {
        // Walks backwards so that removals do not shift the indexes still to be visited.
        for (int i = prospects.size() - 1; i >= 0; i--) {
            if(!newItems.contains(prospects.get(i))) {
                removeAt(i);
            }
        }
    }

    private void addNew(List<Customer> newItems) {
        int count = newItems.size();
        // By now every remaining item is in the new list, so inserting at index i puts the item
        // where the new list has it; e.g. current [A] and new [B, A] inserts B at 0.
        for (int i = 0; i < count; i++) {
            Customer item = newItems.get(i);
            if(!prospects.contains(item)) {
                insertAt(i, item);
            }
        }
    }

    private void moveToMatch(List<Customer> newItems) {
        // Working from the end, each item is moved to its index in the new list; e.g. current [C,
        // A] and new [A, C] moves C from 0 to 1.
        for (int i = newItems.size() - 1; i >= 0; i--) {
            Customer model = newItems.get(i);
            int oldPosition = prospects.indexOf(model);
            if(oldPosition >= 0 && oldPosition != i) {
                moveItem(oldPosition, i);
            }
        }
    }

    private Customer removeAt(int position) {
        Customer item = prospects.remove(position);
        notifyItemRemoved(position);
        return item;
    }

    private void insertAt(int position, Customer item) {
        prospects.add(position, item);
        notifyItemInserted(position);
    }

    private void moveItem(int fromPosition, int toPosition) {
        Customer item = prospects.remove(fromPosition);
        prospects.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public <T> void updateItems(List<T> items) {
        removeMissing((List<Customer>) items);
        addNew((List<Customer>) items);
        moveToMatch((List<Customer>) items);
    }

}
