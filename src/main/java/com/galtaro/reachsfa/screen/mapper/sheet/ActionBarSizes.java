/*
 * Reads the theme's action bar height in pixels.
 */
package com.galtaro.reachsfa.screen.mapper.sheet;

import android.content.Context;
import android.content.res.TypedArray;

public class ActionBarSizes {

    public static int getActionBarHeight(final Context context) {
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.actionBarSize });
        // Returns 0 when the theme does not define actionBarSize; the cast drops any fraction of a
        // pixel.
        int actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        // The TypedArray must be recycled after use, so the height is read before this call.
        styledAttributes.recycle();
        return actionBarHeight;
    }
}
