/*
 * Prospect card: shows one prospect (GET customers/{id}) with its contacts, and routes the user's
 * actions from it: walk-in check-in, call and e-mail the primary contact, new visit, new
 * opportunity, scan a document and add a reminder. The id arrives under ARG_PROSPECT_ID. Both
 * presenters hold this view between onStart and onStop.
 */
package com.galtaro.reachsfa.screen.search.prospect_details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.checkin.CheckInPresenter;
import com.galtaro.reachsfa.checkin.CheckInView;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.intents.ShareHelper;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.microsoft.aad.adal.UserInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class ProspectCardActivity extends BaseActivity implements ProspectDetailsView, CheckInView, ErrorListener {

    public static final String ARG_PROSPECT_ID = "arg_prospect_id";

    private TextView titleView;
    private TextView primaryContactView;
    private TextView lastVisitedView;
    private RecyclerView contactsView;

    private ErrorHandler errorHandler;

    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());

    @Inject
    public ProspectDetailsPresenter mPresenter;

    @Inject
    public CheckInPresenter mWalkInFlowManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prospect_card);
        showUpButton(true);

        errorHandler = ErrorMessageHandler.create(this, this);

        titleView = (TextView) findViewById(R.id.tvTitle);
        primaryContactView = (TextView) findViewById(R.id.tvDetails1);
        lastVisitedView = (TextView) findViewById(R.id.tvLastVisited);
        contactsView = (RecyclerView) findViewById(R.id.rvContacts);
        contactsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contactsView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider, R.drawable.divider_with_padding_64));

        findViewById(R.id.btnCheckIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter.getCustomer() != null) {
                    mWalkInFlowManager.checkInWithCustomer(mPresenter.getCustomer());
                }
            }
        });
        findViewById(R.id.btnCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.dial();
            }
        });
        findViewById(R.id.btnEMail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.sendEmail();
            }
        });
        findViewById(R.id.btnNewVisit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter.getCustomer() != null) {
                    startActivity(IntentFactory.createProspectVisitIntent(ProspectCardActivity.this, mPresenter.getCustomer()));
                }
            }
        });

        DaggerProspectDetailsComponent.builder()
                .setApplicationComponent(ReachApplication.getAppComponent())
                .setProspectDetailsModule(new ProspectDetailsModule())
                .build()
                .inject(this);

        long prospectId = getIntent().getLongExtra(ARG_PROSPECT_ID, 0);
        if (prospectId <= 0) {
            showMessage(R.string.something_went_wrong);
            finish();
        } else {
            mPresenter.loadProspect(prospectId, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mWalkInFlowManager.attachView(this);
        mPresenter.attachView(this);
        mPresenter.refreshView();
    }

    @Override
    protected void onStop() {
        mWalkInFlowManager.detachView();
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_prospect_card, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuNewOpportunity) {
            mPresenter.createOpportunity();
        } else if (item.getItemId() == R.id.menuScanDocument) {
            mPresenter.scanDocument();
        } else if (item.getItemId() == R.id.menuAddReminder) {
            mPresenter.addReminder();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A contact edited on its details screen reloads the card.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            mPresenter.reloadProspect(false);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onProspectLoaded(Customer customer) {
        setTitle(customer.getName());
        titleView.setText(customer.getName());

        Contact primaryContact = customer.getContacts() != null ? ContactUtils.findPrimaryContact(customer.getContacts()) : null;
        if (primaryContact != null) {
            primaryContactView.setText(primaryContact.getDisplayName());
            primaryContactView.setVisibility(View.VISIBLE);
        } else {
            primaryContactView.setVisibility(View.GONE);
        }

        if (customer.getLastVisitedDate() != null) {
            lastVisitedView.setText(getString(R.string.last_visited_on, dateFormat.format(customer.getLastVisitedDate())));
            lastVisitedView.setVisibility(View.VISIBLE);
        } else {
            lastVisitedView.setVisibility(View.GONE);
        }

        // Contacts with a role (decision maker, billing, day-to-day) are listed first with their
        // roles, the others after them.
        List<Contact> mainContacts = new ArrayList<>();
        List<Contact> otherContacts = new ArrayList<>();
        if (customer.getContacts() != null) {
            for (Contact contact : customer.getContacts()) {
                if (ContactUtils.describeRoles(contact, ", ").isEmpty()) {
                    otherContacts.add(contact);
                } else {
                    mainContacts.add(contact);
                }
            }
        }
        ContactsAdapter adapter = new ContactsAdapter(mainContacts, otherContacts);
        adapter.setOnContactClickListener(new ContactsAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(long id, boolean isMainContact, View view) {
                // A prospect has no account, so 0 goes as the account id.
                startActivityForResult(IntentFactory.createContactDetailsByAccountIntent(
                        ProspectCardActivity.this, 0L, id, false), 1001);
            }
        });
        contactsView.setAdapter(adapter);
    }

    @Override
    public void onProspectLoadingError(InteractorException error) {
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
    public void onNewOpportunityShouldBeCreated(Customer customer) {
        startActivity(IntentFactory.createNewOpportunityFromRelatedIntent(this, RelatedToType.PROSPECT, customer.getId(), 0));
    }

    @Override
    public void openDocumentScanner(long prospectId) {
        // Type 2 uploads to the prospect's (customer's) documents.
        startActivity(IntentFactory.createDocumentScannerIntent(this, 2, prospectId));
    }

    @Override
    public void openAddReminderScreen(long prospectId, String prospectName) {
        startActivity(IntentFactory.createAddReminderIntent(this, Reminder.ReferenceType.PROSPECT, prospectId, prospectName));
    }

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
        showProgressDialog(R.string.please_wait_a_moment);
    }

    @Override
    public void hideModalProgressIndicator() {
        hideProgressDialog();
    }

    @Override
    public void onCheckInErrorNoContact() {
        showMessage(R.string.cant_find_contact);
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

    @Override
    public void notifyAboutError(String errorMessage) {
        showMessage(errorMessage);
    }
}
