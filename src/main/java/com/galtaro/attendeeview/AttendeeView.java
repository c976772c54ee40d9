/*
 * Shows one person as a row with bold initials, the full name and an optional close button,
 * inflated from a layout into this RelativeLayout. Each of the three constructors runs initView,
 * which finds the child views, sets their fonts and starts with the button hidden. setName fills
 * both text views and gets the initials from InitialsFormatter. Tapping the button runs
 * animateOut, which fades and flattens the row over 300 ms, sets it GONE and then calls the
 * listener from setListener, if one is set.
 */
package com.galtaro.attendeeview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AttendeeView extends RelativeLayout {
    /**
     * Called when animateOut's animation ends, after the view has already been set GONE.
     */
    public interface OnCloseListener {
        public void onClose();
    }

    private TextView initialsView;
    private TextView nameView;
    private ImageView closeButton;

    /**
     * May stay null; animateOut checks it before calling it.
     */
    private OnCloseListener listener;

    /**
     * Holds the last value given to setShowCloseButton.
     */
    private boolean showCloseButton = false;

    public AttendeeView(Context context) {
        super(context);
        initView(context);
    }

    public AttendeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AttendeeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Runs from every constructor, so the view fields are set before any setter is called; if the
     * inflated layout lacks one of the ids, findViewById returns null and the setTypeface or
     * setOnClickListener call that follows throws.
     */
    private void initView(Context context) {
        inflate(context, Resources.Layout.attendee_view, this);

        initialsView = (TextView) findViewById(Resources.Id.tvInitials);
        nameView = (TextView) findViewById(Resources.Id.tvName);
        closeButton = (ImageView) findViewById(Resources.Id.btnClose);

        initialsView.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Roboto-Black.ttf"));
        nameView.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Roboto-Regular.ttf"));

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                animateOut();
            }
        });

        // Starts each new view with the button hidden and the name's right padding at 0.
        setShowCloseButton(false);
    }

    /**
     * Example: "mary ann smith" shows that text as the name and "MS" as the initials, with the
     * middle word dropped.
     */
    public void setName(String name) {
        nameView.setText(name);
        initialsView.setText(InitialsFormatter.initialsOf(name));
        invalidate();
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public void setShowCloseButton(boolean value) {
        showCloseButton = value;

        float density = getResources().getDisplayMetrics().density;

        if (showCloseButton) {
            // Reserves 24 dp at the name's right so the text does not run under the visible
            // button; at density 2.0 that is 48 px, truncated to int.
            nameView.setPadding(
                    nameView.getPaddingStart(),
                    nameView.getPaddingTop(),
                    (int) (24 * density),
                    nameView.getPaddingBottom());
            closeButton.setVisibility(VISIBLE);
        } else {
            // Sets the right padding to 0, which also drops any right padding the layout gave the
            // name.
            nameView.setPadding(
                    nameView.getPaddingStart(),
                    nameView.getPaddingTop(),
                    0,
                    nameView.getPaddingBottom());
            closeButton.setVisibility(GONE);
        }

        invalidate();
    }

    /**
     * Reads the height once; the animator counts from it down to 0, and each frame divides by it,
     * so alpha and scaleY both fall from 1 to 0.
     */
    public void animateOut() {
        final int height = getHeight();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(height, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Example: a height of 120 and an animated value of 30 give 0.25 for both alpha
                // and scaleY.
                setAlpha((float) (int) valueAnimator.getAnimatedValue() / (float) height);

                setScaleY((float) (int) valueAnimator.getAnimatedValue() / (float) height);

                requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // A disabled button gets no clicks, so taps during the run cannot start a second
                // animation.
                closeButton.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // GONE removes the row from layout but leaves it attached to its parent.
                setVisibility(GONE);

                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // Decelerating, so the row shrinks fast at first and slows as it nears 0.
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }
}
