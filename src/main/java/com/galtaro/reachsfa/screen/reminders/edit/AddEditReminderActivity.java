/*
 * Runs the screen that creates or edits a reminder. onCreate asks the injected presenter either to
 * load an existing reminder by id or to start a new one tied to a referenced object, then wires
 * every widget so that user input goes into presenter setters. The presenter answers through the
 * ReminderEditView callbacks: onReminderLoaded fills the form, and the open and navigate methods
 * show pickers or start child screens, whose results come back through onActivityResult under
 * request codes 1001, 1002 and 1003. The presenter holds the reminder state; this view is attached
 * in onStart and detached in onStop. The Save item is enabled only while canSave returns true, and
 * that check runs again on each invalidateOptionsMenu.
 */
package com.galtaro.reachsfa.screen.reminders.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.dialog.DatePickerFragment;
import com.galtaro.reachsfa.dialog.TimePickerFragment;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.util.ViewUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.inject.Inject;

public class AddEditReminderActivity extends BaseActivity implements ReminderEditView {
    /**
     * Intent extra keys read in onCreate. A positive ARG_REMINDER_ID selects edit mode; otherwise
     * the next three describe what the new reminder refers to and an optional starting title.
     */
    public static final String ARG_REMINDER_ID = "arg_reminder_id";
    public static final String ARG_REFERENCED_TO = "arg_referenced_to";
    public static final String ARG_REFERENCED_OBJECT_ID = "arg_referenced_object_id";
    public static final String ARG_PREDEFINED_TITLE = "arg_predefined_title";

    private SwitchCompat remindOnDaySwitch;
    private SwitchCompat remindAtLocationSwitch;
    private TextView endDateText;
    private TextView addressText;
    private TextView locationLabelText;
    private TextView selectAddressText;

    private EditText titleEditText;
    private EditText noteEditText;

    private View reminderTimeSection;
    private View locationSection;
    private View endRepeatSection;

    private TextView repeatText;
    private TextView remindDateText;
    private TextView remindTimeText;

    @Inject
    public ReminderEditPresenter mPresenter;

    /**
     * Day-of-week, day, short month and four-digit year in the default locale; both the remind
     * date label and the end-repeat label use it.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
    /**
     * Assigned in onCreate because the device's 12/24-hour time format needs a Context, which a
     * field initializer doesn't have.
     */
    private DateFormat timeFormat;
    /**
     * True while onReminderLoaded checks the day switch, so its listener keeps the loaded time,
     * repeat and end.
     */
    private boolean loadingReminder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up once per creation, so a change to the system time format appears only after
        // the activity is recreated.
        timeFormat = android.text.format.DateFormat.getTimeFormat(this);
        setContentView(R.layout.activity_add_reminder);

