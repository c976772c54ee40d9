package com.galtaro.reachsfa.screen.account_details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.interactor.InteractorCallback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.AccountContacts;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.util.PhoneFormatter;

/**
 * Loads the account with its contacts (GET accounts/{id} and the customer's contacts). The view may
 * detach at any time, so every callback re-checks getView() before using it.
 */
class AccountDetailsPresenterImpl extends BasePresenter<AccountDetailsView> implements AccountDetailsPresenter {

	private volatile boolean loading;

	private final ReachRepository reachRepository;
	private final ConnectivityChecker connectivityChecker;
	private final CustomerDataSource customerDataSource;
	private final GraphService graphService;

	private long accountId;
	private AccountContacts accountCard;

	AccountDetailsPresenterImpl(ReachRepository reachRepository,
								ConnectivityChecker connectivityChecker,
								CustomerDataSource customerDataSource,
								GraphService graphService) {
		this.reachRepository = reachRepository;
		this.connectivityChecker = connectivityChecker;
		this.customerDataSource = customerDataSource;
		this.graphService = graphService;
	}

	@Override
	public void loadAccountCard(final long accountId) {
		this.accountId = accountId;
		// With no connection the screen is closed right away and no request is sent.
		if (!connectivityChecker.isConnected()) {
			if (getView() != null) {
				getView().onNoInternetConnection();
				getView().finishActivity();
			}
			return;
		}

		loading = true;
		if (getView() != null) {
			getView().showProgressIndicator();
		}

		reachRepository.getAccountContacts(accountId, new InteractorCallback<AccountContacts>() {
			@Override
			public void onSuccess(AccountContacts result) {
				loading = false;
				accountCard = result;
				if (getView() != null) {
					getView().hideProgressIndicator();
					getView().onAccountCardLoaded(result);
				}
			}

			@Override
			public void onError(InteractorException error) {
				loading = false;
				if (getView() != null) {
					getView().hideProgressIndicator();
					getView().onAccountCardLoadingError(error);
				}
			}
		});
	}

	@Override
	public void reloadAccountCard() {
		if (accountId > 0) {
			// The contacts of the account changed, so the cached accounts are loaded again too.
			customerDataSource.load();
			loadAccountCard(accountId);
		}
	}

	@Override
	public void refreshView() {
		if (getView() == null) {
			return;
		}
		if (loading) {
			getView().showProgressIndicator();
		} else if (accountCard != null) {
			getView().onAccountCardLoaded(accountCard);
		}
	}

	@Override
	public AccountContacts getAccountCard() {
		return accountCard;
	}

	@Override
	public void sendEmail() {
		if (accountCard != null) {
			Contact contact = ContactUtils.findBillingContact(accountCard.getContacts());
			if (contact != null && getView() != null) {
				getView().sendEmailTo(
						graphService,
						reachRepository.getSettings().getAuthResult(),
						contact,
						accountCard.getContacts().toArray(new Contact[0]));
			}
		}
	}

	@Override
	public void dial() {
		if (accountCard != null) {
			Contact contact = ContactUtils.findBillingContact(accountCard.getContacts());
			if (contact != null && getView() != null) {
				getView().dialTo(PhoneFormatter.format(contact.getPhone()));
			}
		}
	}

	@Override
	public void scanDocument() {
		if (isViewAttached() && accountCard != null) {
			getView().openDocumentScanner(accountCard.getAccount().getAccountId());
		}
	}

	@Override
	public void addReminder() {
		if (isViewAttached() && accountCard != null) {
			getView().openAddReminderScreen(accountCard.getAccount().getAccountId(),
					accountCard.getAccount().getAccountName());
		}
	}
}
