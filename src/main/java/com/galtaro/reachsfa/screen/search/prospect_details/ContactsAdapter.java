/*
 * Lays out a customer's contacts as one flat RecyclerView list. The list holds a "Main contacts"
 * header and the main contacts, then an "Other contacts" header and those contacts, but the second
 * part appears only when other contacts exist. getItemViewType, getItemCount and onBindViewHolder
 * all use the same position arithmetic over the two lists, so a change to one must be matched in
 * the others. Taps on a contact row go to an optional OnContactClickListener with the contact's id
 * and which list it came from.
 */
package com.galtaro.reachsfa.screen.search.prospect_details;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.attendeeview.InitialsFormatter;
import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.helpers.ContactUtils;

import java.util.List;

class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Contact> mainContacts;
    private final List<Contact> otherContacts;

    /**
     * Optional and read only when a row is tapped, so a listener set after rows are bound still
     * receives clicks.
     */
    private OnContactClickListener listener;

    public ContactsAdapter(List<Contact> mainContacts, List<Contact> otherContacts) {
        this.mainContacts = mainContacts;
        this.otherContacts = otherContacts;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a contact row; any other type gets the section header layout.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_contact, parent, false);
            return new ContactViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_section, parent, false);
            return new SectionViewHolder(v);
        }
    }

    // Section headers (type 0) sit at the top and right after the main contacts.
    @Override public int getItemViewType(final int position) {
        // Example with 2 main and 3 other contacts: positions 0 and 3 are headers. With no other
        // contacts, position 1 + size is past getItemCount and is never asked for. With no main
        // contacts, positions 0 and 1 are both headers.
        if (position == 0|| position == 1 + mainContacts.size()) {
            return 0;
        }
        return 1;
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        public SectionViewHolder(final View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tvTitle);
        }
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView descriptionView;
        final TextView initialsView;

        public ContactViewHolder(final View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tvName);
            descriptionView = (TextView) view.findViewById(R.id.tvDescription);
            initialsView = (TextView) view.findViewById(R.id.tvInitials);
        }
    }

    public int getMainContactCount() {
        return mainContacts.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            SectionViewHolder h = (SectionViewHolder) holder;
            if (position == 0) {
                h.titleView.setText("Main contacts");
            } else {
                h.titleView.setText("Other contacts");
            }
        } else {
            final ContactViewHolder h = (ContactViewHolder) holder;
            final boolean isMainContact;
            Contact contact;
            // Main contacts sit at positions 1 to size, shifted by one header. Other contacts are
            // shifted by both headers, so with 2 main contacts position 4 maps to otherContacts
            // index 0.
            if (position < this.mainContacts.size() + 1) {
                isMainContact = true;
                contact = this.mainContacts.get(position - 1);
                h.descriptionView.setText(ContactUtils.describeRoles(contact, ", "));
                // Set VISIBLE explicitly because a recycled holder may have had its description
                // hidden by an earlier other-contact bind.
                h.descriptionView.setVisibility(View.VISIBLE);
            } else {
                isMainContact = false;
                contact = this.otherContacts.get(position - 2 - this.mainContacts.size());
                h.descriptionView.setVisibility(View.GONE);
            }
            h.nameView.setText(contact.getDisplayName());
            h.initialsView.setText(InitialsFormatter.initialsOf(contact.getDisplayName()));
            // Copied into finals for the anonymous listener. Rebinding the holder replaces the
            // listener, so a tap reports the contact currently shown.
            final long contactId = contact.getId();
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (listener != null) {
                        // The initials view is passed as the view argument of the callback.
                        listener.onContactClick(contactId, isMainContact, h.initialsView);
                    }
                }
            });
        }
    }

    public void setOnContactClickListener(OnContactClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Two headers when other contacts exist, otherwise only the main header. With 2 main and 3
        // others the count is 7; with 2 main and none it is 3; with both lists empty it is 1.
        if (otherContacts.size() > 0) {
            return mainContacts.size() + otherContacts.size() + 2;
        } else {
            return mainContacts.size() + 1;
        }
    }

    public interface OnContactClickListener {
        void onContactClick(long id, boolean isMainContact, View view);
    }
}
