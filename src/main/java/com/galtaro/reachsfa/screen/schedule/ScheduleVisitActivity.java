/*
 * Drives a screen for scheduling a new visit or editing an existing one, acting as the view half
 * of a presenter pair: the injected ScheduleVisitPresenterImpl holds every form value, and this
 * activity only renders what the presenter pushes back through the ScheduleVisitView
 * callbacks. User input flows into presenter setters, either from inline listeners (date and time
 * pickers, subject, joint-visit switch) or from child screens whose results come back through
 * onActivityResult keyed by request code. The presenter is attached in onResume and detached in
 * onPause, so render callbacks only arrive while the screen is in the foreground. Launch extras
 * supply a pivot date, a notification id and, for cloning, the whole visit, which the presenter
 * pulls through cloneBy.
 */
package com.galtaro.reachsfa.screen.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.attendeeview.AttendeeView;
import com.galtaro.mapimageview.MapImageView;
import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.dialog.DatePickerFragment;
import com.galtaro.reachsfa.dialog.TimePickerFragment;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Colleague;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.pipeline.linker.AddOpportunityBottomSheet;
import com.galtaro.reachsfa.screen.pipeline.linker.EditOpportunityBottomSheet;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.galtaro.reachsfa.screen.reminder.ReminderManager;
import com.galtaro.reachsfa.util.HereMapImageHelper;
import com.galtaro.reachsfa.util.Joiner;
import com.galtaro.reachsfa.util.KeyboardUtils;
import com.galtaro.reachsfa.util.ViewUtils;
import com.squareup.picasso.Callback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Implements ErrorListener so the ErrorMessageHandler built in onCreate can report back to this
 * activity, and ScheduleVisitView so the presenter can drive rendering and navigation.
 */
public class ScheduleVisitActivity extends BaseActivity implements ErrorListener, ScheduleVisitView {

    /**
     * Extra keys for the launching intent: ARG_PIVOT_DATE and ARG_NOTIFICATION_ID are read in
     * onCreate, ARG_EDIT selects the analytics labels, and the rest are read only by cloneBy.
     */
    public static final String ARG_EDIT = "arg_edit";
    public static final String ARG_MODE = "arg_mode";
    public static final String ARG_ADDRESS = "arg_address";
    public static final String ARG_ACCOUNT_OR_PROSPECT_ID = "arg_account_or_prospect_id";
    public static final String ARG_CONTACT_IDS = "arg_contact_ids";
    public static final String ARG_VISIT_ID = "arg_visit_id";
    public static final String ARG_VISIT_SUBJECT = "arg_visit_subject";
    public static final String ARG_VISIT_START_DATE = "arg_start_date";
    public static final String ARG_VISIT_END_DATE = "arg_end_date";
    public static final String ARG_NOTIFICATION_ID = "arg_notification_id";
    public static final String ARG_PIVOT_DATE = "arg_pivot_date";
    public static final String ARG_VISIT_OPPORTUNITY_ID = "arg_opportunity_id";
    public static final String ARG_VISIT_OPPORTUNITY_NAME = "arg_opportunity_name";
    public static final String ARG_COLLEAGUES = "arg_colleagues";
    /**
     * Request codes for startActivityForResult; they must stay distinct because onActivityResult
     * routes each result by code alone. RQ_SELECT_ACCOUNT serves both the account and the prospect
     * lists, and the result's related_to_type tells them apart.
     */
    private final static int RQ_CHANGE_REMINDER = 1001;
    private final static int RQ_SELECT_ACCOUNT = 1002;
    private final static int RQ_SELECT_ATTENDEES = 1003;
    private final static int RQ_SELECT_ADDRESS = 1004;
    private final static int RQ_SELECT_OPPORTUNITY = 1005;
    private final static int RQ_SELECT_COLLEAGUES = 1006;

    /**
     * Fixed day-and-date pattern, in the default locale, used for the date buttons and for the
     * last-visited label.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());

    @Inject
    public ScheduleVisitPresenter mPresenter;
    @Inject
    public HereMapImageHelper mHereMapImageHelper;
    /**
     * Assigned in onCreate from the system time format (12- or 24-hour), so it is only ready after
     * onCreate has run.
     */
    private DateFormat timeFormat;
    private TextView reminderButton;
    private LinearLayout noCardLayout;
    private LinearLayout cardLoadedLayout;
    private TextView detailsLine1;
    private TextView detailsLine2;
    private LinearLayout attendeesLayout;
    private TextView dateFromButton;
    private TextView dateToButton;
    private TextView timeFromButton;
    private TextView timeToButton;
    private ImageView markImage;
    private EditText subjectEdit;
    private TextView lastVisitedView;
    private LinearLayout whereSection;
    private View addOpportunitySection;
    private View editOpportunitySection;
    private TextView whereAddressLabel;
    private MapImageView mapView;
    private ImageView mapMarkImage;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView opportunityNameView;
    private TextView opportunityEditButton;
    private SwitchCompat jointVisitSwitch;
    private View colleaguesLayout;
    private TextView editColleaguesButton;
    private TextView colleaguesView;

