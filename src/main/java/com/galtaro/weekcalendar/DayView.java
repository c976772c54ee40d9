/*
 * Shows one calendar day as a short weekday name above its day-of-month number, and passes taps to
 * a single listener. Callers give it a date with setDate and record the selected and today flags,
 * then call updateAppearance. Only updateAppearance turns those flags into text colors and a
 * background, so changing a flag alone leaves the look as it was. Colors and drawables are read
 * once in init, before the layout is inflated into this view.
 */
package com.galtaro.weekcalendar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class DayView extends FrameLayout {

    private TextView nameView;
    private TextView numberView;

    private int accentColor;
    private int iconColor;
    private int inactiveColor;
    private Drawable selectedBackground;
    private Drawable todayBackground;

    private boolean selected;
    private boolean today;
    private Date date;

    /**
     * Maps a Calendar weekday constant, SUNDAY through SATURDAY, to a fixed three-letter English
     * label. Any other int, such as 0, gives "???".
     */
    public static String getDayName(int day)
    {
        switch(day)
        {
            case Calendar.SUNDAY:
                return "SUN";
            case Calendar.MONDAY:
                return "MON";
            case Calendar.TUESDAY:
                return "TUE";
            case Calendar.WEDNESDAY:
                return "WED";
            case Calendar.THURSDAY:
                return "THU";
            case Calendar.FRIDAY:
                return "FRI";
            case Calendar.SATURDAY:
                return "SAT";
            default:
                return "???";

        }
    }

    /*OnDayClickListener*/

    private OnDayClickListener dayClickListener;

    /**
     * Holds one listener: a later call replaces it, and null stops taps from being passed on.
     */
    public void setOnClickListener2(OnDayClickListener listener) {
        dayClickListener = listener;
    }

    public interface OnDayClickListener {
        void onClick(DayView view);
    }

    public DayView(Context context) {
        super(context);
        init();
    }

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public DayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * Only records the flag; the look changes once updateAppearance runs.
     */
    @Override
    public void setSelected(boolean value){
        selected = value;
    }

    public void setToday(boolean value){
        today = value;
    }

    /**
     * Picks one of four looks from the two flags. A selected day shows its number in the icon
     * color on the selected background. An unselected today uses the accent color on the today
     * background. A plain day uses the inactive color with no background. The name is
     * accent-colored whenever today is set, whether or not the day is selected.
     */
    public void updateAppearance(){
        if (selected){
            if (today){
                nameView.setTextColor(accentColor);
                numberView.setTextColor(iconColor);
                numberView.setBackground(selectedBackground);
            }
            else{
                nameView.setTextColor(inactiveColor);
                numberView.setTextColor(iconColor);
                numberView.setBackground(selectedBackground);
            }
        }
        else{
            if (today){
                nameView.setTextColor(accentColor);
                numberView.setTextColor(accentColor);
                numberView.setBackground(todayBackground);
            }
            else{
                nameView.setTextColor(inactiveColor);
                numberView.setTextColor(inactiveColor);
                numberView.setBackground(null);
            }
        }
    }

    private void init() {
        //extract resources

        accentColor = ActivityCompat.getColor(getContext(), ResourceIds.ColorIds.accent);
        inactiveColor = ActivityCompat.getColor(getContext(), ResourceIds.ColorIds.day_view_day_inactive);
        iconColor =  ActivityCompat.getColor(getContext(), ResourceIds.ColorIds.icons);
        selectedBackground = ActivityCompat.getDrawable(getContext(), ResourceIds.DrawableIds.day_view_selected_background);
        todayBackground = ActivityCompat.getDrawable(getContext(), ResourceIds.DrawableIds.day_view_today_background);

        // Inflates the day layout into this FrameLayout, which is what lets the lookups below find
        // their child views.
        inflate(getContext(), ResourceIds.LayoutIds.week_calendar_day_view, this);

        nameView = (TextView)findViewById(ResourceIds.ViewIds.tvName);
        numberView = (TextView)findViewById(ResourceIds.ViewIds.tvNumber);
        // Taps are caught on the click-area child, not on this view, and passed on with this
        // DayView only when a listener is set.
        findViewById(ResourceIds.ViewIds.vClickArea).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayClickListener != null){
                    dayClickListener.onClick(DayView.this);
                }
            }
        });

        // Placeholder text for the layout editor, where setDate is never called.
        if (isInEditMode()) {
            setDayName("MON");
            setDayNumber(99);
            setSelected(true);
        }
    }

    public Date getDate(){
        return date;
    }

    /**
     * Keeps the instant as a Date for getDate and shows its day of month and weekday; e.g. a
     * Calendar on Wednesday the 9th shows 9 and WED.
     */
    public void setDate(Calendar date) {
        this.date = date.getTime();
        setDayNumber(date.get(Calendar.DAY_OF_MONTH));
        setDayName(DayView.getDayName(date.get(Calendar.DAY_OF_WEEK)));
    }

    private void setDayName(String name) {
        nameView.setText(name);
    }

    private void setDayNumber(int number) {
        numberView.setText(String.valueOf(number));
    }
}
