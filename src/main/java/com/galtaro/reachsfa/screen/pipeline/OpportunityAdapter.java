/*
 * Backs the pipeline list with a RecyclerView adapter over OpportunityDetails rows. Each row shows
 * the stage, reference number and title, plus either prospect or account details, and row taps and
 * overflow taps go to an optional OpportunityListener. setItems reconciles the held list against a
 * new one in three passes (remove, insert, then replace), each paired with a fine-grained notify
 * call. In selection mode every row shares one selectedId: tapping a row stores its id, tells the
 * listener only when the id changes, and rebinds every row so the check mark moves.
 */
package com.galtaro.reachsfa.screen.pipeline;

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
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.OpportunityStage;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.model.helpers.ContactUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Only one view type exists, so the cast in onBindViewHolder holds because onCreateViewHolder only
 * ever produces OpportunityViewHolder instances.
 */
public class OpportunityAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order; every change made by setItems goes through removeItem, insertItem or
     * the set in updateExistingItems, each followed by a notify call.
     */
    private List<OpportunityDetails> items = new ArrayList<>();
    /**
     * Read at bind time, and the setter does not notify, so a change shows only on rows bound
     * afterwards.
     */
    private boolean selectionEnabled = false;
    /**
     * Starts at 0, so no row shows a check mark until a row is tapped, unless an opportunity has
     * id 0.
     */
    private long selectedId = 0;
    @Nullable
    private OpportunityListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOpportunityViewHolder((OpportunityViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOpportunityViewHolder(parent, viewType);
    }

    public OpportunityViewHolder createOpportunityViewHolder(ViewGroup parent, int viewType) {
        return new OpportunityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opportunity, parent, false));
    }

    public void bindOpportunityViewHolder(OpportunityViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Iterates backwards so that removing an item does not shift the indices still to be visited.
     * Matching relies on OpportunityDetails.equals.
     */
    private void removeMissingItems(List<OpportunityDetails> newItems) {
        //If item is not in newItems then delete it from items
        for (int i = items.size() - 1; i >= 0; i--) {
            final OpportunityDetails item = items.get(i);
            if (!newItems.contains(item)) {
                removeItem(i);
            }
        }
    }

    /**
     * Walks newItems in order and inserts each unseen item at its index there. Because
     * removeMissingItems already ran, items holds only entries also in newItems: items [A,C] with
     * newItems [A,B,C] inserts B at 1, giving [A,B,C].
     */
    private void insertNewItems(List<OpportunityDetails> newItems) {
        //If item is not in items then insert it at position i
        int count = newItems.size();
        for (int i = 0; i < count; i++) {
            final OpportunityDetails item = newItems.get(i);
            if (!items.contains(item)) {
                insertItem(i, item);
            }
        }
    }

    /**
     * Replaces each stored element with the newItems instance that equals it, so the row shows the
     * newest object, and notifies index i of newItems. indexOf gives -1 for an absent item and set
     * would then throw, so every newItems entry must already be in items when this runs.
     */
    private void updateExistingItems(List<OpportunityDetails> newItems) {
        //Update existing items
        for (int i = newItems.size() - 1; i >= 0; i--) {
            final OpportunityDetails item = newItems.get(i);
            items.set(items.indexOf(item), item);
            notifyItemChanged(i);
        }
    }

    private OpportunityDetails removeItem(int position) {
        final OpportunityDetails model = items.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void insertItem(int position, OpportunityDetails model) {
        items.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Removal runs first so insertion indices line up with newItems, and the update pass runs last
     * so indexOf finds every entry. Example: items [A,B] and newItems [A,C] removes B, inserts C
     * at 1, then replaces both in place.
     */
    public void setItems(List<OpportunityDetails> newItems) {
        removeMissingItems(newItems);
        insertNewItems(newItems);
        updateExistingItems(newItems);
    }

    public void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
    }

    public void setListener(@Nullable OpportunityListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter calls these only while a listener is set; otherwise taps are ignored.
     */
    public interface OpportunityListener {
        void onOpportunitySelected(@NonNull OpportunityDetails opportunity);
        void onOpportunityMenuClicked(@NonNull OpportunityDetails opportunity, ImageView anchorView);
    }

    public class OpportunityViewHolder extends RecyclerView.ViewHolder {

        private final ImageView moreButton;
        private TextView stageText;
        private TextView referenceNumberText;
        private TextView nameText;
        private TextView detailsText1;
        private TextView detailsText2;
        private ImageView markImage;
        private ImageView checkMarkImage;

        /**
         * Looks up the child views once per holder, so bind only sets their contents.
         */
        public OpportunityViewHolder(View itemView) {
            super(itemView);
            stageText = (TextView) itemView.findViewById(R.id.tvOpportunityStage);
            referenceNumberText = (TextView) itemView.findViewById(R.id.tvOpportunityReferenceNumber);
            nameText = (TextView) itemView.findViewById(R.id.tvOpportunityName);
            detailsText1 = (TextView) itemView.findViewById(R.id.tvDetails1);
            detailsText2 = (TextView) itemView.findViewById(R.id.tvDetails2);
            markImage = (ImageView) itemView.findViewById(R.id.ivMark);
            checkMarkImage = (ImageView) itemView.findViewById(R.id.ivCheckMark);
            moreButton = (ImageView) itemView.findViewById(R.id.btnMore);
        }

        /**
         * Holders are recycled, so visibility and click listeners are set on each branch to
         * overwrite whatever the previous row left behind.
         */
        void bind(final OpportunityDetails opportunity) {
            OpportunityStage stage = opportunity.getStage();

            stageText.setText(stage.getName());
            // stage.getColor() is passed as a color resource id and resolved against the row's
            // context.
            stageText.setTextColor(ContextCompat.getColor(itemView.getContext(), stage.getColor()));

            // The string resource is a format pattern filled with the reference number, using the
            // device's default locale.
            referenceNumberText.setText(String.format(Locale.getDefault(), itemView.getContext().getString(R.string.ref_num_opportunity_list), opportunity.getReferenceNumber()));

            nameText.setText(opportunity.getTitle());

            Account account = opportunity.getAccount();
            Customer customer = opportunity.getCustomer();
            // No account but a customer counts as a prospect. The row gets the ic_p_circle icon
            // and the customer name, and shows the primary contact's name only when ContactUtils
            // finds one; otherwise the second line is removed from layout.
            if (account == null && customer != null) {
                //Prospect
                detailsText1.setText(customer.getName());

                markImage.setImageResource(R.drawable.ic_p_circle);
                Contact contact = ContactUtils.findPrimaryContact(customer.getContacts());
                if (contact != null) {
                    detailsText2.setText(contact.getDisplayName());
                    detailsText2.setVisibility(View.VISIBLE);
                } else {
                    detailsText2.setVisibility(View.GONE);
                }

            } else if (account != null) {
                // With an account, the second line is always shown with account name and number
                // through the acc_no format, under the ic_a_circle icon.
                detailsText1.setText(account.getCustomer().getName());

                detailsText2.setVisibility(View.VISIBLE);
                markImage.setImageResource(R.drawable.ic_a_circle);
                detailsText2.setText(itemView.getContext().getString(R.string.acc_no, account.getAccountName(), account.getAccountNumber()));
            }

            // Selection mode shows the check mark only on the row whose id equals selectedId and
            // hides the overflow button. Otherwise the check mark is gone and the overflow button
            // opens the listener's menu.
            if (selectionEnabled) {
                checkMarkImage.setVisibility(opportunity.getId() == selectedId ? View.VISIBLE : View.INVISIBLE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener fires only when the selection actually changes.
                        // notifyDataSetChanged still runs on every tap, so every bound row
                        // re-checks its mark against the new selectedId.
                        if (opportunity.getId() != selectedId) {
                            selectedId = opportunity.getId();
                            if (listener != null)
                                listener.onOpportunitySelected(opportunity);
                        }
                        notifyDataSetChanged();
                    }
                });
                moreButton.setVisibility(View.GONE);
            } else {
                checkMarkImage.setVisibility(View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onOpportunitySelected(opportunity);
                    }
                });
                moreButton.setVisibility(View.VISIBLE);
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onOpportunityMenuClicked(opportunity, moreButton);
                    }
                });
            }
        }
    }
}