    /**
     * One instance is shared by the empty card and the loaded card's tap area, so both open the
     * same account or prospect selection flow in the presenter.
     */
    private final View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.onCustomerCardClicked();
        }
    };
    private ErrorHandler errorHandler;
    /**
     * Wires the four date and time buttons. Each picker edits only its own fields of the
     * presenter's start or end Date and keeps the rest, then repairs the other end of the range so
     * that it does not fall before the edited one. Must run after the four buttons have been
     * looked up in onCreate.
     */
    private void setupDateTimePickers(){
        dateFromButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the current start date and is also given the current time, taken fresh
                // on every click.
                DatePickerFragment picker = DatePickerFragment.newInstance("Start date", mPresenter.getStartDate().getTime(),
                        new Date().getTime());
                picker.setOnDateSelected(new DatePickerFragment.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        // Only the calendar day changes; hour and minute are kept from the current
                        // start. For example, start 10:15 on the 3rd, picking the 7th gives 10:15
                        // on the 7th.
                        Calendar c = new GregorianCalendar();
                        c.setTime(mPresenter.getStartDate());
                        c.set(Calendar.DAY_OF_MONTH, day);
                        c.set(Calendar.MONTH, month);
                        c.set(Calendar.YEAR, year);
                        mPresenter.setStartDate(c.getTime());

                        // If the end is now earlier than the new start, the end moves to the same
                        // day and keeps its own time. If the end's time of day is still earlier
                        // than the start's, the end stays before the start.
                        if (mPresenter.getEndDate().compareTo(mPresenter.getStartDate()) < 0) {
                            Calendar end = new GregorianCalendar();
                            end.setTime(mPresenter.getEndDate());
                            end.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
                            end.set(Calendar.MONTH, c.get(Calendar.MONTH));
                            end.set(Calendar.YEAR, c.get(Calendar.YEAR));
                            mPresenter.setEndDate(end.getTime());
                        }
                    }
                });
                picker.show(getSupportFragmentManager(), "date_picker");
            }
        });

        dateToButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the current end date and is also given the current start. Picking a day
                // here never moves the start.
                DatePickerFragment picker = DatePickerFragment.newInstance("End date", mPresenter.getEndDate().getTime(),
                        mPresenter.getStartDate().getTime());
                picker.setOnDateSelected(new DatePickerFragment.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        Calendar c = new GregorianCalendar();
                        c.setTime(mPresenter.getEndDate());
                        c.set(Calendar.DAY_OF_MONTH, day);
                        c.set(Calendar.MONTH, month);
                        c.set(Calendar.YEAR, year);
                        mPresenter.setEndDate(c.getTime());
                    }
                });
                picker.show(getSupportFragmentManager(), "date_picker");
            }
        });

        timeFromButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerFragment picker = TimePickerFragment.newInstance(mPresenter.getStartDate().getTime());
                picker.setOnTimeSelected(new TimePickerFragment.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(int hour, int minute) {
                        // Hour and minute replace those of the start date; if the result lies in
                        // the past, the start becomes the current moment instead, with seconds and
                        // milliseconds included.
                        Calendar c = new GregorianCalendar();
                        c.setTime(mPresenter.getStartDate());
                        c.set(Calendar.HOUR_OF_DAY, hour);
                        c.set(Calendar.MINUTE, minute);
                        if (c.getTime().getTime() < new Date().getTime()) {
                            c.setTime(new Date());
                        }
                        mPresenter.setStartDate(c.getTime());

                        // The end always follows at the start's hour plus one, on the end's own
                        // date, with the minute that was picked. Because GregorianCalendar is
                        // lenient by default, a start at 23:30 gives hour 24, which rolls the end
                        // to 00:30 on the next day.
                        Calendar endC = new GregorianCalendar();
                        endC.setTime(mPresenter.getEndDate());
                        endC.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) + 1);
                        endC.set(Calendar.MINUTE, minute);
                        mPresenter.setEndDate(endC.getTime());
                    }
                });
                picker.show(getSupportFragmentManager(), "time_picker");
            }
        });

        timeToButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerFragment picker = TimePickerFragment.newInstance(mPresenter.getEndDate().getTime());
                picker.setOnTimeSelected(new TimePickerFragment.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(int hour, int minute) {
                        // A past end time is replaced by one hour from now, so the end never lands
                        // in the past.
                        Calendar c = new GregorianCalendar();
                        c.setTime(mPresenter.getEndDate());
                        c.set(Calendar.HOUR_OF_DAY, hour);
                        c.set(Calendar.MINUTE, minute);
                        if (c.getTime().getTime() < new Date().getTime()) {
                            c.setTime(new Date());
                            c.add(Calendar.HOUR_OF_DAY, 1);
                        }
                        mPresenter.setEndDate(c.getTime());
                        // When the start is not strictly before the new end, the start is rebuilt
                        // from the end's date at the end's hour minus one. For example, an end at
                        // 09:45 gives a start at 08:45; an end at 00:20 gives hour -1, which the
                        // lenient calendar rolls to 23:20 on the day before.
                        if (mPresenter.getStartDate().compareTo(mPresenter.getEndDate()) >= 0) {
                            Calendar endC = new GregorianCalendar();
                            endC.setTime(mPresenter.getEndDate());
                            endC.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) - 1);
                            endC.set(Calendar.MINUTE, minute);
                            mPresenter.setStartDate(endC.getTime());
                        }
                    }
                });
                picker.show(getSupportFragmentManager(), "time_picker");
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_schedule_visit);

        // Created before injection because the presenter's error callbacks forward to this
        // handler.
        errorHandler = ErrorMessageHandler.create(this, this);

        // Fills the @Inject fields; every later use of mPresenter in this method depends on this
        // running first.
        ScheduleVisitComponentImpl.builder()
                .applicationComponent(ReachApplication.getAppComponent())
                .module(new ScheduleVisitModule())
                .build()
                .injectMembers(this);

        Bundle intentArgs = getIntent().getExtras();
        if (intentArgs != null) {
            // Bundle.getLong returns 0 for a missing key, so an absent pivot date is skipped by
            // the check below, while the notification id is passed on even when it is 0.
            long pivotDateMillis = intentArgs.getLong(ARG_PIVOT_DATE);
            long notificationId = intentArgs.getLong(ARG_NOTIFICATION_ID);

            if (pivotDateMillis > 0) {
                mPresenter.setPivotDate(pivotDateMillis);
            }
            mPresenter.setNotificationId(notificationId);
        }

        // Views
        jointVisitSwitch = (SwitchCompat) findViewById(R.id.switchJointVisit);
        // The joint-visit switch and colleague views get their listeners only in updateColleagues,
        // not here.
        colleaguesLayout = findViewById(R.id.llColleagues);
        editColleaguesButton = (TextView) findViewById(R.id.btnEditColleagues);
        colleaguesView = (TextView) findViewById(R.id.tvColleagues);
        opportunityEditButton = (TextView) findViewById(R.id.btnEditOpportunity);
        opportunityNameView = (TextView) findViewById(R.id.tvOpportunityName);
        addOpportunitySection = findViewById(R.id.llAddOpportunitySection);
        editOpportunitySection = findViewById(R.id.llEditOpportunitySection);

        // Follows the device's 12- or 24-hour setting; updateDatesAndTimes depends on it being
        // set.
        timeFormat = android.text.format.DateFormat.getTimeFormat(this);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        // The expanded title is made transparent, so the title is only readable once the toolbar
        // collapses.
        collapsingToolbar.setTitle(getString(R.string.untitled_visit));
        collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.icons));
        collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, R.color.transparent));

        showUpButton(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);


        View reminderButtonLayout = findViewById(R.id.llBtnReminder);

        whereSection = (LinearLayout) findViewById(R.id.llWhereSection);
        whereAddressLabel = (TextView) findViewById(R.id.tvWhereAddressLabel);
        mapView = (MapImageView) findViewById(R.id.mivMap);
        mapMarkImage = (ImageView) findViewById(R.id.ivMapMark);

        noCardLayout = (LinearLayout) findViewById(R.id.llNoCard);
        cardLoadedLayout = (LinearLayout) findViewById(R.id.llCardLoaded);
        attendeesLayout = (LinearLayout) findViewById(R.id.llAttendees);
        dateFromButton = (TextView) findViewById(R.id.btnDateFrom);
        dateToButton = (TextView) findViewById(R.id.btnDateTo);
        timeFromButton = (TextView) findViewById(R.id.btnTimeFrom);
        timeToButton = (TextView) findViewById(R.id.btnTimeTo);
        // Called only after the four date and time buttons above have been looked up.
        setupDateTimePickers();

        markImage = (ImageView) findViewById(R.id.ivMark);
        detailsLine1 = (TextView) findViewById(R.id.tvDetails1);
        detailsLine2 = (TextView) findViewById(R.id.tvDetails2);

        lastVisitedView = (TextView) findViewById(R.id.tvLastVisited);

        subjectEdit = (EditText) findViewById(R.id.etSubject);
        subjectEdit.setHint(R.string.untitled_visit);
        subjectEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace is trimmed first. The toolbar shows any non-empty text, but the
                // presenter only gets subjects longer than two characters: typing "ab" shows "ab"
                // as the title while the stored subject stays empty.
                String sValue = s.toString().trim();
                // Subjects of up to two characters are stored as empty
                if (sValue.length() > 2) {
                    mPresenter.setSubject(sValue);
                } else {
                    mPresenter.setSubject("");
                }
                if (sValue.length() > 0) {
                    collapsingToolbar.setTitle(sValue);
                } else {
                    collapsingToolbar.setTitle(getString(R.string.untitled_visit));
                }
            }
        });

        reminderButton = (TextView) findViewById(R.id.btnReminder);
        // The click target is the enclosing layout, not the text view that shows the reminder
        // name.
        reminderButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onReminderClicked();
            }
        });

        // The loaded card gets the same listener later, in onAccountSelected and
        // onProspectSelected.
        noCardLayout.setOnClickListener(cardClickListener);

        ((TextView) findViewById(R.id.btnEditAttendees)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onEditAttendeesClicked();
            }
        });
        // The address label and the map open the same address editor, seeded with the presenter's
        // current address; the result returns under RQ_SELECT_ADDRESS.
        whereAddressLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(
                        IntentFactory.createAddressUpdateIntent(ScheduleVisitActivity.this, mPresenter.getAddress(), true),
                        RQ_SELECT_ADDRESS);
            }
        });
        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(
                        IntentFactory.createAddressUpdateIntent(ScheduleVisitActivity.this, mPresenter.getAddress(), true),
                        RQ_SELECT_ADDRESS);
            }
        });

        // Pads the header widgets by the status bar height.
        setPaddingForWidgetContainer(getStatusBarHeight());

    }

    /**
     * Rebuilds the attendee list from scratch each time, so passing the same list twice never
     * duplicates rows. Rows are spaced 4 dp apart, converted to whole pixels: at density 2.625
     * that is (int) 10.5 = 10 px.
     */
    private void renderAttendees(List<Contact> contacts) {
        float density = getResources().getDisplayMetrics().density;
        int spacing = (int) (4 * density);
        attendeesLayout.removeAllViews();
        for (Contact contact : contacts) {
            final AttendeeView attendeeView = new AttendeeView(this);
            // The contact id is kept in the view's tag; the close listener reads it back and
            // unboxes it to a long.
            attendeeView.setTag(contact.getId());
            attendeeView.setShowCloseButton(true);
            attendeeView.setListener(new AttendeeView.OnCloseListener() {
                @Override
                public void onClose() {
                    // Only the presenter is told here; the list is redrawn when the presenter
                    // calls onAttendeeRemoved.
                    mPresenter.removeAttendee((long) attendeeView.getTag());
                }
            });
            attendeeView.setName(String.format(Locale.getDefault(), "%s %s", contact.getFirstName(), contact.getLastName()));
            attendeeView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ViewUtils.setMargins(attendeeView, 0, spacing, 0, 0);
            attendeesLayout.addView(attendeeView);
        }
    }

    /**
     * Form state lives in the presenter, so restoring and saving the Bundle are both handed to it.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mPresenter.restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresenter.saveState(outState);
    }

    /**
     * Detaching here and reattaching in onResume keeps presenter callbacks from reaching the views
     * while the screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard opened for the subject field when the screen is no longer
        // visible.
        KeyboardUtils.hideKeyboard(this, subjectEdit);
    }

    /**
     * Every accepted result hands its data to the presenter and returns early. Cancelled results,
     * missing data, unknown codes and a negative reminder value all fall through to refreshData
     * and the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RQ_CHANGE_REMINDER) {
            if (resultCode == RESULT_OK && data != null) {
                // -1 is the default for a missing extra, and any negative value is treated as no
                // choice.
                int value = data.getIntExtra("reminder_value", -1);
                if (value >= 0) {
                    ReminderManager reminder = ReminderManager.fromValue(value);
                    mPresenter.setReminder(reminder);
                    return;
                }
            }
        } else if (requestCode == RQ_SELECT_ACCOUNT) {
            if (resultCode == RESULT_OK && data != null) {
                long id = data.getLongExtra("related_to_id", -1);
                // The type integer defaults to 0 when missing and is mapped by
                // RelatedToType.fromValue; the id defaults to -1.
                RelatedToType type = RelatedToType.fromValue(data.getIntExtra("related_to_type", 0));
                mPresenter.setRelatedTo(type, id);
                return;
            }
        } else if (requestCode == RQ_SELECT_ATTENDEES) {
            if (resultCode == RESULT_OK && data != null) {
                // The array may be null if the extra is absent; it is passed on unchecked.
                long[] attendeeIds = data.getLongArrayExtra("selected_ids");
                mPresenter.setAttendeeIds(attendeeIds);
                return;
            }
        } else if (requestCode == RQ_SELECT_ADDRESS) {
            if (resultCode == RESULT_OK && data != null) {
                Address address = data.getParcelableExtra("result_address");
                mPresenter.setAddress(address);
                return;
            }
        } else if (requestCode == RQ_SELECT_OPPORTUNITY) {
            if (resultCode == RESULT_OK && data != null) {
                // A missing id arrives as 0, which updateOpportunitySection treats as no linked
                // opportunity.
                long opportunityId = data.getLongExtra("result_opportunity_id", 0);
                String opportunityName = data.getStringExtra("result_opportunity_name");
                mPresenter.setOpportunity(opportunityId, opportunityName);
                return;
            }
        } else if (requestCode == RQ_SELECT_COLLEAGUES) {
            if (resultCode == RESULT_OK && data != null) {
                // A null list is skipped, but the result still counts as handled and skips
                // refreshData.
                ArrayList<Colleague> colleagues = data.getParcelableArrayListExtra("result_colleagues");
                if (colleagues != null) {
                    mPresenter.setColleagues(colleagues);
                }
                return;
            }
        }
        // Reached only when no branch above accepted a result.
        mPresenter.refreshData();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_schedule_visit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The Save item's enabled state is recomputed on every menu preparation; checkIfCanSave
        // forces this by invalidating the menu.
        MenuItem menuSave = menu.findItem(R.id.menuSave);
        if (menuSave != null) {
            menuSave.setEnabled(mPresenter.canSave());
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save is always consumed here; saving completes through onVisitSavedSuccessfully or
        // onVisitSavingFailed.
        boolean handled = true;
        if (item.getItemId() == R.id.menuSave) {
            mPresenter.save();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void showProgressIndicator() {
        showProgressDialog(R.string.please_wait_a_moment);
    }

    @Override
    public void hideProgressIndicator() {
        hideProgressDialog();
    }

    /**
     * Both list screens report back under RQ_SELECT_ACCOUNT and pass the current selection id.
     */
    @Override
    public void navigateToAccountsList(long relatedToId) {
        Intent relatedToIntent = IntentFactory.createRelatedToIntent(this, RelatedToType.ACCOUNT, relatedToId);
        startActivityForResult(relatedToIntent, RQ_SELECT_ACCOUNT);
    }

    @Override
    public void navigateToProspectsList(long relatedToId) {
        Intent relatedToIntent = IntentFactory.createRelatedToIntent(this, RelatedToType.PROSPECT, relatedToId);
        startActivityForResult(relatedToIntent, RQ_SELECT_ACCOUNT);
    }

    @Override
    public void navigateToReminderList(ReminderManager reminder) {
        Intent intent = IntentFactory.createEventReminderSelectIntent(this, reminder);
        startActivityForResult(intent, RQ_CHANGE_REMINDER);
    }

    /**
     * Swaps the empty card for the loaded one and attaches the shared click listener to its tap
     * area so the customer can be changed again.
     */
    @Override
    public void onAccountSelected(Account account) {
        noCardLayout.setVisibility(View.GONE);
        cardLoadedLayout.setVisibility(View.VISIBLE);
        cardLoadedLayout.findViewById(R.id.accountCardTap).setOnClickListener(cardClickListener);

        // A null last-visited date hides the label instead of formatting it.
        if (account.getLastVisitedDate() != null) {
            lastVisitedView.setText(getString(R.string.last_visited_on, dateFormat.format(account.getLastVisitedDate())));
            lastVisitedView.setVisibility(View.VISIBLE);
        } else {
            lastVisitedView.setVisibility(View.GONE);
        }

        detailsLine1.setText(account.getCustomer().getName());
        // The drawable distinguishes an account card from a prospect card.
        markImage.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_a_circle));

        detailsLine2.setText(getString(R.string.acc_no, account.getAccountName(), account.getAccountNumber()));
        detailsLine2.setVisibility(View.VISIBLE);

        // Run after the customer is shown, since the opportunity link belongs to the selected
        // customer.
        updateOpportunitySection();
    }

    /**
     * Same card layout as for an account, but the second line shows the primary contact's details
     * instead of account name and number.
     */
    @Override
    public void onProspectSelected(Customer prospect) {
        noCardLayout.setVisibility(View.GONE);
        cardLoadedLayout.setVisibility(View.VISIBLE);
        cardLoadedLayout.findViewById(R.id.accountCardTap).setOnClickListener(cardClickListener);

        if (prospect.getLastVisitedDate() != null) {
            lastVisitedView.setText(getString(R.string.last_visited_on, dateFormat.format(prospect.getLastVisitedDate())));
            lastVisitedView.setVisibility(View.VISIBLE);
        } else {
            lastVisitedView.setVisibility(View.GONE);
        }

        detailsLine1.setText(prospect.getName());
        markImage.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_p_circle));

        // The second line is hidden when there are no contacts, when the contact array is empty,
        // or when no primary contact is found; the final check covers the first two cases, which
        // skip the inner block.
        Contact contact = null;
        if (prospect.getContacts() != null && prospect.getContacts().length > 0) {
            contact = ContactUtils.findPrimaryContact(prospect.getContacts());
            if (contact != null) {
                detailsLine2.setText(contact.getContactInfo());
                detailsLine2.setVisibility(View.VISIBLE);
            }else{
                detailsLine2.setVisibility(View.GONE);
            }
        }
        if (contact == null) {
            detailsLine2.setVisibility(View.GONE);
        }

        updateOpportunitySection();
    }

    /**
     * Uses the presenter's opportunity id: above zero means an opportunity is linked and the edit
     * section with its name is shown, otherwise the add section. The click listeners are
     * reattached on every call.
     */
    private void updateOpportunitySection() {
        if (mPresenter.getOpportunityId() > 0) {
            addOpportunitySection.setVisibility(View.GONE);
            editOpportunitySection.setVisibility(View.VISIBLE);
            opportunityNameView.setText(mPresenter.getOpportunityName());
            opportunityEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onEditOpportunityClicked();
                }
            });

        } else {
            addOpportunitySection.setVisibility(View.VISIBLE);
            editOpportunitySection.setVisibility(View.GONE);

            addOpportunitySection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onAddOpportunityClicked();
                }
            });
        }
    }

    /**
     * A null list means the visit is not a joint visit. A non-null list turns the switch on; an
     * empty list shows only the edit button, while a non-empty one shows the joined colleague
     * names, which can be tapped to edit.
     */
    @Override
    public void updateColleagues(final List<Colleague> colleagues) {
        if(colleagues == null){
            // The listener is removed before setChecked so this programmatic change does not reach
            // mPresenter.setJointVisit; the listener is reattached below.
            jointVisitSwitch.setOnCheckedChangeListener(null);
            jointVisitSwitch.setChecked(false);
            colleaguesView.setVisibility(View.GONE);
            editColleaguesButton.setVisibility(View.GONE);
            colleaguesLayout.setVisibility(View.GONE);
        }else {
            jointVisitSwitch.setOnCheckedChangeListener(null);
            jointVisitSwitch.setChecked(true);
            colleaguesLayout.setVisibility(View.VISIBLE);
            if(colleagues.size() > 0){
                String colleaguesString = Joiner.describeColleaguesJoined(false, colleagues.toArray(new Colleague[colleagues.size()]));
                colleaguesView.setText(colleaguesString);
                colleaguesView.setVisibility(View.VISIBLE);
                editColleaguesButton.setVisibility(View.GONE);
            }else{
                colleaguesView.setVisibility(View.GONE);
                editColleaguesButton.setVisibility(View.VISIBLE);
            }
        }
        // From now on only user toggles update the presenter; switching on shows the colleagues
        // section again without loading any colleagues.
        jointVisitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int newVisibility = isChecked ? View.VISIBLE : View.GONE;
                colleaguesLayout.setVisibility(newVisibility);
                mPresenter.setJointVisit(isChecked);
            }
        });
        editColleaguesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list captured in this call is copied into the intent, or an empty list is
                // used when joint visit was off. Results return under RQ_SELECT_COLLEAGUES.
                Intent intent = IntentFactory.createColleaguesIntent(ScheduleVisitActivity.this, colleagues != null ? new ArrayList<>(colleagues) : new ArrayList<Colleague>());
                startActivityForResult(intent, RQ_SELECT_COLLEAGUES);
            }
        });
        colleaguesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = IntentFactory.createColleaguesIntent(ScheduleVisitActivity.this, colleagues != null ? new ArrayList<>(colleagues) : new ArrayList<Colleague>());
                startActivityForResult(intent, RQ_SELECT_COLLEAGUES);
            }
        });
    }

    @Override
    public void onDataSourceLoadingError(InteractorException e) {
        errorHandler.handle(e);
    }

    @Override
    public void onNoAccountOrProspectSelected() {
        noCardLayout.setVisibility(View.VISIBLE);
        cardLoadedLayout.setVisibility(View.GONE);
    }

    /**
     * Both dates use the fixed date pattern, and both times use the device time format set in
     * onCreate.
     */
    @Override
    public void updateDatesAndTimes(Date start, Date end) {
        dateFromButton.setText(dateFormat.format(start));
        dateToButton.setText(dateFormat.format(end));

        timeFromButton.setText(timeFormat.format(start));
        timeToButton.setText(timeFormat.format(end));
    }

    @Override
    public void updateReminder(ReminderManager reminder) {
        reminderButton.setText(reminder.getName());
    }

    @Override
    public void updateAttendees(List<Contact> attendees) {
        renderAttendees(attendees);
    }

    @Override
    public void navigateToAttendees(List<Contact> parties, List<Contact> selectedAttendees) {
        ArrayList<Contact> partiesList = new ArrayList<>(parties);
        // The selected contacts are passed as an id array, while the list of all possible parties
        // is passed whole.
        long[] selectedAttendeesArray = new long[selectedAttendees.size()];
        int i = 0;
        for (Contact attendee : selectedAttendees) {
            selectedAttendeesArray[i++] = attendee.getId();
        }
        Intent intent = IntentFactory.createAttendeeListIntent(this, partiesList, selectedAttendeesArray);
        startActivityForResult(intent, RQ_SELECT_ATTENDEES);
    }

    /**
     * Reads the presenter's current list, which no longer holds the removed contact, and redraws
     * every row.
     */
    @Override
    public void onAttendeeRemoved() {
        List<Contact> contacts = mPresenter.getAttendees();
        renderAttendees(contacts);
    }

    /**
     * Invalidating the menu re-runs onPrepareOptionsMenu, which asks mPresenter.canSave again.
     */
    @Override
    public void checkIfCanSave() {
        invalidateOptionsMenu();
    }


    /**
     * A null address hides the whole Where section. The map marker stays hidden until the image
     * has loaded.
     */
    @Override
    public void onAddressLoaded(final Address address) {
        if (address != null) {
            whereSection.setVisibility(View.VISIBLE);
            mapMarkImage.setVisibility(View.INVISIBLE);
            // The map width is only known after layout
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs through mapView.post so the view has been laid out and getWidth is
                    // non-zero. The width is converted to density-independent pixels for the image
                    // URL: a 1080 px view at density 3 asks for 360.
                    final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    float density = displayMetrics.density;
                    int w = (int) (mapView.getWidth() / density);
                    String mapUrl =
                            mHereMapImageHelper.buildMapImageUrl(w,
                                    address.getLatitude(), address.getLongitude());
                    mapView.loadMap(mapUrl, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The load can finish after the activity is closing, so the marker is
                            // only shown while it is still alive.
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
        } else {
            whereSection.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the address label with a message for each error kind; a value not listed here
     * leaves the label unchanged.
     */
    @Override
    public void onAddressForMapLoadedWithError (ScheduleVisitPresenter.ScheduleVisitError errorMsg) {
        switch (errorMsg) {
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
            case NO_ADDRESS:
                whereAddressLabel.setText(R.string.please_select_address);
                break;
        }
    }

    @Override
    public void onAddressForMapLoaded (String address) {
        whereAddressLabel.setText(address);
    }

    /**
     * ARG_EDIT only chooses the analytics label; the screen reports RESULT_OK and closes either
     * way.
     */
    @Override
    public void onVisitSavedSuccessfully() {
        if(getIntent().getBooleanExtra(ARG_EDIT, false)) {
            AnalyticsTracker.sendEvent("Visit", "Edit", "Edit-Visit-Succeeded");
        } else {
            AnalyticsTracker.sendEvent("Visit", "Schedule", "Visit-Scheduling-Succeeded");
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onVisitSavingFailed(InteractorException e) {
        if(getIntent().getBooleanExtra(ARG_EDIT, false)) {
            AnalyticsTracker.sendEvent("Visit", "Edit", "Edit-Visit-Failed");
        } else {
            AnalyticsTracker.sendEvent("Visit", "Schedule", "Visit-Scheduling-Failed");
        }
        errorHandler.handle(e);
    }

    public void showError(String errorMessage) {
        showMessage(errorMessage);
    }

    /**
     * Rebuilds a visit from launch extras for cloning. Returns null without extras, and also for
     * any mode other than CLONE_ACCOUNT and CLONE_PROSPECT. Missing ids and dates default to 0 and
     * a missing subject to an empty string.
     */
    @Override
    public ScheduleVisitView.VisitData cloneBy() {
        Bundle args = getIntent().getExtras();
        if (args == null) return null;
        ScheduleVisitPresenter.VisitType mode = ScheduleVisitPresenter.VisitType.fromValue(args.getInt(ARG_MODE));
        long accountOrProspectId = args.getLong(ARG_ACCOUNT_OR_PROSPECT_ID);
        long[] contactIds = args.getLongArray(ARG_CONTACT_IDS);
        Address address = args.getParcelable(ARG_ADDRESS);
        long id = args.getLong(ARG_VISIT_ID, 0);
        long startDate = args.getLong(ARG_VISIT_START_DATE, 0);
        long endDate = args.getLong(ARG_VISIT_END_DATE, 0);
        String subject = args.getString(ARG_VISIT_SUBJECT, "");
        long opportunityId = args.getLong(ARG_VISIT_OPPORTUNITY_ID, 0);
        String opportunityName = args.getString(ARG_VISIT_OPPORTUNITY_NAME);
        Parcelable[] colleaguesParcelable = args.getParcelableArray(ARG_COLLEAGUES);
        // The colleagues array defaults to empty rather than null, and each Parcelable element is
        // cast to Colleague.
        Colleague[] colleagues = new Colleague[0];
        if(colleaguesParcelable != null){
            colleagues = new Colleague[colleaguesParcelable.length];
            for(int i=0; i< colleaguesParcelable.length; i++){
                colleagues[i] = (Colleague)colleaguesParcelable[i];
            }
        }

        VisitData visitData = null;
        // The two modes build the same fields into different VisitData types, so the presenter can
        // tell an account visit from a prospect visit.
        switch (mode) {
            case CLONE_ACCOUNT:
                visitData = new AccountVisitData(address, contactIds, id, subject, startDate, endDate, accountOrProspectId, opportunityId, opportunityName, colleagues);
                break;
            case CLONE_PROSPECT:
                visitData = new ProspectVisitData(address, contactIds, id, subject, startDate, endDate, accountOrProspectId, opportunityId, opportunityName, colleagues);
                break;

        }
        return visitData;
    }

    /**
     * The message is shown and the screen closes immediately, discarding any unsaved form input.
     */
    @Override
    public void onNoInternetConnection() {
        String message = getString(R.string.no_internet_error_message);
        showError(message);
        finish();
    }

    /**
     * setText triggers the subject watcher, so the subject is stored again under the
     * more-than-two-characters rule and the title is recomputed.
     */
    @Override
    public void updateSubject(String subject) {
        collapsingToolbar.setTitle(subject);
        subjectEdit.setText(subject);
    }

    @Override
    protected void sendGAOnScreenOpenedEvent() {
        if(getIntent().getBooleanExtra(ARG_EDIT, false)) {
            AnalyticsTracker.sendScreen("EditVisit");
        }else{
            AnalyticsTracker.sendScreen("ScheduleVisit");
        }
    }

    /**
     * Button 1 creates a new opportunity for the account and button 2 picks an existing one; both
     * report back under RQ_SELECT_OPPORTUNITY. The prospect version below differs only in the
     * RelatedToType passed.
     */
    @Override
    public void onOpportunityAddBottomSheetShouldBeOpenedForAccount(final long accountId) {
        AddOpportunityBottomSheet bottomSheet = AddOpportunityBottomSheet.newOpportunityLinker();
        bottomSheet.setCallback(new AddOpportunityBottomSheet.Callback() {
            @Override
            public void onButton1Clicked() {
                Intent createNewOpportunityIntent = IntentFactory.createNewOpportunityFromRelatedIntent(ScheduleVisitActivity.this, RelatedToType.ACCOUNT, accountId, 0);
                startActivityForResult(createNewOpportunityIntent, RQ_SELECT_OPPORTUNITY);
            }

            @Override
            public void onButton2Clicked() {
                Intent selectOpportunityIntent = IntentFactory.createOpportunitySelectIntent(ScheduleVisitActivity.this, RelatedToType.ACCOUNT, accountId, 0L);
                startActivityForResult(selectOpportunityIntent, RQ_SELECT_OPPORTUNITY);
            }
        });
        bottomSheet.show(getSupportFragmentManager(), "add_opportunity_bottom_sheet");
    }

    @Override
    public void onOpportunityLoadingError(InteractorException e) {
        errorHandler.handle(e);
    }

    @Override
    public void onOpportunityAddBottomSheetShouldBeOpenedForProspect(final long prospectId) {
        AddOpportunityBottomSheet bottomSheet = AddOpportunityBottomSheet.newOpportunityLinker();
        bottomSheet.setCallback(new AddOpportunityBottomSheet.Callback() {
            @Override
            public void onButton1Clicked() {
                Intent createNewOpportunityIntent = IntentFactory.createNewOpportunityFromRelatedIntent(ScheduleVisitActivity.this, RelatedToType.PROSPECT, prospectId, 0);
                startActivityForResult(createNewOpportunityIntent, RQ_SELECT_OPPORTUNITY);
            }

            @Override
            public void onButton2Clicked() {
                Intent selectOpportunityIntent = IntentFactory.createOpportunitySelectIntent(ScheduleVisitActivity.this, RelatedToType.PROSPECT, prospectId, 0L);
                startActivityForResult(selectOpportunityIntent, RQ_SELECT_OPPORTUNITY);
            }
        });
        bottomSheet.show(getSupportFragmentManager(), "add_opportunity_bottom_sheet");
    }

    /**
     * Button 1 opens the linked opportunity's editor under RQ_SELECT_OPPORTUNITY; button 2 unlinks
     * it.
     */
    @Override
    public void onOpportunityEditBottomSheetShouldBeOpened(final long opportunityId, boolean isAccountRelated) {
        EditOpportunityBottomSheet bottomSheet = EditOpportunityBottomSheet.newOpportunityLinker(isAccountRelated);
        bottomSheet.setCallback(new EditOpportunityBottomSheet.Callback() {
            @Override
            public void onButton1Clicked() {
                Intent editOpportunityIntent = IntentFactory.createOpportunityEditIntent(ScheduleVisitActivity.this, opportunityId, 0);
                startActivityForResult(editOpportunityIntent, RQ_SELECT_OPPORTUNITY);
            }

            @Override
            public void onButton2Clicked() {
                // An id of 0 with no name is the same state updateOpportunitySection treats as no
                // linked opportunity.
                mPresenter.setOpportunity(0L, null);
            }
        });
        bottomSheet.show(getSupportFragmentManager(), "edit_opportunity_bottom_sheet");
    }

    /**
     * Redraws the add or edit opportunity section from the presenter's current id and name.
     */
    @Override
    public void onOpportunityUpdated() {
        updateOpportunitySection();
    }

    @Override
    public void notifyAboutError(String errorMsg) {
        showError(errorMsg);
    }
}
