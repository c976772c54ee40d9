/*
 * Shows one visit (a Communication) and routes the user's actions on it. onCreate injects the
 * presenter through DaggerVisitDetailsComponent and hands it the visit id from the launching
 * intent; the presenter is attached in onStart and detached in onStop, and every change it reports
 * reloads the visit. Results of the screens opened from here (edit visit, attendees, address,
 * opportunity, outcome) are passed back to the presenter in onActivityResult.
 */
package com.galtaro.reachsfa.screen.visit_details;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.mapimageview.MapImageView;
import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.common.MapsAppChecker;
import com.galtaro.reachsfa.dialog.MarkedAsCompletedDialog;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.intents.ShareHelper;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Colleague;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.screen.pipeline.linker.AddOpportunityBottomSheet;
import com.galtaro.reachsfa.screen.pipeline.linker.EditOpportunityBottomSheet;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.galtaro.reachsfa.screen.schedule.ScheduleVisitActivity;
import com.galtaro.reachsfa.screen.schedule.ScheduleVisitPresenter;
import com.galtaro.reachsfa.screen.visit_details.outcome.EditOutcomeActivity;
import com.galtaro.reachsfa.util.HereMapImageHelper;
import com.galtaro.reachsfa.util.Joiner;
import com.galtaro.reachsfa.util.PhoneFormatter;
import com.galtaro.reachsfa.widget.CheckInItem;
import com.microsoft.aad.adal.UserInfo;
import com.squareup.picasso.Callback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

public class VisitDetailsActivity extends BaseActivity implements VisitDetailsView {

    /**
     * Extra keys of the launching intent: the visit id, and from the check-in notification 0 (the
     * notification itself) or 1 (log the outcome / after a check-out from the notification).
     */
    public static final String ARG_VISIT_ID = "arg_visit_id";
    public static final String ARG_CHECK_IN_NOTIFICATION = "check_in_notification";

    private static final int RQ_EDIT_VISIT = 1001;
    private static final int RQ_EDIT_ATTENDEES = 1002;
    private static final int RQ_EDIT_ADDRESS = 1003;
    private static final int RQ_OPPORTUNITY = 1004;
    private static final int RQ_OUTCOME = 1005;

    @Inject
    public VisitDetailsPresenter mPresenter;

    @Inject
    public HereMapImageHelper mHereMapImageHelper;

    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
    private DateFormat timeFormat;

    private ErrorHandler errorHandler;

    private TextView subjectView;
    private TextView statusView;
    private TextView dateView;
    private TextView timeView;
    private View relatedToView;
    private ImageView markImage;
    private TextView detailsOneView;
    private TextView detailsTwoView;
    private TextView attendeesView;
    private View editAttendeesButton;
    private TextView visitedByView;
    private MapImageView mapView;
    private ImageView mapMarkImage;
    private TextView whereAddressLabel;
    private TextView opportunityNameView;
    private TextView opportunityButton;
    private TextView outcomeView;
    private Button checkInButton;
    private Button callButton;
    private Button emailButton;
    private Button completeButton;

