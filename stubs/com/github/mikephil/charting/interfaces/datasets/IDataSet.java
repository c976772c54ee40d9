// Plain stand-in for MPAndroidChart, written for this app: the library is not served by any registry reachable here.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IDataSet {

    int getEntryCount();

    int getColor(int index);

    boolean isDrawValuesEnabled();

    IValueFormatter getValueFormatter();

    void setValueFormatter(IValueFormatter formatter);

    /** Value text color. */
    int getValueTextColor();

    void setValueTextColor(int color);

    /** Value text size in pixels. */
    float getValueTextSize();

    /** Sets the value text size in dp. */
    void setValueTextSize(float size);

    Typeface getValueTypeface();

    void setValueTypeface(Typeface typeface);
}
