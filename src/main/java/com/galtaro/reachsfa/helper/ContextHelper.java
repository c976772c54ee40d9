package com.galtaro.reachsfa.helper;

import android.content.Context;

import com.galtaro.reachsfa.calendar.CalendarHelper;

/**
 * The device calendar helper, bound to the application context (AppModule.provideDeviceInfo).
 */
public class ContextHelper extends CalendarHelper {

    public ContextHelper(Context context) {
        super(context);
    }
}