    /**
     * Set when the screen was opened to log the outcome of the running check-in; the widget is
     * opened once the visit has loaded.
     */
    private boolean openCheckInWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_details);
        showUpButton(true);
        errorHandler = ErrorMessageHandler.create(this, this);
        timeFormat = android.text.format.DateFormat.getTimeFormat(this);

        subjectView = (TextView) findViewById(R.id.tvVisitTitle);
        statusView = (TextView) findViewById(R.id.tvVisitStatus);
        dateView = (TextView) findViewById(R.id.tvVisitDate);
        timeView = (TextView) findViewById(R.id.tvVisitTime);
        relatedToView = findViewById(R.id.accountCardTap);
        markImage = (ImageView) findViewById(R.id.ivMark);
        detailsOneView = (TextView) findViewById(R.id.tvDetails1);
        detailsTwoView = (TextView) findViewById(R.id.tvDetails2);
        attendeesView = (TextView) findViewById(R.id.tvContact);
        editAttendeesButton = findViewById(R.id.btnEditAttendees);
        visitedByView = (TextView) findViewById(R.id.tvVisitedBy);
        mapView = (MapImageView) findViewById(R.id.mivMap);
        mapMarkImage = (ImageView) findViewById(R.id.ivMapMark);
        whereAddressLabel = (TextView) findViewById(R.id.tvWhereAddressLabel);
        opportunityNameView = (TextView) findViewById(R.id.tvOpportunityName);
        opportunityButton = (TextView) findViewById(R.id.btnEditOpportunity);
        outcomeView = (TextView) findViewById(R.id.tvOutcome);
        checkInButton = (Button) findViewById(R.id.btnCheckIn);
        callButton = (Button) findViewById(R.id.btnCall);
        emailButton = (Button) findViewById(R.id.btnEMail);
        completeButton = (Button) findViewById(R.id.btnComplete);

        DaggerVisitDetailsComponent.builder()
                .setAppComponent(ReachApplication.getAppComponent())
                .setVisitDetailsModule(new VisitDetailsModule())
                .build()
                .inject(this);

        // An absent id reads as 0, which the presenter reports as an incorrect id on load.
        mPresenter.setCommunicationId(getIntent().getLongExtra(ARG_VISIT_ID, 0));
        openCheckInWidget = savedInstanceState == null
                && getIntent().getIntExtra(ARG_CHECK_IN_NOTIFICATION, 0) == 1;

        editAttendeesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.editAttendees();
            }
        });
        View.OnClickListener whereListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A draft opens navigation to the visit address, any other visit the address
                // editor.
                mPresenter.openNavigator2();
            }
        };
        mapView.setOnClickListener(whereListener);
        whereAddressLabel.setOnClickListener(whereListener);
        checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.checkIn();
            }
        });
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.submitOutcome();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.attachView(this);
        mPresenter.reloadCommunication();
    }

    @Override
    protected void onStop() {
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_visit_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only a draft can be edited or cancelled; the menu is prepared again after every load.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Communication communication = mPresenter != null ? mPresenter.getCommunication() : null;
        boolean draft = communication != null && communication.getStatus() == CommunicationStatus.DRAFT;
        MenuItem editItem = menu.findItem(R.id.menuEdit);
        if (editItem != null) {
            editItem.setVisible(draft);
        }
        MenuItem cancelItem = menu.findItem(R.id.menuCancel);
        if (cancelItem != null) {
            cancelItem.setVisible(draft);
        }
        MenuItem reminderItem = menu.findItem(R.id.menuAddReminder);
        if (reminderItem != null) {
            reminderItem.setVisible(communication != null);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isProcessed = true;
        if (item.getItemId() == R.id.menuEdit) {
            mPresenter.editVisit();
        } else if (item.getItemId() == R.id.menuCancel) {
            mPresenter.cancelVisit();
        } else if (item.getItemId() == R.id.menuAddReminder) {
            mPresenter.openReminder();
        } else {
            isProcessed = super.onOptionsItemSelected(item);
        }
        return isProcessed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RQ_EDIT_VISIT && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            mPresenter.refreshCommunication(false);
        } else if (requestCode == RQ_EDIT_ATTENDEES && resultCode == Activity.RESULT_OK && data != null) {
            Parcelable[] parcelables = data.getParcelableArrayExtra("selected_contacts");
            if (parcelables != null) {
                Contact[] contacts = new Contact[parcelables.length];
                for (int i = 0; i < parcelables.length; i++) {
                    contacts[i] = (Contact) parcelables[i];
                }
                mPresenter.updateAttendees(contacts);
            }
        } else if (requestCode == RQ_EDIT_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            Address address = data.getParcelableExtra("result_address");
            if (address != null) {
                mPresenter.updateAddress(address);
            }
        } else if (requestCode == RQ_OPPORTUNITY && resultCode == Activity.RESULT_OK && data != null) {
            long opportunityId = data.getLongExtra("result_opportunity_id", 0);
            if (opportunityId > 0) {
                mPresenter.updateOpportunity(opportunityId);
            }
        } else if (requestCode == RQ_OUTCOME && resultCode == Activity.RESULT_OK && data != null) {
            String outcome = data.getStringExtra(EditOutcomeActivity.ARG_COMMUNICATION_OUTCOME);
            mPresenter.setOutcome(outcome);
            outcomeView.setText(outcome);
            setResult(Activity.RESULT_OK);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCommunicationLoaded(final Communication communication, boolean setAddressAsMarker) {
        invalidateOptionsMenu();
        String subject = TextUtils.isEmpty(communication.getSubject()) ? getString(R.string.untitled_visit) : communication.getSubject();
        setTitle(subject);
        subjectView.setText(subject);
        statusView.setText(communication.getStatus() != null ? communication.getStatus().getName() : null);
        if (communication.getDateFrom() != null) {
            dateView.setText(dateFormat.format(communication.getDateFrom()));
            timeView.setText(communication.getDateTo() != null
                    ? timeFormat.format(communication.getDateFrom()) + " - " + timeFormat.format(communication.getDateTo())
                    : timeFormat.format(communication.getDateFrom()));
        }

        final Account account = communication.getAccount();
        final Customer customer = communication.getCustomer();
        if (account != null) {
            markImage.setImageResource(R.drawable.ic_a_circle);
            detailsOneView.setText(customer != null ? customer.getName() : account.getCustomer().getName());
            detailsTwoView.setText(getString(R.string.acc_no, account.getAccountName(), account.getAccountNumber()));
            detailsTwoView.setVisibility(View.VISIBLE);
        } else if (customer != null) {
            markImage.setImageResource(R.drawable.ic_p_circle);
            detailsOneView.setText(customer.getName());
            detailsTwoView.setVisibility(View.GONE);
        }
        relatedToView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (account != null) {
                    startActivity(IntentFactory.createAccountCardIntent(VisitDetailsActivity.this, account.getAccountId()));
                } else if (customer != null) {
                    startActivity(IntentFactory.createProspectCardIntent(VisitDetailsActivity.this, customer.getId()));
                }
            }
        });

        final Contact[] contacts = communication.getContacts();
        StringBuilder names = new StringBuilder();
        if (contacts != null) {
            for (Contact contact : contacts) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(contact.getDisplayName());
            }
        }
        attendeesView.setText(names);

        Colleague[] colleagues = communication.getVisitedBy();
        if (colleagues != null && colleagues.length > 0) {
            visitedByView.setText(Joiner.describeColleagues(colleagues));
            visitedByView.setVisibility(View.VISIBLE);
        } else {
            visitedByView.setVisibility(View.GONE);
        }

        showAddress(communication.getAddress(), setAddressAsMarker);

        final boolean open = communication.getStatus() == CommunicationStatus.DRAFT
                || communication.getStatus() == CommunicationStatus.PENDING;
        editAttendeesButton.setVisibility(open ? View.VISIBLE : View.GONE);

        if (communication.getOpportunityId() > 0) {
            opportunityNameView.setText(communication.getOpportunityTitle());
            opportunityNameView.setVisibility(View.VISIBLE);
            opportunityButton.setText(R.string.button_edit_opportunity_in_widget);
            opportunityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.editOpportunity();
                }
            });
        } else {
            opportunityNameView.setVisibility(View.GONE);
            opportunityButton.setText(R.string.button_add_opportunity_in_widget);
            opportunityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAddOpportunitySheet(communication);
                }
            });
        }
        opportunityButton.setVisibility(open ? View.VISIBLE : View.GONE);

        outcomeView.setText(communication.getOutcome());
        outcomeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mode;
                if (!open) {
                    mode = EditOutcomeActivity.MODE_READ_ONLY;
                } else if (TextUtils.isEmpty(communication.getOutcome())) {
                    mode = EditOutcomeActivity.MODE_EDITING;
                } else {
                    mode = EditOutcomeActivity.MODE_VIEWING;
                }
                openOutcome(communication.getId(), communication.getOutcome(), mode);
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contacts != null && contacts.length > 0 && contacts[0].getPhone() != null) {
                    startActivity(IntentFactory.createDialIntent(PhoneFormatter.format(contacts[0].getPhone())));
                } else {
                    showMessage(R.string.visit_details_visit_has_no_contacts);
                }
            }
        });
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter mails the first attendee.
                if (contacts != null && contacts.length > 0) {
                    mPresenter.sendEmail();
                } else {
                    showMessage(R.string.visit_details_visit_has_no_contacts);
                }
            }
        });

        // As on the timeline, only a draft of today can be checked in to, and only while no other
        // check-in is running.
        checkInButton.setVisibility(communication.getStatus() == CommunicationStatus.DRAFT
                && communication.getDateFrom() != null
                && android.text.format.DateUtils.isToday(communication.getDateFrom().getTime())
                && mPreferencesManager.getCheckInInfo() == null
                ? View.VISIBLE : View.GONE);
        completeButton.setVisibility(communication.getStatus() == CommunicationStatus.PENDING ? View.VISIBLE : View.GONE);

        if (openCheckInWidget) {
            openCheckInWidget = false;
            CheckInItem checkInItem = mPreferencesManager.getCheckInInfo();
            if (checkInItem != null && checkInItem.getVisitId() == communication.getId()) {
                expandCheckInWidget();
            }
        }
    }

    private void showAddress(final Address address, boolean setAddressAsMarker) {
        if (address == null) {
            mapView.setVisibility(View.GONE);
            mapMarkImage.setVisibility(View.GONE);
            whereAddressLabel.setText(R.string.no_address);
            return;
        }
        mapView.setVisibility(View.VISIBLE);
        // An address the user has just set is marked at once; otherwise the mark follows the map
        // image.
        mapMarkImage.setVisibility(setAddressAsMarker ? View.VISIBLE : View.GONE);
        mapView.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int width = (int) (mapView.getWidth() / displayMetrics.density);
                String mapUrl = mHereMapImageHelper.buildMapImageUrl(width, address.getLatitude(), address.getLongitude());
                mapView.loadMap(mapUrl, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (!isFinishing() && !isDestroyed()) {
                            mapMarkImage.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        });
        mPresenter.loadAddressForMap(address.getLatitude(), address.getLongitude());
    }

    private void openAddOpportunitySheet(final Communication communication) {
        final RelatedToType relatedToType = communication.getAccount() != null ? RelatedToType.ACCOUNT : RelatedToType.PROSPECT;
        final long relatedToId = communication.getAccount() != null
                ? communication.getAccount().getId() : communication.getCustomer().getId();
        AddOpportunityBottomSheet bottomSheet = AddOpportunityBottomSheet.newOpportunityLinker();
        bottomSheet.setCallback(new AddOpportunityBottomSheet.Callback() {
            @Override
            public void onButton1Clicked() {
                startActivityForResult(IntentFactory.createNewOpportunityFromRelatedIntent(VisitDetailsActivity.this,
                        relatedToType, relatedToId, communication.getId()), RQ_OPPORTUNITY);
            }

            @Override
            public void onButton2Clicked() {
                startActivityForResult(IntentFactory.createOpportunitySelectIntent(VisitDetailsActivity.this,
                        relatedToType, relatedToId, communication.getId()), RQ_OPPORTUNITY);
            }
        });
        bottomSheet.show(getSupportFragmentManager(), "add_opportunity_bottom_sheet");
    }

    private void openOutcome(long visitId, String outcome, int mode) {
        Intent intent = new Intent(this, EditOutcomeActivity.class);
        intent.putExtra(EditOutcomeActivity.ARG_COMMUNICATION_ID, visitId);
        intent.putExtra(EditOutcomeActivity.ARG_MODE, mode);
        intent.putExtra(EditOutcomeActivity.ARG_COMMUNICATION_OUTCOME, outcome != null ? outcome : "");
        startActivityForResult(intent, RQ_OUTCOME);
    }

    @Override
    public void onAddressForMapLoaded(String address) {
        whereAddressLabel.setText(address);
    }

    @Override
    public void onAddressForMapLoadedWithError(AddressLoadError error) {
        switch (error) {
            case GENERAL_ERROR:
                whereAddressLabel.setText(R.string.visit_details_address_general_error);
                break;
            case GETTING_ADDRESS:
                whereAddressLabel.setText(R.string.visit_details_address_getting_address);
                break;
            case NO_PERMISSIONS:
                whereAddressLabel.setText(R.string.visit_details_address_no_permissions);
                break;
            case HERE_MAPS_NOT_INITIALIZED:
                whereAddressLabel.setText(R.string.visit_details_address_here_maps_not_initialized);
                break;
        }
    }

    @Override
    public void startCheckIn(Communication communication, double latitude, double longitude, Address address) {
        setResult(Activity.RESULT_OK);
        checkIn(communication, address);
    }

    @Override
    public void onCheckedInSuccess() {
        // The widget starts in startCheckIn, once the visit has been fetched again.
    }

    @Override
    public void onCheckedInFailure(InteractorException exception) {
        errorHandler.handleWithPrefix(getString(R.string.check_in_error_2), exception);
    }

    @Override
    public void onErrorLoadingCommunication(InteractorException exception) {
        errorHandler.handleWithPrefix(getString(R.string.error_loading_communication), exception);
    }

    /**
     * Google Maps navigation when that app is installed, otherwise any app that handles a geo
     * intent.
     */
    @Override
    public void openNavigator(double lat, double lon) {
        if (MapsAppChecker.isGoogleMapsInstalled(this)) {
            startActivity(IntentFactory.createNavigationIntent(lat, lon));
        } else {
            try {
                startActivity(IntentFactory.createGeoIntent(lat, lon));
            } catch (ActivityNotFoundException e) {
                showMessage(R.string.no_maps_apps);
            }
        }
    }

    @Override
    public void onNoInternetConnection() {
        showMessage(R.string.no_internet_error_message);
    }

    @Override
    public void onNoLocationManager() {
        showNoLocationManagerError();
    }

    /**
     * Yes opens the outcome screen in editing mode; the visit is completed from there with the
     * submit button once it has an outcome.
     */
    @Override
    public void showMessageAboutEmptyOutcome(final long visitId, final String defaultValue) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.warning_outcome)
                .setMessage(R.string.log_outcome_to_complete)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openOutcome(visitId, defaultValue, EditOutcomeActivity.MODE_EDITING);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void navigateToEditVisit(Communication communication, long[] contactIds) {
        Intent intent = new Intent(this, ScheduleVisitActivity.class);
        intent.putExtra(ScheduleVisitActivity.ARG_EDIT, true);
        if (communication.getAccount() != null) {
            intent.putExtra(ScheduleVisitActivity.ARG_MODE, ScheduleVisitPresenter.VisitType.CLONE_ACCOUNT.ordinal());
            intent.putExtra(ScheduleVisitActivity.ARG_ACCOUNT_OR_PROSPECT_ID, communication.getAccount().getId());
        } else {
            intent.putExtra(ScheduleVisitActivity.ARG_MODE, ScheduleVisitPresenter.VisitType.CLONE_PROSPECT.ordinal());
            intent.putExtra(ScheduleVisitActivity.ARG_ACCOUNT_OR_PROSPECT_ID, communication.getCustomer().getId());
        }
        intent.putExtra(ScheduleVisitActivity.ARG_CONTACT_IDS, contactIds);
        intent.putExtra(ScheduleVisitActivity.ARG_ADDRESS, communication.getAddress());
        intent.putExtra(ScheduleVisitActivity.ARG_VISIT_ID, communication.getId());
        intent.putExtra(ScheduleVisitActivity.ARG_VISIT_SUBJECT, communication.getSubject());
        if (communication.getDateFrom() != null) {
            intent.putExtra(ScheduleVisitActivity.ARG_VISIT_START_DATE, communication.getDateFrom().getTime());
        }
        if (communication.getDateTo() != null) {
            intent.putExtra(ScheduleVisitActivity.ARG_VISIT_END_DATE, communication.getDateTo().getTime());
        }
        intent.putExtra(ScheduleVisitActivity.ARG_VISIT_OPPORTUNITY_ID, communication.getOpportunityId());
        intent.putExtra(ScheduleVisitActivity.ARG_VISIT_OPPORTUNITY_NAME, communication.getOpportunityTitle());
        intent.putExtra(ScheduleVisitActivity.ARG_COLLEAGUES, communication.getActionedByColleagues());
        startActivityForResult(intent, RQ_EDIT_VISIT);
    }

    @Override
    public void navigateToEditAttendees(long[] contactIds, RelatedToType relatedToType, long relatedToId) {
        startActivityForResult(IntentFactory.createSingleAttendeeSelectionIntent(this, contactIds,
                relatedToType, relatedToId, false), RQ_EDIT_ATTENDEES);
    }

    @Override
    public void navigateToEditAddressOnMap(Address address) {
        startActivityForResult(IntentFactory.createAddressSearchMapIntent(this, address), RQ_EDIT_ADDRESS);
    }

    /**
     * Closes the check-in widget when it belongs to this visit, then shows the completion
     * feedback.
     */
    @Override
    public void onVisitCompletedSuccessfully() {
        setResult(Activity.RESULT_OK);
        CheckInItem checkInItem = mPreferencesManager.getCheckInInfo();
        if (checkInItem != null && mPresenter.getCommunication() != null
                && checkInItem.getVisitId() == mPresenter.getCommunication().getId()) {
            closeWidgetOnComplete();
        }
        new MarkedAsCompletedDialog(this).show();
        mPresenter.refreshCommunication(false);
    }

    @Override
    public void onVisitCompletionFailure(InteractorException exception) {
        errorHandler.handleWithPrefix(getString(R.string.check_in_complete_error), exception);
    }

    @Override
    public void onVisitAttendeesUpdatedSuccessfully() {
        setResult(Activity.RESULT_OK);
        mPresenter.refreshCommunication(false);
    }

    @Override
    public void onVisitAttendeesUpdatingFailure(InteractorException exception) {
        errorHandler.handle(exception);
    }

    @Override
    public void onVisitAddressUpdatedSuccessfully() {
        setResult(Activity.RESULT_OK);
        mPresenter.refreshCommunication(true);
    }

    @Override
    public void onVisitAddressUpdatingFailure(InteractorException exception) {
        errorHandler.handle(exception);
    }

    @Override
    public void onOutcomeChanged(Communication communication) {
        outcomeView.setText(communication.getOutcome());
    }

    @Override
    public void onVisitCancelledSuccessfully() {
        setResult(Activity.RESULT_OK);
        mPresenter.refreshCommunication(false);
    }

    @Override
    public void onVisitCancellationFailure(InteractorException exception) {
        errorHandler.handle(exception);
    }

    /**
     * Button 1 opens the linked opportunity's editor; button 2 unlinks it from the visit.
     */
    @Override
    public void onOpportunityShouldBeEdited(boolean hasMoreItems, final long opportunityId, final long visitId) {
        EditOpportunityBottomSheet bottomSheet = EditOpportunityBottomSheet.newOpportunityLinker(hasMoreItems);
        bottomSheet.setCallback(new EditOpportunityBottomSheet.Callback() {
            @Override
            public void onButton1Clicked() {
                startActivityForResult(IntentFactory.createOpportunityEditIntent(VisitDetailsActivity.this,
                        opportunityId, visitId), RQ_OPPORTUNITY);
            }

            @Override
            public void onButton2Clicked() {
                mPresenter.removeOpportunity();
            }
        });
        bottomSheet.show(getSupportFragmentManager(), "edit_opportunity_bottom_sheet");
    }

    @Override
    public void onOpportunityLoadingFailed(InteractorException exception) {
        errorHandler.handle(exception);
    }

    @Override
    public void onOpportunityUpdatingFailed(InteractorException exception) {
        errorHandler.handleWithPrefix(getString(R.string.error_updating_opportunity_for_a_visit), exception);
    }

    @Override
    public void onPositionIsIncorrect() {
        showMessage(R.string.invalid_location);
    }

    @Override
    public void onAddReminderScreenShouldBeOpened(long id, String subject) {
        startActivity(IntentFactory.createAddReminderIntent(this, Reminder.ReferenceType.VISIT, id, subject));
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
        showMessage(R.string.visit_details_error_getting_address);
    }

    @Override
    public void sendEmailTo(GraphService azureGraphService, UserInfo userInfo, Contact contact, Contact[] recipients) {
        ShareHelper.uploadAndShare(this, azureGraphService, userInfo.getUserId(), new Contact[]{contact},
                recipients != null ? recipients : new Contact[0], new ShareHelper.ProgressCallback() {
                    @Override
                    public void showProgress() {
                        showProgressIndicator();
                    }

                    @Override
                    public void hideProgress() {
                        hideProgressIndicator();
                    }
                });
    }
}
