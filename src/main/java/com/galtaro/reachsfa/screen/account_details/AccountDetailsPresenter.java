package com.galtaro.reachsfa.screen.account_details;

import com.galtaro.reachsfa.model.AccountContacts;
import com.galtaro.reachsfa.mvp.Presenter;

interface AccountDetailsPresenter extends Presenter<AccountDetailsView> {

	void loadAccountCard(long accountId);

	/**
	 * Loads the card of the account shown now again; does nothing before a first load.
	 */
	void reloadAccountCard();

	void refreshView();

	AccountContacts getAccountCard();

	void sendEmail();

	void dial();

	void scanDocument();

	void addReminder();
}
