/*
 * Wraps the platform DatePickerDialog in a fragment. newInstance stores the start date, an
 * optional earliest date and a title in the arguments. onCreateDialog builds the picker from them,
 * and onDateSet forwards the chosen date to the listener set through setOnDateSelected.
 */
package com.galtaro.reachsfa.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static DatePickerFragment newInstance(String title, long time, long minTime) {
        final DatePickerFragment fragment = new DatePickerFragment();
        final Bundle args = new Bundle();
        args.putLong("time", time);
        args.putLong("min_time", minTime);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept only in this field, not in the arguments, so a fragment the framework recreates has no
     * listener until it is set again. While it is null, a picked date is dropped.
     */
    private OnDateSelectedListener dateListener;

    public void setOnDateSelected(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The defaults apply only when a key is absent: the current time, no earliest date (0) and
        // an empty title.
        final long time = getArguments().getLong("time", new Date().getTime());
        final long minTime = getArguments().getLong("min_time", 0);
        final String title = getArguments().getString("title", "");

        final Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        final int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is 0. DatePickerDialog takes the month the same
        // way, and onDateSet reports it the same way to the listener.
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        dialog.setTitle(title);
        // A minTime of 0 or less leaves the picker with no lower bound.
        if (minTime > 0) {
            dialog.getDatePicker().setMinDate(minTime);
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (dateListener != null)
            dateListener.onDateSelected(year, month, day);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }
}
