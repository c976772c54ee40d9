/*
 * Shows one seven-day week under a month-and-year title and highlights at most one of its days.
 * setDate lays out the week that contains a given date, starting from the locale's first weekday.
 * It also resets every day to unselected and makes each day's tap select that day and notify one
 * listener. Days are matched by day, month and year, so the time of day is ignored. setDate must
 * run before setSelectedDate, because selecting reads each day's stored date.
 */
package com.galtaro.weekcalendar;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class WeekView extends RelativeLayout {

    /*OnDateSelectedListener*/

    private TextView titleView;
    /**
     * Seven day children, where index 0 is the locale's first weekday; init fills them from the
     * inflated layout.
     */
    private DayView[] dayViews;
    private OnWeekDateSelectedListener listener;

    private Date date;
    private Date selectedDate;

    public OnWeekDateSelectedListener getOnDateSelectedListener() {
        return listener;
    }

    public void setOnDateSelectedListener(OnWeekDateSelectedListener listenerValue) {
        this.listener = listenerValue;
    }

    public interface OnWeekDateSelectedListener {
        void onDateSelected(Date date);
    }

    /*Constructors*/

    public WeekView(Context context) {
        super(context);
        init();
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /*Getters/Setters*/

    public Date getSelectedDate() {
        return selectedDate;
    }

    /**
     * Clears all highlights, then marks the matching day. A date outside this week is still stored
     * as selectedDate, but no day is shown as selected.
     */
    public void setSelectedDate(Date dateValue) {
        Calendar date = Calendar.getInstance();
        date.setTime(dateValue);
        clearSelection();
        selectDate(date);
    }

    public Date getDate(){
        return date;
    }

    public void setDate(Date date) {
        this.date = date;

        // The title comes from the given date, so a week that spans two months shows that date's
        // month.
        SimpleDateFormat sdfMonth = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        setWeekTitle(sdfMonth.format(date));

        Calendar weekDate = new GregorianCalendar();
        weekDate.setTime(date);
        int firstDay = weekDate.getFirstDayOfWeek();
        // Moves within the same week to its first day; e.g. in a Sunday-first locale, Wednesday
        // the 9th becomes Sunday the 6th.
        weekDate.set(Calendar.DAY_OF_WEEK, firstDay);
        for (int i = 0; i < 7; ++i){
            // Each day gets its own Calendar, copied before weekDate moves on, so each tap handler
            // keeps its own day.
            final Calendar dayDate = Calendar.getInstance();
            dayDate.setTime(weekDate.getTime());

            dayViews[i].setDate(dayDate);

            if(!isInEditMode()){
                // Skipped in the layout editor; elsewhere each day is checked against the device
                // clock.
                dayViews[i].setToday(DateUtils.isToday(weekDate.getTime().getTime()));
            }

            dayViews[i].setSelected(false);
            dayViews[i].updateAppearance();
            dayViews[i].setOnClickListener2(new DayView.OnDayClickListener() {
                @Override
                public void onClick(DayView view) {
                    clearSelection();
                    selectDate(dayDate);

                    if (listener != null)
                        listener.onDateSelected(selectedDate);
                }
            });

            weekDate.add(Calendar.DATE, 1);
        }
    }

    public void clearSelection(){
        for (int i = 0; i < 7; ++i){
            dayViews[i].setSelected(false);
            dayViews[i].updateAppearance();
        }
    }

    private void selectDate(Calendar date){

        // Stored even when no day matches, and then all seven days are redrawn.
        selectedDate = date.getTime();

        for (int i = 0; i < 7; ++i){
            Calendar t = Calendar.getInstance();
            t.setTime(dayViews[i].getDate());
            if (t.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH) &&
                    t.get(Calendar.MONTH) == date.get(Calendar.MONTH) &&
                    t.get(Calendar.YEAR) == date.get(Calendar.YEAR))
                dayViews[i].setSelected(true);

            dayViews[i].updateAppearance();
        }
    }

    /*INIT*/

    private void init(){

        dayViews = new DayView[7];
        // Stays null until a day is selected.
        selectedDate = null;

        //inflate view
        inflate(getContext(), ResourceIds.LayoutIds.week_calendar_week_view, this);

        titleView = (TextView)findViewById(ResourceIds.ViewIds.tvWeekTitle);

        if (isInEditMode())
            setWeekTitle("November 2016");

        dayViews[0] = (DayView)findViewById(ResourceIds.ViewIds.day_0);
        dayViews[1] = (DayView)findViewById(ResourceIds.ViewIds.day_1);
        dayViews[2] = (DayView)findViewById(ResourceIds.ViewIds.day_2);
        dayViews[3] = (DayView)findViewById(ResourceIds.ViewIds.day_3);
        dayViews[4] = (DayView)findViewById(ResourceIds.ViewIds.day_4);
        dayViews[5] = (DayView)findViewById(ResourceIds.ViewIds.day_5);
        dayViews[6] = (DayView)findViewById(ResourceIds.ViewIds.day_6);
    }

    public void setWeekTitle(String text) {
        titleView.setText(text);
    }
}
