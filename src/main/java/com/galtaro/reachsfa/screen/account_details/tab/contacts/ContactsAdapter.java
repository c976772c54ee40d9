/*
 * Flattens an AccountContacts card into one list: a header, the account's own contacts, then, only
 * when other contacts exist, a second header followed by those contacts. View type 0 marks a
 * header and 1 marks a contact row. getItemCount, getItemViewType and onBindViewHolder use the
 * same position arithmetic, so all three must change together. Taps on contact rows go to an
 * optional listener with the contact's id and whether it came from the account's own list.
 */
package com.galtaro.reachsfa.screen.account_details.tab.contacts;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.attendeeview.InitialsFormatter;
import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.AccountContacts;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.helpers.ContactUtils;

class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final AccountContacts accountCard;
  private OnContactClickListener listener;

  public ContactsAdapter(final AccountContacts accountCard) {
    this.accountCard = accountCard;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    return viewType == 1 ?
        new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_contact, parent, false)) :
        new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_section, parent, false));
  }

  // Section headers sit at the top and right after the account contacts
  @Override
  public int getItemViewType(final int position) {
    // Example with 3 account contacts: positions 0 and 4 are headers and 1 to 3 are account
    // contacts. If there are no other contacts, getItemCount is 4, so position 4 never appears.
    return (position == 0 || position == accountCard.getContacts().size() + 1) ? 0 : 1;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

    if (getItemViewType(position) == 0) {
      SectionViewHolder holder = (SectionViewHolder) viewHolder;
      if (position == 0) {
        holder.titleView.setText("Account contacts");
      } else {
        holder.titleView.setText("Other contacts");
      }
    } else {

      Contact contact;

      final ContactViewHolder holder = (ContactViewHolder) viewHolder;

      final long contactId;
      final boolean accountContact;

      // Account contacts fill positions 1 to size, and other contacts start at size + 2. With 3
      // account contacts, position 5 maps to other-contacts index 0.
      if (position < accountCard.getContacts().size() + 1) {
        accountContact = true;
        contact = accountCard.getContacts().get(position - 1);
        holder.descriptionView.setText(ContactUtils.describeRoles(contact, ", "));
        holder.descriptionView.setVisibility(View.VISIBLE);
      } else {
        accountContact = false;
        contact = accountCard.getOtherContacts().get(position - (accountCard.getContacts().size() + 2));
        // The description is hidden explicitly because recycled holders may still show roles from
        // an earlier account contact.
        holder.descriptionView.setVisibility(View.GONE);
      }

      holder.nameView.setText(contact.getDisplayName());

      holder.initialsView.setText(InitialsFormatter.initialsOf(contact.getDisplayName()));

      // The id and flag are captured as finals for the click listener, while listener is read at
      // click time, so a listener set after binding still receives the click.
      contactId = contact.getId();

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          if (listener != null) {
            listener.onContactClick(contactId, accountContact, holder.initialsView);
          }
        }
      });

    }

  }

  public void setOnContactClickListener(final OnContactClickListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    // Example: 3 account and 2 other contacts give 3 + 2 + 2 = 7 rows. With no other contacts the
    // second header is dropped, giving 3 + 1 = 4, and an empty card still shows the single top
    // header.
    return accountCard.getOtherContacts().size() > 0 ?
        accountCard.getContacts().size() + accountCard.getOtherContacts().size() + 2 : accountCard.getContacts().size() + 1;
  }

  public class SectionViewHolder extends RecyclerView.ViewHolder {

    final TextView titleView;

    public SectionViewHolder(final View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.tvTitle);
    }

  }

  public class ContactViewHolder extends RecyclerView.ViewHolder {

    final TextView nameView;

    final TextView descriptionView;

    final TextView initialsView;

    public ContactViewHolder(final View itemView) {
      super(itemView);

      nameView = (TextView) itemView.findViewById(R.id.tvName);
      descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);
      initialsView = (TextView) itemView.findViewById(R.id.tvInitials);
    }
  }

  /**
   * sharedView is the tapped row's initials view. accountAssociation is true only for rows from
   * the account's own contact list.
   */
  public interface OnContactClickListener {

    void onContactClick(long contactId, final boolean accountAssociation, final View sharedView);

  }

}
