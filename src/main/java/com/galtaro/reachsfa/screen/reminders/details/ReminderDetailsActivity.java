/*
 * Shows one reminder's details. onCreate binds the layout sections, builds the injection component
 * to obtain a presenter, and gives it the reminder id from the launching intent. The presenter is
 * attached in onStart and detached in onStop. While attached, it answers through onReminderLoaded,
 * onReminderLoadingFailed, navigateToReminderEditScreen or onReminderDeleted. The edit and delete
 * menu items are routed to the presenter, which decides what happens.
 */
package com.galtaro.reachsfa.screen.reminders.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.mvp.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class ReminderDetailsActivity extends BaseActivity implements ReminderDetailsView {

    /**
     * Intent extra key that carries the reminder id as a long. A missing extra reads as 0, which
     * onCreate treats as invalid.
     */
    public static final String ARG_REMINDER_ID = "arg_reminder_id";
    /**
     * Date-only pattern giving weekday, day, month name and year in the device locale. The time is
     * formatted separately.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
    /**
     * Assigned in onCreate because the system time format needs a Context. It follows the device's
     * 12- or 24-hour setting.
     */
    private DateFormat timeFormat;

    private View alarmSection;
    private View repeatSection;
    private View endRepeatSection;
    private View locationSection;
    private View noteSection;

    private TextView titleText;
    private TextView alarmText;
    private TextView repeatText;
    private TextView endRepeatText;
    private TextView locationText;
    private TextView noteText;

    /**
     * Set by the component's members injector during onCreate, so it is null before that point.
     */
    @Inject
    public ReminderDetailsPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeFormat = android.text.format.DateFormat.getTimeFormat(this);

        setContentView(R.layout.activity_reminder_details);
        showUpButton(true);

        alarmSection = findViewById(R.id.sectionAlarm);
        repeatSection = findViewById(R.id.sectionRepeat);
        endRepeatSection = findViewById(R.id.sectionEndRepeat);
        locationSection = findViewById(R.id.sectionReminderLocation);
        noteSection = findViewById(R.id.sectionNote);

        titleText = (TextView) findViewById(R.id.tvTitle);
        alarmText = (TextView) findViewById(R.id.tvAlarm);
        repeatText = (TextView) findViewById(R.id.tvRepeat);
        endRepeatText = (TextView) findViewById(R.id.tvRemindEndDate);
        locationText = (TextView) findViewById(R.id.tvLocation);
        noteText = (TextView) findViewById(R.id.tvNote);

        // Injection must come before setReminderId below, because mPresenter is null until inject
        // runs.
        DaggerReminderDetailsComponent.builder()
                .applicationComponent(ReachApplication.getAppComponent())
                .reminderDetailsModule(new ReminderDetailsModule())
                .build().inject(this);

        // 0 is what a missing extra yields, so it means no id was passed. The screen shows an
        // error and closes without touching the presenter.
        long reminderId = getIntent().getLongExtra(ARG_REMINDER_ID, 0L);
        if (reminderId == 0L) {
            showMessage(R.string.something_went_wrong);
            finish();
            return;
        }
        mPresenter.setReminderId(reminderId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_reminder_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Edit and delete are consumed here. Any other item falls through to the base class, whose
        // result is returned.
        boolean handled = true;
        if (item.getItemId() == R.id.menuEdit) {
            mPresenter.onEditClicked();
        } else if (item.getItemId() == R.id.menuDelete) {
            mPresenter.onDeleteClicked();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching makes the presenter load the reminder at once. Because this happens in
        // onStart, the details are re-read each time the screen becomes visible again.
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        // Detaching before super.onStop unsubscribes the presenter from events while the screen is
        // hidden.
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onReminderLoadingFailed() {
        showMessage(R.string.error_loading_reminder);
        finish();
    }

    @Override
    public void onReminderLoaded(Reminder reminder) {
        setTitle(reminder.getTitle());
        // Any priority other than NONE prefixes the title with the priority's visual marker,
        // joined to the title by one space.
        if (reminder.getPriority() == Reminder.Priority.NONE)
            titleText.setText(reminder.getTitle());
        else
            titleText.setText(String.format(Locale.getDefault(),
                    "%s %s", reminder.getPriority().getVisualPresence(), reminder.getTitle()));

        // A next remind time of 0 or less means there is no timed alarm, so the alarm, repeat and
        // end-repeat rows are all hidden.
        if (reminder.getNextRemindTime() > 0) {
            alarmSection.setVisibility(View.VISIBLE);
            Date alarmDate = new Date(reminder.getNextRemindTime());
            alarmText.setText(String.format(Locale.getDefault(),
                    "%s, %s", dateFormat.format(alarmDate), timeFormat.format(alarmDate)));

            repeatSection.setVisibility(View.VISIBLE);
            repeatText.setText(reminder.getRepeat().getName());

            // The end-repeat row applies only to repeating reminders. A repeat-until time of 0 or
            // less shows the never text.
            if (reminder.getRepeat() != Reminder.RepeatType.NEVER) {
                endRepeatSection.setVisibility(View.VISIBLE);
                if (reminder.getRepeatUntilTime() > 0) {
                    Date endRepeatDate = new Date(reminder.getRepeatUntilTime());
                    endRepeatText.setText(dateFormat.format(endRepeatDate));
                } else {
                    endRepeatText.setText(R.string.end_repeat_never);
                }
            } else {
                endRepeatSection.setVisibility(View.GONE);
            }
        } else {
            alarmSection.setVisibility(View.GONE);
            repeatSection.setVisibility(View.GONE);
            endRepeatSection.setVisibility(View.GONE);
        }

        // An address makes the reminder location-based. The remind-when-leave flag chooses between
        // the Leaving and Arriving prefixes.
        if (reminder.getAddress() != null) {
            locationSection.setVisibility(View.VISIBLE);
            if (reminder.isRemindWhenLeave()) {
                locationText.setText("Leaving: " + AddressUtils.formatAddress(reminder.getAddress()));
            } else {
                locationText.setText("Arriving: " + AddressUtils.formatAddress(reminder.getAddress()));
            }
        } else {
            locationSection.setVisibility(View.GONE);
        }

        // A null note and an empty note both hide the note section.
        if (reminder.getNote() != null && reminder.getNote().length() > 0) {
            noteSection.setVisibility(View.VISIBLE);
            noteText.setText(reminder.getNote());
        } else {
            noteSection.setVisibility(View.GONE);
        }
    }

    @Override
    public void navigateToReminderEditScreen(long reminderId) {
        Intent intent = IntentFactory.createEditReminderIntent(this, reminderId);
        startActivity(intent);
    }

    @Override
    public void onReminderDeleted() {
        finish();
    }

}
