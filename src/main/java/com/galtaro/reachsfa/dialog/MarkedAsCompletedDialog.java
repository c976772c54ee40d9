/*
 * Plays a short confirmation in an untitled dialog that cannot be cancelled: the icon scales in,
 * the text fades in, and then the dialog dismisses itself. onCreate sets up the window and finds
 * the two views. onStart, which runs each time the dialog is shown, starts the animation that
 * drives them.
 */
package com.galtaro.reachsfa.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;

public class MarkedAsCompletedDialog extends Dialog {

    private TextView feedbackText;
    private ImageView feedbackIcon;

    public MarkedAsCompletedDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_marked_as_completed);
        setCancelable(false);
        assert getWindow() != null;
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dialog));
        feedbackText = (TextView) findViewById(R.id.tvCheckInFeedback);
        feedbackIcon = (ImageView) findViewById(R.id.ivCheckInFeedback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The value animates from 0 to 1 and serves as both the icon's scale and the text's alpha.
        // With an OvershootInterpolator of tension 3, the value runs past 1 before settling, so
        // the icon briefly grows larger than normal.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                feedbackIcon.setScaleX(value);
                feedbackIcon.setScaleY(value);
                feedbackText.setAlpha(value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                feedbackIcon.setVisibility(View.VISIBLE);
                feedbackText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The dialog is dismissed 1000 ms after the animation ends. With the 300 ms start
                // delay and 300 ms duration, it closes about 1.6 s after onStart. Handler() binds
                // to the looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled animation only makes the views visible and schedules no dismissal.
                feedbackIcon.setVisibility(View.VISIBLE);
                feedbackText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setInterpolator(new OvershootInterpolator(3));
        animator.setDuration(300);
        animator.setStartDelay(300);
        animator.start();
    }
}
