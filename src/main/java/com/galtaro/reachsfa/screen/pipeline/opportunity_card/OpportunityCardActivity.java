/*
 * Shows one sales opportunity as a card and routes the user's actions from it. onCreate builds the
 * injection component, which supplies an OpportunityCardPresenter and a CheckInPresenter, and then
 * passes the id from the launching intent to the presenter. Both presenters are attached in
 * onStart and detached in onStop, so they hold this view only while the activity is started. The
 * presenter calls back with onOpportunityLoaded, which fills the views and binds every action to
 * the loaded opportunity, or with failure callbacks that close the screen. Check-in progress and
 * errors come back through the CheckInView methods, and a successful edit triggers a refresh.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.model.OpportunityProduct;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.util.PhoneFormatter;
import com.microsoft.aad.adal.UserInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

public class OpportunityCardActivity extends BaseActivity implements
		CheckInView, ErrorListener, OpportunityCardView {

	/**
	 * Intent extra key for the opportunity id, read as a long in onCreate; a missing extra reads
	 * as 0, which onCreate rejects.
	 */
	public static final String ARG_OPPORTUNITY_CARD = "arg_opportunity_id";

	private TextView titleView;
	private TextView referenceNumberView;
	private TextView stageView;
	private TextView probabilityView;
	private ProgressBar probabilityBar;
	private ImageView markImage;
	private TextView detailsOneView;
	private TextView detailsTwoView;
	private TextView lastVisitedView;
	private View accountCardView;
	private Button checkInButton;
	private Button callButton;
	private Button emailButton;
	private Button newVisitButton;
	private TextView contactView;
	private TextView competitorsView;
	private TextView productsView;
	private TextView linkedVisitsView;

	/**
	 * Created in onCreate and used by the load and check-in failure callbacks to turn an
	 * InteractorException into a message, optionally after a prefix string.
	 */
	private ErrorHandler errorHandler;

	/**
	 * Set by the component in onCreate; the module creates the presenter and the component wraps
	 * it in DoubleCheck, so one component instance always injects the same presenter.
	 */
	@Inject
	public OpportunityCardPresenter mPresenter;

	/**
	 * Runs the check-in flow started by checkInButton and reports back through this activity's
	 * CheckInView callbacks.
	 */
	@Inject
	public CheckInPresenter mWalkInFlowManager;

	/**
	 * Formats last-visited dates as abbreviated weekday, day, abbreviated month and four-digit
	 * year in the device locale.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be inflated before the findViewById calls below, or they return null.
		setContentView(R.layout.activity_opportunity_card);

		//set up action bar
		showUpButton(true);

		errorHandler = ErrorMessageHandler.create(this, this);

		titleView = (TextView) findViewById(R.id.tvTitle);
		referenceNumberView = (TextView) findViewById(R.id.tvOpportunityReferenceNumber);
		stageView = (TextView) findViewById(R.id.tvOpportunityStage);
		probabilityView = (TextView) findViewById(R.id.tvOpportunityProbability);
		probabilityBar = (ProgressBar) findViewById(R.id.pbProbability);
		markImage = (ImageView) findViewById(R.id.ivMark);
		detailsOneView = (TextView) findViewById(R.id.tvDetails1);
		detailsTwoView = (TextView) findViewById(R.id.tvDetails2);
		lastVisitedView = (TextView) findViewById(R.id.tvLastVisited);
		accountCardView = findViewById(R.id.accountCardTap);
		checkInButton = (Button) findViewById(R.id.btnCheckIn);
		callButton = (Button) findViewById(R.id.btnCall);
		emailButton = (Button) findViewById(R.id.btnEMail);
		newVisitButton = (Button) findViewById(R.id.btnNewVisit);
		contactView = (TextView) findViewById(R.id.tvContact);
		competitorsView = (TextView) findViewById(R.id.tvCompetitors);
		productsView = (TextView) findViewById(R.id.tvProducts);
		linkedVisitsView = (TextView) findViewById(R.id.tvLinkedVisits);

		// Injection runs before the id check, so mPresenter is non-null when setOpportunityId is
		// called; a recreated activity builds a new component and gets new presenters.
		DaggerOpportunityCardComponent.builder()
				.setApplicationComponent(ReachApplication.getAppComponent())
				.setModule(new OpportunityCardModule())
				.build()
				.inject(this);

		// The default of 0 means an absent extra, like any non-positive id, shows an error and
		// closes the screen without the presenter ever getting an id.
		long opportunityId = getIntent().getLongExtra(ARG_OPPORTUNITY_CARD, 0);
		if (opportunityId <= 0) {
			showMessage(R.string.something_went_wrong);
			finish();
		} else {
			mPresenter.setOpportunityId(opportunityId);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with the detach calls in onStop.
		mPresenter.attachView(this);
		mWalkInFlowManager.attachView(this);
	}

	@Override
	protected void onStop() {
		// Detaching runs before super.onStop, the reverse of the attach order in onStart.
		mPresenter.detachView();
		mWalkInFlowManager.detachView();
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_opportunity_card, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the edit, scan and reminder items are handled here; any other item, such as the up
		// button, is passed to BaseActivity and its result is returned.
		boolean isProcessed = true;

		if (item.getItemId() == R.id.menuEdit) {
			mPresenter.editOpportunity();
		} else if (item.getItemId() == R.id.menuScanDocument) {
			mPresenter.scanDocument();
		} else if (item.getItemId() == R.id.menuAddReminder) {
			mPresenter.addReminder();
		} else {
			isProcessed = super.onOptionsItemSelected(item);
		}

		return isProcessed;
	}

	/**
	 * Sets every view from the loaded opportunity and replaces all click listeners, which capture
	 * this opportunity; a second call after refresh rebinds them to the new object.
	 */
	@Override
	public void onOpportunityLoaded(final OpportunityDetails opportunity) {
		setTitle(opportunity.getTitle());
		titleView.setText(opportunity.getTitle());
		referenceNumberView.setText(getString(R.string.ref_num_opportunity_list, opportunity.getReferenceNumber()));
		stageView.setText(opportunity.getStage().getName());
		stageView.setTextColor(ContextCompat.getColor(
				OpportunityCardActivity.this, opportunity.getStage().getColor())
		);
		probabilityView.setText(String.format(Locale.getDefault(), "%d%% probability",
				opportunity.getProbabilityToGain()
		));
		// With a maximum of 100 the probability value is used directly as the bar's progress.
		probabilityBar.setMax(100);
		probabilityBar.setProgress((int) opportunity.getProbabilityToGain());

		int colorRes;
		// Colour bands are below 10, 10 to 39, 40 to 69, and 70 or more; for example 45 fails the
		// first two checks, passes the third and gets the middle colour.
		if (opportunity.getProbabilityToGain() < 10) {
			colorRes = R.color.probability_very_low;
		} else if (opportunity.getProbabilityToGain() < 40) {
			colorRes = R.color.probability_low;
		} else if (opportunity.getProbabilityToGain() < 70) {
			colorRes = R.color.probability_middle;
		} else {
			colorRes = R.color.probability_high;
		}
		probabilityView.setTextColor(ContextCompat.getColor(OpportunityCardActivity.this, colorRes));
		// SRC_IN tints the bar's drawable with the same colour as the probability text.
		probabilityBar.getProgressDrawable().setColorFilter(
				ContextCompat.getColor(OpportunityCardActivity.this, colorRes),
				PorterDuff.Mode.SRC_IN
		);

		final Account account = opportunity.getAccount();
		final Customer customer = opportunity.getCustomer();

		// A customer without an account shows the customer name and, if one is found, the primary
		// contact. With an account, the account's customer name, account name and number are
		// shown. If both are null, neither branch runs and the detail views keep their previous
		// content.
		if (account == null && customer != null) { // Prospect (customer) without an account
			detailsOneView.setText(customer.getName());
			markImage.setImageResource(R.drawable.ic_p_circle);
			Contact contact = ContactUtils.findPrimaryContact(customer.getContacts());
			if (contact != null) {
				detailsTwoView.setText(contact.getDisplayName());
				detailsTwoView.setVisibility(View.VISIBLE);
			}
			else {
				detailsTwoView.setVisibility(View.GONE);
			}
		}
		else if (account != null) {
			detailsOneView.setText(account.getCustomer().getName());
			detailsTwoView.setVisibility(View.VISIBLE);
			markImage.setImageResource(R.drawable.ic_a_circle);
			detailsTwoView.setText(getString(R.string.acc_no, account.getAccountName(), account.getAccountNumber()));
		}
		// The account's last-visit date wins over the customer's; an account with no date falls
		// back to the customer's date, and with neither the line is hidden.
		if (account != null && account.getLastVisitedDate() != null) {
			lastVisitedView.setVisibility(View.VISIBLE);
			lastVisitedView.setText(getString(R.string.last_visited_on, dateFormat.format(account.getLastVisitedDate())));
		} else if (customer != null && customer.getLastVisitedDate() != null) {
			lastVisitedView.setVisibility(View.VISIBLE);
			lastVisitedView.setText(getString(R.string.last_visited_on, dateFormat.format(customer.getLastVisitedDate())));
		} else {
			lastVisitedView.setVisibility(View.GONE);
		}

		// The captured account or customer picks the card to open; both launches use request code
		// 1001, which onActivityResult passes to BaseActivity.
		accountCardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (account != null) { // Account card
					AnalyticsTracker.sendEvent("Prospect", "Open", "ProspectCard-View-VisitDetails");
					startActivityForResult(IntentFactory.createAccountCardIntent(
							OpportunityCardActivity.this, account.getAccountId()),
							1001);
				} else if (customer != null) { // Prospect card
					AnalyticsTracker.sendEvent("Account", "Open", "AccountCard-View-VisitDetails");
					startActivityForResult(IntentFactory.createProspectCardIntent(
							OpportunityCardActivity.this, customer.getId()),
							1001);
				}
			}
		});

		// Each action is made visible and bound here, once the opportunity it acts on is
		// available.
		checkInButton.setVisibility(View.VISIBLE);
		checkInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The check-in result arrives later through startCheckIn or one of the
				// onCheckInError callbacks.
				mWalkInFlowManager.checkInWithVisit(opportunity);
			}
		});

		callButton.setVisibility(View.VISIBLE);
		callButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The contact is read when the button is clicked. A missing contact or phone shows
				// a message instead of dialling, and the number is passed through ensurePlusPrefix
				// before the dial intent is built.
				Contact contact = opportunity.getContact();
				if (contact != null && contact.getPhone() != null) {
					startActivity(IntentFactory.createDialIntent(PhoneFormatter.ensurePlusPrefix(contact.getPhone())));
				} else {
					showMessage(R.string.opportunity_no_phone);
				}
			}
		});

		emailButton.setVisibility(View.VISIBLE);
		emailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Contact contact = opportunity.getContact();
				// The contact's address is only checked for presence here; sending is delegated to
				// the presenter.
				if (contact != null && contact.getEmailAddress() != null) {
					mPresenter.sendEmail();
				} else {
					showMessage(R.string.opportunity_no_email);
				}
			}
		});

		newVisitButton.setVisibility(View.VISIBLE);
		newVisitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Starts a new visit from the whole opportunity object.
				startActivity(IntentFactory.createCloneOpportunityVisitIntent(
						OpportunityCardActivity.this, opportunity));

			}
		});

		contactView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Contact contact = opportunity.getContact();
				if (contact != null) {
					// Opens the contact's details with 0 as the account id and false as the last
					// argument; clicks do nothing when the opportunity has no contact.
					startActivity(IntentFactory.createContactDetailsByAccountIntent(
							OpportunityCardActivity.this, 0, contact.getId(), false));
				}
			}
		});

		competitorsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(IntentFactory.createCompetitorsIntent(
						OpportunityCardActivity.this, opportunity.getCompetitors()));
			}
		});

		productsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The products are copied into a new ArrayList before they are passed to the
				// intent factory.
				startActivity(IntentFactory.createProductsIntent(
						OpportunityCardActivity.this, new ArrayList<OpportunityProduct>(opportunity.getProducts()), false));
			}
		});

		linkedVisitsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(IntentFactory.createOpportunityVisitsHistoryIntent(
						OpportunityCardActivity.this, opportunity.getId()));
			}
		});
	}

	@Override
	public void onOpportunityIsUnsuccessful(OpportunityDetails opportunity) {
		// An unsuccessful opportunity closes the card without any message.
		finishActivity();
	}

	@Override
	public void onOpportunityLoadingFailed(InteractorException exception) {
		// The error is reported before the screen closes, so the message comes from an activity
		// that is finishing.
		errorHandler.handle(exception);
		finishActivity();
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
	public void onEditOpportunityShouldBeOpened(long opportunityId) {
		// Opens the editor for result 1002 with 0 as the third argument; onActivityResult reloads
		// the card only when that request returns successfully.
		Intent editIntent = IntentFactory.createOpportunityEditIntent(this, opportunityId, 0);
		startActivityForResult(editIntent, 1002);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All three conditions must hold: a cancelled edit, or RESULT_OK with a null intent, goes
		// to BaseActivity and leaves the card as it is.
		if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
			mPresenter.refresh();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void checkInShowMessageAboutDeterminingAddressFailed() {
		showMessage(R.string.error_determining_address);
	}

	@Override
	public void showModalProgressIndicator() {
		showProgressDialog(R.string.please_wait_a_moment);
	}

	@Override
	public void hideModalProgressIndicator() {
		hideProgressDialog();
	}

	@Override
	public void onNoLocationEnabled() {
		showNoLocationManagerError();
	}

	@Override
	public void onPositionIsIncorrect() {
		showMessage(R.string.location_is_unknown);
	}

	@Override
	public void onCheckInErrorNoContact() {
		showMessage(R.string.cant_find_contact);
	}

	@Override
	public void checkInShowMessageAboutHereMapsInitializing() {
		showMessage(R.string.here_maps_still_loading);
	}

	@Override
	public void checkInShowMessageAboutNoPermissions() {
		showMessage(R.string.no_permissions_message);
	}

	@Override
	public void checkInShowMessageAboutHereMapsInitializationError() {
		showMessage(R.string.maps_cant_being_initialized);
	}

	@Override
	public void onCheckInErrorCreatingCommunication(InteractorException e) {
		// The three check-in failure callbacks differ only in the prefix string placed before the
		// exception's message.
		errorHandler.handleWithPrefix(getString(R.string.error_creating_communication), e);
	}

	@Override
	public void startCheckIn(Communication comm, Address address) {
		// The result is set to OK before checkIn runs, so a caller that started this card for a
		// result sees that a check-in began.
		setResult(Activity.RESULT_OK);
		checkIn(comm, address);
	}

	@Override
	public void onCheckInErrorGettingCommunication(InteractorException e) {
		errorHandler.handleWithPrefix(getString(R.string.error_getting_communication), e);
	}

	@Override
	public void onCheckInErrorFailedCheckIn(InteractorException e) {
		errorHandler.handleWithPrefix(getString(R.string.check_in_error_2), e);
	}

	@Override
	public void openDocumentScanner(long documentId) {
		// Records the scan action in analytics before the scanner opens.
		AnalyticsTracker.sendEvent(
				"External", "ScanDocument",
				"Opportunities-ScanDocuments");
		startActivity(IntentFactory.createDocumentScannerIntent(
				this, 3, documentId));
	}

	@Override
	public void openAddReminderScreen(long opportunityId, String opportunityTitle) {
		// The reminder is tied to this opportunity by reference type, id and title.
		startActivity(IntentFactory.createAddReminderIntent(
				this,
				Reminder.ReferenceType.OPPORTUNITY,
				opportunityId, opportunityTitle
		));
	}

	@Override
	public void notifyAboutError(String message) {
		showMessage(message);
	}

	@Override
	protected void sendGAOnScreenOpenedEvent() {
		super.sendGAOnScreenOpenedEvent();
		// Adds this screen's own name after the base class's screen event.
		AnalyticsTracker.sendScreen("OpportunityCard");
	}

	@Override
	public void onSendEmail(GraphService graphClient, UserInfo userInfo, final Contact toContact) {
		// Shares with the single given contact as the only entry of the first recipient array and
		// an empty second array; upload progress uses the same modal dialog as check-in.
		ShareHelper.uploadAndShare(this, graphClient, userInfo.getUserId(), new Contact[]{toContact}, new Contact[0], new ShareHelper.ProgressCallback() {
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
}
