/*
 * The end time comes in as a millisecond intent extra, where 0 means no end, and is passed to
 * ReminderEndPresenter in onCreate. The presenter then drives the screen through onDateLoaded,
 * onDateShouldBeSelected and onTimeShouldBeSaved. Picker results and radio changes go back to the
 * presenter, each followed by loadDate so the screen can redraw. The Done menu item calls
 * saveTime. onTimeShouldBeSaved closes the screen with a RESULT_OK intent carrying the time.
 */
package com.galtaro.reachsfa.screen.reminders.edit.end;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.dialog.DatePickerFragment;
import com.galtaro.reachsfa.dialog.TimePickerFragment;
import com.galtaro.reachsfa.mvp.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Lets the user choose when a repeating reminder stops repeating.
 */
public class EndRepeatActivity extends BaseActivity implements ReminderEndView {
    /**
     * Intent extra key for the incoming end time in milliseconds; if the extra is absent, 0 is
     * used.
     */
    public static final String ARG_TIME = "arg_end_repeat";
    /**
     * Shows the end day as weekday, day, month name and year in the device's default locale.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());

    @Inject
    public ReminderEndPresenter mPresenter;

    private View repeatSection;
    private TextView remindDateView;
    private RadioGroup repeatGroup;
    private DateFormat timeFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeFormat = android.text.format.DateFormat.getTimeFormat(this);
        setContentView(R.layout.activity_end_repeat);
        showUpButton(true);

        // Injection must finish before mPresenter is used further down; the AppComponent comes
        // from the application.
        DaggerEndRepeatComponentImpl.builder()
                .appComponent(ReachApplication.getAppComponent())
                .module(new EndRepeatModule())
                .build()
                .inject(this);


        repeatSection = findViewById(R.id.sectionEndRepeat);
        remindDateView = (TextView) findViewById(R.id.tvRemindDate);
        repeatGroup = (RadioGroup) findViewById(R.id.radio);

        remindDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.selectDate();
            }
        });

        // Defaults to 0 when the extra is missing, which onDateLoaded shows as Forever. The value
        // reaches the presenter before the view attaches in onStart.
        final long endTime = getIntent().getLongExtra(ARG_TIME, 0);
        mPresenter.setMillis(endTime);
    }

    @Override
    public void onDateShouldBeSelected(final long dateMillis) {
        DatePickerFragment datePickerFragment = DatePickerFragment.newInstance("Start date", dateMillis,
                new Date().getTime());
        datePickerFragment.setOnDateSelected(new DatePickerFragment.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                // Starts from the current end time, so only the date fields change before the
                // clock fields are set below.
                Calendar c = new GregorianCalendar();
                c.setTimeInMillis(dateMillis);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.YEAR, year);
                // set time to end of day
                c.set(Calendar.HOUR_OF_DAY, 23);
                c.set(Calendar.MINUTE, 59);
                c.set(Calendar.SECOND, 59);

                // The stored value is the last second of the picked day in the device's time zone.
                mPresenter.setTime(c.getTime().getTime());
                mPresenter.loadDate();
            }
        });
        datePickerFragment.show(getSupportFragmentManager(), "date_picker");
    }

    public void onTimeShouldBeSelected(final long timeMillis) {
        TimePickerFragment timePickerFragment = TimePickerFragment.newInstance(timeMillis);
        timePickerFragment.setOnTimeSelected(new TimePickerFragment.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hourOfDay, int minute) {
                Calendar c = new GregorianCalendar();
                c.setTimeInMillis(timeMillis);
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                // A picked time earlier than now is replaced by the current moment, so the value
                // sent never lies in the past.
                if (c.getTime().getTime() < new Date().getTime()) {
                    c.setTime(new Date());
                }
                mPresenter.setTime(c.getTime().getTime());
                mPresenter.loadDate();
            }
        });
        timePickerFragment.show(getSupportFragmentManager(), "time_picker");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter is attached in onStart and detached in onStop, so its view calls reach
        // this screen only while it is started.
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public 
    boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_reminder_until, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public 
    boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuDone) {
            mPresenter.saveTime();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateLoaded(final long millis) {
        // RadioGroup.check fires the checked-change listener. Removing the listener first keeps
        // the redraw below from feeding back into the presenter as if the user had made a change.
        repeatGroup.setOnCheckedChangeListener(null);

        // 0 means no end date: Forever is checked and the date section is hidden.
        if (millis == 0) {
            repeatGroup.check(R.id.radioRepeatForever);
            repeatSection.setVisibility(View.GONE);
        } else {
            Date date = new Date(millis);

            repeatGroup.check(R.id.radioRepeatUntil);
            repeatSection.setVisibility(View.VISIBLE);
            remindDateView.setText(dateFormat.format(date));
        }

        repeatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int resId) {
                if (resId == R.id.radioRepeatForever) {
                    mPresenter.clear();
                    mPresenter.loadDate();
                } else if (resId == R.id.radioRepeatUntil) {
                    // Switching to Until seeds the end date with the current moment before the
                    // redraw.
                    mPresenter.setDate(new Date().getTime());
                    mPresenter.loadDate();
                }
            }
        });
    }

    @Override
    public void onTimeShouldBeSaved(long millis) {
        Intent data = new Intent();
        // The result goes back under its own key, not under ARG_TIME.
        data.putExtra("result_end_repeat_time", millis);
        setResult(RESULT_OK, data);
        finish();
    }

}
