/*
 * RecyclerView adapter that shows one checkbox row per ContactType and keeps the set of ticked
 * types. Tapping a row toggles its type in the set, updates the checkbox and notifies the
 * listener. The owner reads the same set back through getSelectedContactTypes.
 */
package com.galtaro.reachsfa.screen.contact.new_contact.contact_type;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galtaro.reachsfa.R;

import java.util.HashSet;
import java.util.Set;

class ContactTypesAdapter extends RecyclerView.Adapter<ContactTypesAdapter.ContactTypeViewHolder> {

    private ContactType[] contactTypes;
    private Set<ContactType> selectedContactTypes;

    private ContactTypeSelectionListener selectionListener;

    ContactTypesAdapter() {
        // Rows follow the enum's declaration order, so position 0 is BILLING and position 2 is
        // DAY_TO_DAY.
        contactTypes = ContactType.values();
        selectedContactTypes = new HashSet<>(contactTypes.length);
    }

    @Override
    public ContactTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_type, parent,
                false));
    }

    @Override
    public void onBindViewHolder(final ContactTypeViewHolder holder, int position) {
        ContactType contactType = contactTypes[position];
        holder.titleView.setText(contactType.getTitle());
        // Each bind sets the checkbox from the set, so a recycled row never shows a stale tick.
        holder.checkBox.setChecked(selectedContactTypes.contains(contactType));

        // Click handling is installed only if a listener is present at bind time.
        if (selectionListener != null) {
            final ContactType currentContactType = contactType;

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The set is the source of truth. The checkbox is updated by hand here instead
                    // of rebinding the row.
                    if (selectedContactTypes.contains(currentContactType)) {
                        selectedContactTypes.remove(currentContactType);

                        holder.checkBox.setChecked(false);
                    } else {
                        selectedContactTypes.add(currentContactType);

                        holder.checkBox.setChecked(true);
                    }

                    selectionListener.onContactTypeSelected();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return contactTypes.length;
    }

    /**
     * Returns the live set, so the caller sees later taps and can change the selection directly.
     */
    public Set<ContactType> getSelectedContactTypes() {
        return selectedContactTypes;
    }

    public void setSelectedContactTypes(Set<ContactType> selectedContactTypes) {
        // Keeps the caller's set itself rather than a copy. Rows already on screen show the new
        // selection only after they are rebound.
        this.selectedContactTypes = selectedContactTypes;
    }

    public void setSelectionListener(ContactTypeSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public class ContactTypeViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private CheckBox checkBox;

        public ContactTypeViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }

    public interface ContactTypeSelectionListener {
        void onContactTypeSelected();
    }
}
