/*
 * Shows a swipeable strip of weeks built from three reused WeekView pages: the week before
 * anchorDate, the week of anchorDate and the week after. A Today button jumps to the current week,
 * and one outer listener is told which day was chosen. After every settled swipe, the settled
 * page's date becomes the new anchor. The adapter is then set again so the pager rebuilds all
 * three pages around that anchor, and the pager moves to page 1. selectedDate is shared by all
 * pages: each page highlights it when instantiated, and only the middle page passes day taps on.
 */
package com.galtaro.weekcalendar;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.Calendar;
import java.util.Date;

public class WeekCalendarView extends RelativeLayout {

    /*OnDateSelectedListener*/

    private OnCalendarDateSelectedListener dateSelectedListener;

    public OnCalendarDateSelectedListener getOnDateSelectedListener() {
        return dateSelectedListener;
    }

    public void setOnDateSelectedListener(OnCalendarDateSelectedListener listener) {
        this.dateSelectedListener = listener;
    }

    public interface OnCalendarDateSelectedListener {
        void onDateSelected(Date date);
    }

    /**
     * anchorDate decides which week the middle page shows, and selectedDate is the highlighted
     * day. Both start as the time of construction.
     */
    private Date anchorDate = new Date();
    private Date selectedDate = new Date();

    private ViewPager viewPager;

    /**
     * Exactly three pages whose index equals the pager position. They are reused, never created
     * per swipe.
     */
    private WeekView[] weekViews = new WeekView[3];

    public Date getSelectedDate() {
        return selectedDate;
    }

    /**
     * Sets both dates so that the middle week contains the selected day. Pages read these fields
     * in instantiateItem, so a page already shown keeps its old week until it is instantiated
     * again.
     */
    public void setSelectedDate(Date selected) {
        selectedDate = selected;
        anchorDate = selected;
        invalidate();
    }

    public WeekCalendarView(Context context) {
        super(context);
        init();
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeekCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public WeekCalendarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){

        inflate(getContext(), ResourceIds.LayoutIds.week_calendar_view, this);

        Button mBtnToday = (Button)findViewById(ResourceIds.ViewIds.btnToday);
        mBtnToday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Date now = new Date();
                // r is the page to jump to: 0 when now lies before the anchor, 2 when after.
                // anchorDate carries a time of day, so the same-day check below forces 1. E.g.
                // with the anchor at Wednesday 10:00 and the button pressed Wednesday 09:00, r is
                // first 0, then 1.
                int r = 1;
                if (now.before(anchorDate)) r = 0;
                else if (now.after(anchorDate)) r = 2;

                Calendar t0 = Calendar.getInstance();
                t0.setTime(anchorDate);
                Calendar now0 = Calendar.getInstance();
                now0.setTime(now);

                if (t0.get(Calendar.DAY_OF_MONTH) == now0.get(Calendar.DAY_OF_MONTH) &&
                        t0.get(Calendar.MONTH) == now0.get(Calendar.MONTH) &&
                        t0.get(Calendar.YEAR) == now0.get(Calendar.YEAR))
                    r = 1;

                // Clears every page, the middle one included, before page r is given today's week
                // with today selected.
                refreshWeeks(true);

                anchorDate = new Date();
                selectedDate = anchorDate;

                weekViews[r].setDate(anchorDate);
                weekViews[r].setSelectedDate(selectedDate);

                // When r differs from the current page, the animated move ends in the idle state,
                // whose handler re-anchors on page r's date and rebuilds the pages around it.
                viewPager.setCurrentItem(r, true);

                if (dateSelectedListener != null)
                    dateSelectedListener.onDateSelected(selectedDate);

            }
        });

        weekViews[0] = new WeekView(getContext());
        weekViews[1] = new WeekView(getContext());
        weekViews[2] = new WeekView(getContext());

        // Only the middle page gets a listener, since every settled swipe returns the pager to
        // page 1.
        weekViews[1].setOnDateSelectedListener(new WeekView.OnWeekDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // false keeps the middle page's highlight, which its own tap handler has just set,
                // and clears the two side pages.
                refreshWeeks(false);
                selectedDate = date;

                if (dateSelectedListener != null)
                    dateSelectedListener.onDateSelected(date);
            }
        });

        viewPager = (ViewPager)findViewById(ResourceIds.ViewIds.vpWeek);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs when a drag or animated move settles. The settled page's week becomes the
                // anchor, setting the adapter again makes every page re-read anchorDate, and page
                // 1 then holds the week that was settled on.
                if (state == ViewPager.SCROLL_STATE_IDLE){
                    anchorDate = weekViews[viewPager.getCurrentItem()].getDate();
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(1, true);
                }
            }
        });
    }

    private void refreshWeeks(boolean skipSelected){
        weekViews[0].clearSelection();
        if (skipSelected)
            weekViews[1].clearSelection();
        weekViews[2].clearSelection();
    }

    /**
     * Position 0 is one week before anchorDate, 1 is its week and 2 is one week after. E.g. an
     * anchor on Wednesday the 9th builds weeks around the 2nd, the 9th and the 16th. Each
     * instantiation also re-applies selectedDate, so the highlight appears on whichever page holds
     * that day.
     */
    PagerAdapter adapter = new PagerAdapter() {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(weekViews[position]);

            if (position == 0){
                Calendar calendarTemp = Calendar.getInstance();
                calendarTemp.setTime(anchorDate);
                calendarTemp.add(Calendar.WEEK_OF_YEAR, -1);
                weekViews[position].setDate(calendarTemp.getTime());
            }
            else if (position == 1){
                weekViews[position].setDate(anchorDate);
            }
            else{
                Calendar calendarTemp = Calendar.getInstance();
                calendarTemp.setTime(anchorDate);
                calendarTemp.add(Calendar.WEEK_OF_YEAR, 1);
                weekViews[position].setDate(calendarTemp.getTime());
            }

            weekViews[position].setSelectedDate(selectedDate);

            return weekViews[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            return 3;
        }

        // instantiateItem returns the WeekView itself, so a plain identity check matches page to
        // view.
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };
}
