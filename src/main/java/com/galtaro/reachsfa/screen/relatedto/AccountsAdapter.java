/*
 * Shows Account rows in the shared related-to row layout and keeps a private copy of the list in
 * step with new data. updateItems brings the copy in line with a new list in three passes: it
 * removes what is gone, inserts what is new and then reorders. Each step fires the matching
 * fine-grained RecyclerView notification rather than a full refresh. Row styling, selection and
 * row clicks come from the base adapter, and this class adds the row text and the more-button
 * callback.
 */
package com.galtaro.reachsfa.screen.relatedto;

import android.content.Context;
import android.view.View;

import com.galtaro.reachsfa.model.Account;

import java.util.ArrayList;
import java.util.List;

public class AccountsAdapter extends BaseRelatedToAdapter {

    private final List<Account> accounts;

    public AccountsAdapter(Context context, RelatedToType type, List<Account> accounts, boolean selectable) {
        super(context, type, selectable);
        // The list is copied so that later changes to the caller's list cannot reach the adapter
        // without a matching notification.
        this.accounts = new ArrayList<>(accounts);
    }

    @Override
    public void bindItem(final ItemViewHolder holder, int position) {
        super.bindItem(holder, position);
        final Account account = accounts.get(holder.getAdapterPosition());
        // A fixed placeholder title is shown when the account has no customer; the description
        // reads, for example, "Main - Acc No. 42" for name "Main" and number "42".
        holder.getTitle().setText(account.getCustomer() != null ? account.getCustomer().getName() : "Incorrect customer");
        holder.getDescription().setText(String.format("%s - Acc No. %s",
                account.getAccountName(), account.getAccountNumber()));
        holder.getMoreButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAccountClicked(account, holder.getMoreButton());
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return accounts.get(position).getAccountId();
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    private void removeMissing(List<Account> newItems) {
        // Walks backwards so that removing index i does not shift the indexes still to be visited.
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if(!newItems.contains(accounts.get(i))) {
                removeAt(i);
            }
        }
    }

    private void addNew(List<Account> newItems) {
        int count = newItems.size();
        // This runs after removeMissing, so every remaining item is in the new list and inserting
        // at the new list's index puts the item at its target place; e.g. current [A] and new [B,
        // A] inserts B at 0.
        for (int i = 0; i < count; i++) {
            Account account = newItems.get(i);
            if(!accounts.contains(account)) {
                insertAt(i, account);
            }
        }
    }

    private void moveToMatch(List<Account> newItems) {
        // Example: current [C, A] and new [A, C]; at i = 1, C is found at 0 and moved to 1, giving
        // [A, C]; at i = 0, A is already in place.
        for (int i = newItems.size() - 1; i >= 0; i--) {
            Account model = newItems.get(i);
            int oldPosition = accounts.indexOf(model);
            if(oldPosition >= 0 && oldPosition != i) {
                moveItem(oldPosition, i);
            }
        }
    }

    @Override
    public <T> void updateItems(List<T> items) {
        removeMissing((List<Account>) items);
        addNew((List<Account>) items);
        moveToMatch((List<Account>) items);
    }

    private Account removeAt(int position) {
        Account account = accounts.remove(position);
        notifyItemRemoved(position);
        return account;
    }

    private void insertAt(int position, Account account) {
        accounts.add(position, account);
        notifyItemInserted(position);
    }

    private void moveItem(int fromPosition, int toPosition) {
        Account account = accounts.remove(fromPosition);
        accounts.add(toPosition, account);
        notifyItemMoved(fromPosition, toPosition);
    }

}
