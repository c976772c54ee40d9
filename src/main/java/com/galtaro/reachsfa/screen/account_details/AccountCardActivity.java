/*
 * Shows one account as a card: a header with the account's name, number and last visit, the
 * actions on it (walk-in check-in, call, email, new visit, and in the menu add contact, scan
 * document and add reminder), and three tabs (info, contacts, products). The tabs are built only once the card has
 * loaded, since each of them reads the card from this screen. Both presenters are attached in
 * onStart and detached in onStop.
 */
package com.galtaro.reachsfa.screen.account_details;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.checkin.CheckInPresenter;
import com.galtaro.reachsfa.checkin.CheckInView;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.intents.ShareHelper;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.AccountContacts;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.screen.contact.new_contact.NewContactActivity;
import com.galtaro.reachsfa.screen.account_details.tab.contacts.AccountCardContactsFragment;
import com.galtaro.reachsfa.screen.account_details.tab.info.AccountCardInfoFragment;
import com.galtaro.reachsfa.screen.account_details.tab.products.AccountCardProductsFragment;
import com.microsoft.aad.adal.UserInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

public class AccountCardActivity extends BaseActivity implements
		AccountDetailsView, CheckInView, ErrorListener {

	/**
	 * Intent extra key for the account id, read as a long in onCreate; a missing extra reads as 0,
	 * which onCreate rejects.
	 */
	public static final String ARG_ACCOUNT_ID = "arg_account_id";

	private static final int REQUEST_NEW_CONTACT = 1002;

	private TextView titleView;
	private TextView accountNumberView;
	private TextView lastVisitedView;
	private TabLayout tabLayout;
	private ViewPager viewPager;

	private ErrorHandler errorHandler;

	@Inject
	public AccountDetailsPresenter mPresenter;

	/**
	 * Runs the walk-in check-in started by the check-in button and reports back through this
	 * activity's CheckInView callbacks.
	 */
	@Inject
	public CheckInPresenter mWalkInFlowManager;

	private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_card);
		showUpButton(true);

		errorHandler = ErrorMessageHandler.create(this, this);

		titleView = (TextView) findViewById(R.id.tvAccountCardTitle);
		accountNumberView = (TextView) findViewById(R.id.tvAccountCardNumber);
		lastVisitedView = (TextView) findViewById(R.id.tvAccountCardLastVisited);
		tabLayout = (TabLayout) findViewById(R.id.tlAccountCardTabs);
		viewPager = (ViewPager) findViewById(R.id.vpAccountCard);
		tabLayout.setupWithViewPager(viewPager);

		Button checkInButton = (Button) findViewById(R.id.btnAccountCardCheckIn);
		Button callButton = (Button) findViewById(R.id.btnAccountCardCall);
		Button emailButton = (Button) findViewById(R.id.btnAccountCardEmail);
		Button newVisitButton = (Button) findViewById(R.id.btnAccountCardNewVisit);

		checkInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mPresenter.getAccountCard() != null) {
					mWalkInFlowManager.checkInWithCommunication(mPresenter.getAccountCard());
				}
			}
		});
		callButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPresenter.dial();
			}
		});
		emailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPresenter.sendEmail();
			}
		});
		newVisitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AccountContacts accountCard = mPresenter.getAccountCard();
				if (accountCard != null) {
					Account account = accountCard.getAccount();
					startActivity(IntentFactory.createVisitForContactsIntent(
							AccountCardActivity.this, account, account.getContacts()));
				}
			}
		});

		DaggerAccountDetailsComponent.builder()
				.setAppComponent(ReachApplication.getAppComponent())
				.setAccountDetailsModule(new AccountDetailsModule())
				.build()
				.inject(this);

		long accountId = getIntent().getLongExtra(ARG_ACCOUNT_ID, 0);
		if (accountId <= 0) {
			showMessage(R.string.something_went_wrong);
			finish();
		} else {
			mPresenter.loadAccountCard(accountId);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		mPresenter.attachView(this);
		mWalkInFlowManager.attachView(this);
		mPresenter.refreshView();
	}

	@Override
	protected void onStop() {
		mPresenter.detachView();
		mWalkInFlowManager.detachView();
		super.onStop();
	}

	@Override
	protected void sendGAOnScreenOpenedEvent() {
		AnalyticsTracker.sendScreen("AccountCard");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_account_card, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isProcessed = true;

		if (item.getItemId() == R.id.menuAccountCardAddContact) {
			AccountContacts accountCard = mPresenter.getAccountCard();
			if (accountCard != null) {
				// The new contact is added to the account's customer.
				Intent intent = new Intent(this, NewContactActivity.class);
				intent.putExtra(NewContactActivity.ARG_CUSTOMER_ID, accountCard.getAccount().getCustomer().getId());
				startActivityForResult(intent, REQUEST_NEW_CONTACT);
			}
		} else if (item.getItemId() == R.id.menuAccountCardScanDocument) {
			mPresenter.scanDocument();
		} else if (item.getItemId() == R.id.menuAccountCardAddReminder) {
			mPresenter.addReminder();
		} else {
			isProcessed = super.onOptionsItemSelected(item);
		}

		return isProcessed;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_NEW_CONTACT && resultCode == RESULT_OK) {
			reloadAccountCard();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// ###### AccountDetailsView ########################

	@Override
	public AccountContacts getAccountCard() {
		return mPresenter.getAccountCard();
	}

	@Override
	public void reloadAccountCard() {
		// A contact of the account changed, so the caller of this card has to refresh as well.
		setResult(RESULT_OK);
		mPresenter.reloadAccountCard();
	}

	@Override
	public void showErrorMessage(String message) {
		showMessage(message);
	}

	@Override
	public void onAccountCardLoaded(AccountContacts accountCard) {
		Account account = accountCard.getAccount();
		setTitle(account.getAccountName());
		titleView.setText(account.getAccountName());
		accountNumberView.setText(getString(R.string.account_card_number, account.getAccountNumber()));
		if (account.getLastVisitedDate() != null) {
			lastVisitedView.setVisibility(View.VISIBLE);
			lastVisitedView.setText(getString(R.string.account_card_last_visited,
					dateFormat.format(account.getLastVisitedDate())));
		} else {
			lastVisitedView.setVisibility(View.GONE);
		}

		// The tabs read the card when their views are created, so after a reload they are built
		// again from the new card.
		if (viewPager.getAdapter() == null) {
			viewPager.setAdapter(new TabsAdapter());
		} else {
			viewPager.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public void onAccountCardLoadingError(InteractorException error) {
		// There is nothing to show without the card, so the screen closes after the message.
		errorHandler.handle(error);
		finish();
	}

	@Override
	public void onNoInternetConnection() {
		showMessage(R.string.no_internet_error_message);
	}

	@Override
	public void finishActivity() {
		finish();
	}

	@Override
	public void sendEmailTo(GraphService graphService, UserInfo session, Contact main, Contact[] contacts) {
		ShareHelper.uploadAndShare(this, graphService, session.getUserId(), new Contact[]{main},
				contacts != null ? contacts : new Contact[0], new ShareHelper.ProgressCallback() {
					@Override
					public void showProgress() {
						showModalProgressIndicator();
					}

					@Override
					public void hideProgress() {
						hideModalProgressIndicator();
					}
				});
	}

	@Override
	public void dialTo(String phone) {
		startActivity(IntentFactory.createDialIntent(phone));
	}

	@Override
	public void openDocumentScanner(long accountId) {
		AnalyticsTracker.sendEvent("External", "ScanDocument", "Accounts-ScanDocuments");
		// Type 1 uploads the document to the account.
		startActivity(IntentFactory.createDocumentScannerIntent(this, 1, accountId));
	}

	@Override
	public void openAddReminderScreen(long accountId, String accountName) {
		startActivity(IntentFactory.createAddReminderIntent(
				this, Reminder.ReferenceType.ACCOUNT, accountId, accountName));
	}

	// ###### CheckInView ########################

	@Override
	public void startCheckIn(Communication communication, Address address) {
		setResult(RESULT_OK);
		checkIn(communication, address);
	}

	@Override
	public void checkInShowMessageAboutNoPermissions() {
		showMessage(R.string.no_permissions_message);
	}

	@Override
	public void checkInShowMessageAboutHereMapsInitializing() {
		showMessage(R.string.here_maps_still_loading);
	}

	@Override
	public void checkInShowMessageAboutHereMapsInitializationError() {
		showMessage(R.string.maps_cant_being_initialized);
	}

	@Override
	public void checkInShowMessageAboutDeterminingAddressFailed() {
		showMessage(R.string.location_is_unknown);
	}

	@Override
	public void showModalProgressIndicator() {
		showProgressIndicator();
	}

	@Override
	public void hideModalProgressIndicator() {
		hideProgressIndicator();
	}

	@Override
	public void onCheckInErrorNoContact() {
		showMessage(R.string.no_billing_contact_for_a_account);
	}

	@Override
	public void onCheckInErrorCreatingCommunication(InteractorException error) {
		errorHandler.handleWithPrefix(getString(R.string.error_creating_communication), error);
	}

	@Override
	public void onCheckInErrorGettingCommunication(InteractorException error) {
		errorHandler.handleWithPrefix(getString(R.string.error_getting_communication), error);
	}

	@Override
	public void onCheckInErrorFailedCheckIn(InteractorException error) {
		errorHandler.handleWithPrefix(getString(R.string.check_in_error_2), error);
	}

	@Override
	public void onNoLocationEnabled() {
		showNoLocationManagerError();
	}

	@Override
	public void onPositionIsIncorrect() {
		showMessage(R.string.invalid_location);
	}

	// ###### ErrorListener ########################

	@Override
	public void notifyAboutError(String text) {
		showMessage(text);
	}

	/**
	 * Info, contacts and products, in this order. POSITION_NONE makes a data change rebuild the
	 * tabs, so they show the card loaded last.
	 */
	private class TabsAdapter extends FragmentStatePagerAdapter {

		TabsAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					return new AccountCardInfoFragment();
				case 1:
					return new AccountCardContactsFragment();
				default:
					return AccountCardProductsFragment.newInstance();
			}
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0:
					return getString(R.string.account_card_tab_info);
				case 1:
					return getString(R.string.account_card_tab_contacts);
				default:
					return getString(R.string.account_card_tab_products);
			}
		}
	}
}
