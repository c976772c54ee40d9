/*
 * Shows contacts as rows with initials and a name, and tracks which contact ids are selected,
 * either by toggling checkboxes or with a single mark. The selection lives in a Set<Long> handed
 * in by the caller and changed in place, and every change calls the SelectionListener. The rows
 * are a private copy of the given items. updateContacts edits that copy in three passes (remove,
 * insert, reorder) and sends item-level notifications so RecyclerView can animate the changes.
 * visibleContacts is the same list object as contacts, so both names always see the same rows.
 */
package com.galtaro.reachsfa.screen.attendee;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.attendeeview.InitialsFormatter;
import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.Contact;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AttendeeAdapter
        extends
        RecyclerView.Adapter<AttendeeAdapter.AttendeeViewHolder> {

    private final List<Contact> contacts;
    private final List<Contact> visibleContacts;
    /**
     * The constructor replaces this initial empty set with its argument, so the caller's set is
     * the one that gets changed.
     */
    private Set<Long> selectedIds = new LinkedHashSet<>();
    private SelectionListener listener;
    private boolean singleSelect;

    public class AttendeeViewHolder extends RecyclerView.ViewHolder {

        private final TextView initialsView;
        private final TextView nameView;
        private final ImageView markView;
        private final CheckBox checkBox;

        public AttendeeViewHolder(View itemView) {
            super(itemView);
            markView = (ImageView) itemView.findViewById(R.id.ivMark);
            initialsView = (TextView) itemView.findViewById(R.id.tvInitials);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }

    public AttendeeAdapter(List<Contact> items, Set<Long> selected, boolean isSingleSelect) {
        // Copies the items so the adapter can insert and remove rows even when the caller passes a
        // fixed-size list such as Arrays.asList.
        contacts = new ArrayList<>(items);
        visibleContacts = contacts;
        selectedIds = selected;
        singleSelect = isSingleSelect;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public AttendeeViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
        return new AttendeeViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.item_attendee, parent,
                false));
    }

    @Override
    public void onBindViewHolder(final AttendeeViewHolder holder, int position) {
        final Contact contact = visibleContacts.get(position);
        holder.initialsView.setText(InitialsFormatter.initialsOf(contact
                .getDisplayName()));
        holder.nameView.setText(contact.getDisplayName());

        if (singleSelect){
            holder.checkBox.setVisibility(View.GONE);
            // Single-select shows the mark image instead of a checkbox. The click listener is set
            // again on every bind because holders are recycled across contacts.
            holder.markView.setVisibility(selectedIds.contains(contact.getId()) ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing first keeps at most one id selected, and notifyDataSetChanged
                    // rebinds every row so the previous mark disappears.
                    selectedIds.clear();
                    selectedIds.add(contact.getId());
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }
            });
        }
        else {
            holder.checkBox.setChecked(selectedIds.contains(contact.getId()));
            holder.markView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the id's membership, then rebinds all rows rather than just this
                    // one.
                    if (selectedIds.contains(contact.getId())) {
                        selectedIds.remove(contact.getId());
                    } else {
                        selectedIds.add(contact.getId());
                    }
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }
            });
        }
    }

    public long getSelectedCount() {
        return selectedIds.size();
    }

    public long[] getSelectedIds() {
        long[] result = new long[selectedIds.size()];
        int index = 0;
        for (Long selId : selectedIds) {
            result[index++] = selId;
        }
        return result;
    }

    /**
     * Returns the first row, in list order, whose id is selected, or null when no shown row is
     * selected.
     */
    public Contact getSelectedContact(){
        for (Contact contact : visibleContacts) {
            if (selectedIds.contains(contact.getId())) {
                return contact;
            }
        }
        return null;
    }

    public Contact[] getSelectedContacts() {
        // Slots follow the set's iteration order, which is insertion order when the set is the
        // presenter's LinkedHashSet. An id with no matching row leaves its slot null.
        Contact[] contacts = new Contact[selectedIds.size()];
        ArrayList<Long> ids = new ArrayList<Long>(selectedIds);
        for (int i = 0; i < ids.size(); i++) {
            for (Contact c : this.contacts) {
                if (c.getId() == ids.get(i)) {
                    contacts[i] = c;
                    break;
                }
            }
        }
        return contacts;
    }

    @Override
    public int getItemCount() {
        return visibleContacts.size();
    }

    private void removeMissing(List<Contact> contacts) {
        // Walks backwards so removing index i never shifts entries not yet visited; membership is
        // decided by Contact.equals.
        for (int i = this.contacts.size() - 1; i >= 0; i--) {
            final Contact contact = this.contacts.get(i);
            if (!contacts.contains(contact)) {
                removeAt(i);
            }
        }
    }

    private void addNew(List<Contact> contacts) {
        final int count = contacts.size();
        for (int i = 0; i < count; i++) {
            final Contact contact = contacts.get(i);
            if (!this.contacts.contains(contact)) {
                // Inserts at the contact's index in the target list, and reorder then corrects any
                // positions still out of place.
                insertAt(i, contact);
            }
        }
    }

    private void reorder(List<Contact> contacts) {
        for (int i = contacts.size() - 1; i >= 0; i--) {
            final Contact contact = contacts.get(i);
            final int oldIndex = this.contacts.indexOf(contact);
            if (oldIndex >= 0 && oldIndex != i) {
                moveItem(oldIndex, i);
            }
        }
    }

    // Brings the shown list in line with the given one using item-level change notifications.
    public void updateContacts(List<Contact> models) {
        // Example: shown [A, B, C] and target [C, A]. removeMissing drops B, giving [A, C]; addNew
        // finds nothing to add; reorder moves A from 0 to 1, giving [C, A].
        removeMissing(models);
        addNew(models);
        reorder(models);
    }

    private Contact removeAt(int position) {
        final Contact contact = contacts.remove(position);
        notifyItemRemoved(position);
        return contact;
    }

    private void insertAt(int position, Contact contact) {
        contacts.add(position, contact);
        notifyItemInserted(position);
    }

    private void moveItem(int fromPosition, int toPosition) {
        final Contact contact = contacts.remove(fromPosition);
        contacts.add(toPosition, contact);
        // Notifies after the list has changed, so RecyclerView reads the updated contents.
        notifyItemMoved(fromPosition, toPosition);
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }
}
