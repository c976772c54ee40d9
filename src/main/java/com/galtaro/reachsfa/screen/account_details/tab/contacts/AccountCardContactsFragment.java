/*
 * Shows an account's contacts as a vertical list, reading the data from the hosting view that
 * onAttached supplies. Tapping a contact logs an analytics event and opens that contact's details
 * for a result, and an OK result makes the host reload the account card. The host reference exists
 * only between onAttached and onDetach, so the view and result callbacks rely on the fragment
 * being attached.
 */
package com.galtaro.reachsfa.screen.account_details.tab.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.AccountContacts;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.account_details.AccountDetailsView;

public class AccountCardContactsFragment extends BaseFragment {

  /**
   * Holds the hosting view cast to AccountDetailsView. It is set in onAttached and cleared to null
   * in onDetach.
   */
  private AccountDetailsView accountDetailsPresenter;
  private RecyclerView contactsRecyclerView;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_account_card_tab_contacts, container, false);
    contactsRecyclerView = (RecyclerView) root.findViewById(R.id.rvContacts);
    contactsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    // The decoration picks between the plain and padded divider by the adapter's view type, so
    // headers and contact rows get different separators.
    contactsRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.divider, R.drawable.divider_with_padding_64));
    return root;
  }

  @Override
  public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // When the host has no card yet, no adapter is set and the list stays empty until the view is
    // created again.
    final AccountContacts accountContacts = accountDetailsPresenter.getAccountCard();
    if (accountContacts != null) {
      ContactsAdapter adapter = new ContactsAdapter(accountContacts);
      adapter.setOnContactClickListener(new ContactsAdapter.OnContactClickListener() {
        @Override
        public void onContactClick(final long contactId, final boolean accountAssociation, final View sharedView) {
          AnalyticsTracker.sendEvent("Contact", "Open", "ContactProfile-View-AccountCard");

          ActivityOptionsCompat options = ActivityOptionsCompat.makeBasic();
          // Request code 1001 must match the check in onActivityResult. The account id comes from
          // the loaded card, while the contact id and association flag come from the tapped row.
          startActivityForResult(IntentFactory.createContactDetailsByAccountIntent(getContext(), accountContacts.getAccount().getId(), contactId, accountAssociation), 1001, options.toBundle());
        }
      });
      contactsRecyclerView.setAdapter(adapter);
    }
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Only results for this request that return RESULT_OK trigger a reload. Every result still
    // reaches super afterwards.
    if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
      accountDetailsPresenter.reloadAccountCard();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onAttached(final MvpView mvpView) {
    // Throws ClassCastException if the host view does not implement AccountDetailsView.
    accountDetailsPresenter = (AccountDetailsView) mvpView;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    accountDetailsPresenter = null;
  }

}
