package com.galtaro.reachsfa.util;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view utility class that provides common functionality to
 * all views
 */
public class ViewUtils {

    /**
     * Method to repeat margins code, and simplify using a static java method
     * instead of xml files.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params carry no margins are left unchanged without notice.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            // Needed so the changed margins take effect in the next layout pass.
            view.requestLayout();
        }
    }

    /**
     * Tints the view's background with a color resource
     */
    public static void tintBackground(View chip, int accentResId) {
        Drawable background_chip = DrawableCompat.wrap(chip.getBackground());
        if (background_chip != null) {
            // mutate() keeps the tint from spreading to other drawables that share the same state.
            DrawableCompat.setTint(background_chip.mutate(),
                    ContextCompat.getColor(chip.getContext(), accentResId));
            chip.setBackground(background_chip);
        }
    }

    /**
     * Tints the view's background with a color resource, as tintBackground
     */
    public static void setTintColor(View view, int colorResId) {
        tintBackground(view, colorResId);
    }

}
