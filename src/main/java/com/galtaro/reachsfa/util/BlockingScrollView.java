package com.galtaro.reachsfa.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A new {@link ScrollView} subclass, whose scrolling behaviour
 * can be blocked by calling {@link #setScrollingEnabled(boolean)}.
 */
public class BlockingScrollView extends ScrollView {

    /**
     * Read only when a gesture starts and on intercept, so a drag this view already owns keeps
     * scrolling if disabled mid-gesture.
     */
    private boolean enabled = true;

    public BlockingScrollView(Context context) {
        super(context);
    }

    public BlockingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public BlockingScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Allow or disallow scrolling on this scroll view
     */
    public void setScrollingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Override the onTouchEvent to disable scrolling through touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Returning false for ACTION_DOWN makes the framework withhold the rest of the gesture
            // from this view, so no later move can scroll it.
            case MotionEvent.ACTION_DOWN:
                // if we can scroll pass the event to the superclass
                return enabled && super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Override the onInterceptTouchEvent as well, so child touches
     * don't start a scroll while scrolling is disabled
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, never intercept, leaving every touch to the children.
        return enabled && super.onInterceptTouchEvent(ev);
    }

}