        showUpButton(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        ReminderEditComponent component = ReminderEditComponentImpl.builder()
                .appComponent(ReachApplication.getAppComponent())
                .module(new ReminderEditModule())
                .build();
        // mPresenter stays null until this call, so injection has to come before the loadReminder
        // or initReminder call just below.
        component.inject(AddEditReminderActivity.this);

        // An absent extra reads as 0, which sends control to the create branch.
        long reminderId = getIntent().getLongExtra(ARG_REMINDER_ID, 0);
        if (reminderId > 0) {
            mPresenter.loadReminder(reminderId);
        } else {
            try {
                // Any exception raised while reading or converting the extras is caught below and
                // closes the screen.
                Reminder.ReferenceType referenceType = Reminder.ReferenceType.fromCode(getIntent().getIntExtra(ARG_REFERENCED_TO, 0));
                long referencedObjectId = getIntent().getLongExtra(ARG_REFERENCED_OBJECT_ID, 0);
                String predefinedTitle = getIntent().getStringExtra(ARG_PREDEFINED_TITLE);

                // A new reminder must refer to an object. An id of 0 means the extra was absent,
                // so the screen shows an error and finishes.
                if (referencedObjectId == 0) {
                    finishWithError();
                    return;
                } else
                    mPresenter.initReminder(referenceType, referencedObjectId, predefinedTitle);
            } catch (Exception e) {
                finishWithError();
                // Returning here skips every view lookup and listener setup, so on this path no
                // widget is wired.
                return;
            }

        }

        // Views are looked up only after the presenter has been initialized; presenter callbacks
        // reach the view after attachView in onStart.
        repeatText = (TextView) findViewById(R.id.tvRepeat);
        remindDateText = (TextView) findViewById(R.id.tvRemindDate);
        remindTimeText = (TextView) findViewById(R.id.tvRemindTime);
        addressText = (TextView) findViewById(R.id.tvAddress);
        selectAddressText = (TextView) findViewById(R.id.tvSelectAddress);
        locationLabelText = (TextView) findViewById(R.id.tvLabelLocation);
        endDateText = (TextView) findViewById(R.id.tvRemindEndDate);
        titleEditText = (EditText) findViewById(R.id.etTitle);
        noteEditText = (EditText) findViewById(R.id.etNote);

        TextView priorityNoneButton = (TextView) findViewById(R.id.btnPriorityNone);
        TextView priorityLowButton = (TextView) findViewById(R.id.btnPriorityLow);
        TextView priorityMiddleButton = (TextView) findViewById(R.id.btnPriorityMiddle);
        TextView priorityHighButton = (TextView) findViewById(R.id.btnPriorityHigh);

        priorityNoneButton.setOnClickListener(priorityClickListener);
        priorityLowButton.setOnClickListener(priorityClickListener);
        priorityMiddleButton.setOnClickListener(priorityClickListener);
        priorityHighButton.setOnClickListener(priorityClickListener);

        ViewUtils.tintBackground(titleEditText, R.color.transparent);

        titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends the whole title to the presenter and invalidates the menu, so
                // the enabled state of Save is checked again after every change to the title.
                mPresenter.setTitle(s.toString());
                invalidateOptionsMenu();
            }

        });

        noteEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the title watcher, note changes don't invalidate the menu.
                mPresenter.setNote(s.toString());
            }

        });

        remindOnDaySwitch = (SwitchCompat) findViewById(R.id.switchRemindMeOnADay);
        remindAtLocationSwitch = (SwitchCompat) findViewById(R.id.switchRemindMeAtALocation);

        reminderTimeSection = findViewById(R.id.sectionReminderTime);
        locationSection = findViewById(R.id.sectionReminderLocation);
        endRepeatSection = findViewById(R.id.sectionEndRepeat);

        remindOnDaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Both branches clear the end-repeat time and reset repeat to NEVER. Turning the
                // switch off sets the remind time to 0; turning it on seeds it with the current
                // time, unless onReminderLoaded turns it on for the reminder's own time.
                // refreshReminder then lets the presenter push the new state back.
                if(!isChecked) {
                    mPresenter.setEndRepeatTime(0);
                    mPresenter.setRemindTime(0);
                    mPresenter.setRepeat(Reminder.RepeatType.NEVER);
                } else if (!loadingReminder) {
                    mPresenter.setEndRepeatTime(0);
                    mPresenter.setRemindTime(new Date().getTime());
                    mPresenter.setRepeat(Reminder.RepeatType.NEVER);
                }

                mPresenter.refreshReminder();

                // The time section is hidden with GONE when the switch is off, so it takes no
                // layout space.
                setViewVisible(reminderTimeSection, isChecked);
                invalidateOptionsMenu();
            }
        });

        remindAtLocationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off clears the address, radius and leave flag before location
                // is disabled.
                if(!isChecked) {
                    mPresenter.setLocationReminder(null, 0, false);
                } else {
                    // Without Play Services the switch unchecks itself. That runs this listener
                    // again with false, which clears the location and hides the section, and then
                    // this call returns without going further.
                    if(!isGooglePlayServicesAvailable(AddEditReminderActivity.this)){
                        remindAtLocationSwitch.setChecked(false);
                        return;
                    }
                }

                mPresenter.setLocationEnabled(isChecked);
                mPresenter.refreshReminder();

                setViewVisible(locationSection, isChecked);
                invalidateOptionsMenu();
            }
        });

        repeatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onRepeatClick();
            }
        });

        remindDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onRemindDateClick();
            }
        });

        remindTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onRemindTimeClick();
            }
        });

        endDateText.setOnClickListener(endDateClickListener);

        selectAddressText.setOnClickListener(addressClickListener);
        addressText.setOnClickListener(addressClickListener);
    }

    @Override
    public void openRemindDatePicker(final long timeMillis) {
        // The current time is passed as the third argument, next to the remind time being edited.
        final DatePickerFragment fragment = DatePickerFragment.newInstance("Start date", timeMillis, new Date().getTime());
        fragment.setOnDateSelected(new DatePickerFragment.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // Starts from the existing remind time, so only year, month and day change. For
                // example, a remind time at 14:30 with a newly picked day keeps 14:30 on that day.
                Calendar cal = new GregorianCalendar();
                cal.setTimeInMillis(timeMillis);
                cal.set(Calendar.DAY_OF_MONTH, day);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.YEAR, year);
                mPresenter.setRemindTime(cal.getTime().getTime());
                mPresenter.refreshReminder();
            }
        });
        fragment.show(getSupportFragmentManager(), "date_picker");
    }

    @Override
    public void openRemindTimePicker(final long timeMillis) {
        final TimePickerFragment fragment = TimePickerFragment.newInstance(timeMillis);
        fragment.setOnTimeSelected(new TimePickerFragment.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hourOfDay, int minute) {
                // Keeps the date of the current remind time and replaces the hour and minute, with
                // seconds set to zero.
                Calendar cal = new GregorianCalendar();
                cal.setTimeInMillis(timeMillis);
                cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                cal.set(Calendar.MINUTE, minute);
                cal.set(Calendar.SECOND, 0);

                // A result earlier than now is replaced by the current time. For example, picking
                // 09:00 for today when it is already 10:15 stores 10:15.
                if (cal.getTime().getTime() < new Date().getTime()) {
                    cal.setTime(new Date());
                }

                mPresenter.setRemindTime(cal.getTime().getTime());
                mPresenter.refreshReminder();
            }
        });
        fragment.show(getSupportFragmentManager(), "time_picker");
    }

    @Override
    public void navigateToRepeatSelector(Reminder.RepeatType repeatType) {
        // Request code 1001 is matched in onActivityResult to read back the chosen repeat type.
        startActivityForResult(IntentFactory.createRepeatSelectIntent(AddEditReminderActivity.this, repeatType), 1001);
    }

    private void setViewVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so hidden sections free their space.
        if (visible) view.setVisibility(View.VISIBLE);
        else view.setVisibility(View.GONE);
    }

    private View.OnClickListener priorityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Defaults to NONE, so a view id not listed below falls back to no priority.
            Reminder.Priority priority = Reminder.Priority.NONE;
            switch (v.getId()) {
                case R.id.btnPriorityNone: {
                    priority = Reminder.Priority.NONE;
                    break;
                }
                case R.id.btnPriorityLow: {
                    priority = Reminder.Priority.LOW;
                    break;
                }
                case R.id.btnPriorityMiddle: {
                    priority = Reminder.Priority.MIDDLE;
                    break;
                }
                case R.id.btnPriorityHigh: {
                    priority = Reminder.Priority.HIGH;
                    break;
                }
            }

            mPresenter.setPriority(priority);
            // The buttons are updated locally at once, not through a presenter callback.
            updatePriorityButtons(priority);
        }
    };

    private void updatePriorityButtons(Reminder.Priority priority) {
        // Disables only the button of the chosen priority and enables the rest; choosing HIGH, for
        // example, leaves NONE, LOW and MIDDLE clickable. Every Priority's getButtonId must name a
        // view in this layout, or findViewById returns null here.
        for (Reminder.Priority p : Reminder.Priority.values()) {
            findViewById(p.getButtonId()).setEnabled(p != priority);
        }
    }


    private void finishWithError() {
        // The message is shown before finish so the user sees why the screen closed.
        showMessage(R.string.something_went_wrong);
        finish();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The view is attached on every start, and the menu is invalidated so that Save reflects
        // canSave for the current state.
        mPresenter.attachView(this);
        invalidateOptionsMenu();

    }

    @Override
    protected void onStop() {
        // Detaching before super.onStop keeps presenter callbacks from reaching the view once it
        // is no longer visible.
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        getMenuInflater().inflate(R.menu.activity_add_reminder, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem saveMenuItem = menu.findItem(R.id.menuSave);
        // The item is looked up by id and may be absent, hence the null check.
        if (saveMenuItem != null)
            saveMenuItem.setEnabled(mPresenter.canSave());

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        if (item.getItemId() == R.id.menuSave) {
            // The result of saving arrives through onReminderSavedSuccessfully or
            // onReminderSavingError; this handler only starts the save.
            mPresenter.save();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onErrorLoadingReminder() {
        showMessage(R.string.reminder_not_found);
    }

    @Override
    protected void sendGAOnScreenOpenedEvent() {
        super.sendGAOnScreenOpenedEvent();
        AnalyticsTracker.sendScreen("SetReminder");
    }

    @Override
    public void onReminderLoaded(Reminder reminder) {
        // setText here fires the text watchers, which send the same title and note back to the
        // presenter and invalidate the menu.
        titleEditText.setText(reminder.getTitle());
        noteEditText.setText(reminder.getNote());

        updatePriorityButtons(reminder.getPriority());

        repeatText.setText(reminder.getRepeat().getName());

        // With no remind time, 0 is formatted as a Date anyway; the labels are only shown when the
        // switch below is checked.
        Date remindTime = new Date(reminder.getNextRemindTime());
        remindDateText.setText(dateFormat.format(remindTime));
        remindTimeText.setText(timeFormat.format(remindTime));
        // If the checked state changes, this call runs the switch's listener from onCreate, which
        // then keeps the reminder's time, repeat and end. The location switch below runs its
        // listener just as a user toggle would.
        loadingReminder = true;
        if (reminder.getNextRemindTime() > 0)
            remindOnDaySwitch.setChecked(true);
        loadingReminder = false;

        if(reminder.getAddress() != null)
            remindAtLocationSwitch.setChecked(true);

        // repeat section

        if (reminder.getRepeat() == Reminder.RepeatType.NEVER)
            endRepeatSection.setVisibility(View.GONE);
        else {
            endRepeatSection.setVisibility(View.VISIBLE);
            // An end-repeat time of 0 means the repeat never ends.
            if (reminder.getRepeatUntilTime() == 0)
                endDateText.setText(R.string.end_repeat_never);
            else
                endDateText.setText(dateFormat.format(reminder.getRepeatUntilTime()));
        }

        // address section
        if (reminder.getAddress() == null || reminder.getRadius() <= 0) {
            // A missing address or a radius of zero or less counts as no location. The select
            // prompt is shown, and the label is made INVISIBLE, so it keeps its space.
            addressText.setVisibility(View.GONE);
            selectAddressText.setVisibility(View.VISIBLE);
            locationLabelText.setVisibility(View.INVISIBLE);
        } else {
            addressText.setVisibility(View.VISIBLE);
            selectAddressText.setVisibility(View.GONE);
            locationLabelText.setVisibility(View.VISIBLE);
            // The prefix shows whether the reminder fires on leaving or on arriving at the
            // address.
            if(reminder.isRemindWhenLeave())
                addressText.setText("Leaving: " + AddressUtils.formatAddress(reminder.getAddress()));
            else
                addressText.setText("Arriving: " + AddressUtils.formatAddress(reminder.getAddress()));
        }
    }

    private View.OnClickListener endDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.onEndDateClick();
        }
    };

    private View.OnClickListener addressClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.onAddressClick();
        }
    };

    @Override
    public void openEndRepeatDateSelect(long startDate) {
        // Request code 1002 pairs with the end-repeat branch of onActivityResult.
        startActivityForResult(IntentFactory.createEndRepeatIntent(this, startDate), 1002);
    }

    @Override
    public void onAddressShouldBeSelected(Address address, long radius, boolean remindWhenLeave) {
        // Request code 1003 pairs with the location branch of onActivityResult. The current
        // address, radius and leave flag are passed so the picker starts from them.
        startActivityForResult(IntentFactory.createReminderLocationIntent(this, address, radius, remindWhenLeave), 1003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results count only with RESULT_OK and non-null data; cancelled or empty results leave
        // the presenter unchanged. Missing extras fall back to 0 or false.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            int selectedRepeat = data.getIntExtra("result_repeat", 0);
            mPresenter.setRepeat(Reminder.RepeatType.fromCode(selectedRepeat));
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            long selectedEndRepeatDate = data.getLongExtra("result_end_repeat_time", 0);
            mPresenter.setEndRepeatTime(selectedEndRepeatDate);
        } else if (requestCode == 1003 && resultCode == RESULT_OK && data != null) {
            long radius = data.getLongExtra("result_radius", 0);
            boolean remindWhenLeave = data.getBooleanExtra("result_remind_when_leave", false);

            // A null address is possible if the extra is absent, and it is passed to the presenter
            // as is.
            Address address = data.getParcelableExtra("result_address");

            mPresenter.setLocationReminder(address, radius, remindWhenLeave);
        }
        // Since Android 9 the result arrives after onStart, so the form is refreshed here too.
        mPresenter.refreshReminder();

        // super is called for every request code, including codes this screen handles itself.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReminderSavedSuccessfully() {
        showMessage(R.string.reminder_saved_successfully);
        // The screen closes only after a successful save; a failed save keeps the form open with
        // the user's input.
        finish();
    }

    @Override
    public void onReminderSavingError() {
        showMessage(R.string.error_saving_reminder);
    }

    /**
     * Checks for Google Play services; the location switch calls it before enabling location
     * reminders.
     */
    public boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        if(status != ConnectionResult.SUCCESS) {
            if(googleApiAvailability.isUserResolvableError(status)) {
                // For errors the user can resolve, a system dialog is shown, with 9999 passed as
                // its request code.
                googleApiAvailability.getErrorDialog(activity, status, 9999).show();
            }
            // Returns false even when the dialog was shown, so the switch stays off until the user
            // toggles it again after resolving the problem.
            return false;
        }
        return true;
    }

}
