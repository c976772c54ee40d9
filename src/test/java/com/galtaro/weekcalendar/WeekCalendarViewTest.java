package com.galtaro.weekcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WeekCalendarViewTest {

    @Test
    public void showsTheCurrentWeekAndReportsTheDayTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeekCalendarView calendar = new WeekCalendarView(activity);
        activity.setContentView(calendar);
        final Date[] reported = new Date[1];
        calendar.setOnDateSelectedListener(date -> reported[0] = date);
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = calendar.findViewById(ResourceIds.ViewIds.vpWeek);
        WeekView week = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            WeekView page = (WeekView) pager.getChildAt(i);
            if (page.getOnDateSelectedListener() != null) {
                week = page;
            }
        }
        assertNotNull("the middle week is shown", week);

        Calendar today = Calendar.getInstance();
        TextView title = week.findViewById(ResourceIds.ViewIds.tvWeekTitle);
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(today.getTime()), title.getText());
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_WEEK, first.getFirstDayOfWeek());
        for (int i = 0; i < 7; i++) {
            DayView day = week.findViewById(ResourceIds.ViewIds.day_0 + i);
            TextView number = day.findViewById(ResourceIds.ViewIds.tvNumber);
            assertEquals(String.valueOf(first.get(Calendar.DAY_OF_MONTH)), number.getText().toString());
            first.add(Calendar.DATE, 1);
        }

        DayView fourth = week.findViewById(ResourceIds.ViewIds.day_3);
        fourth.findViewById(ResourceIds.ViewIds.vClickArea).performClick();

        assertEquals(fourth.getDate(), reported[0]);
        assertEquals(fourth.getDate(), week.getSelectedDate());
    }
}
