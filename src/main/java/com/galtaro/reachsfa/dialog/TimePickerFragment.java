/*
 * Wraps the platform TimePickerDialog in a fragment. newInstance stores the start time in the
 * arguments, and onCreateDialog opens the picker at that hour and minute. onTimeSet forwards the
 * chosen time to the listener set through setOnTimeSelected.
 */
package com.galtaro.reachsfa.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    public static TimePickerFragment newInstance(long time) {
        final TimePickerFragment fragment = new TimePickerFragment();
        final Bundle args = new Bundle();
        args.putLong("time", time);
        fragment.setArguments(args);
        return fragment;
    }

    private OnTimeSelectedListener timeListener;

    public void setOnTimeSelected(OnTimeSelectedListener listener) {
        this.timeListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // With no time argument, the picker starts at the current time.
        final long time = getArguments().getLong("time", new Date().getTime());

        final Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        // HOUR_OF_DAY is 0–23. The dialog shows a 12- or 24-hour clock following the device
        // setting, but it still reports the hour as 0–23.
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // The listener lives only in a field, so after the framework recreates the fragment it is
        // null and the picked time is dropped until it is set again.
        if (timeListener != null)
            timeListener.onTimeSelected(hour, minute);
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int hour, int minute);
    }
}
