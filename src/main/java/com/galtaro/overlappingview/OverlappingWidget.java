/*
 * Inflates a fixed layout into this LinearLayout and shows a message above a content row that
 * slides open and shut by animating its height between 0 and 44 dp. Each constructor funnels into
 * initView, so the message view and content container are resolved before setMessage, expand or
 * collapse can run. The cancel image is wired to collapse, which hides the container once its
 * height reaches 0.
 */
package com.galtaro.overlappingview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OverlappingWidget extends LinearLayout
{
    private LinearLayout contentLayout;
    private TextView messageView;

    public OverlappingWidget(Context context)
    {
        super(context);
        initView(context);
    }

    public OverlappingWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public OverlappingWidget(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OverlappingWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Passing this as the root attaches the inflated children to the widget itself, which is why
     * findViewById on this can find them; if an id is absent the lookup gives null, and the
     * setOnClickListener call below or a later method throws.
     */
    private void initView(Context context)
    {
        inflate(context, ResourceIds.Layout.overlapping_widget, this);
        ImageView btnCancel = (ImageView)findViewById(ResourceIds.Id.btnCancel);
        messageView = (TextView)findViewById(ResourceIds.Id.tvOverlapping);
        contentLayout = (LinearLayout)findViewById(ResourceIds.Id.llOverlapping);

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                collapse();
            }
        });
    }

    public void setMessage(String message)
    {
        messageView.setText(message);
    }

    /**
     * Visibility is restored first so a container left GONE by collapse is laid out again; each
     * frame writes the animated value into the existing layout params and calls requestLayout,
     * because changing the params field alone does not start a new measure pass.
     */
    public void expand()
    {
        contentLayout.setVisibility(VISIBLE);
        // The cast applies to the product, so the height is 44 times the density, truncated:
        // density 3.0 gives 132 px, density 2.625 gives 115 px.
        ValueAnimator va = ValueAnimator.ofInt(0, (int) (getResources().getDisplayMetrics().density * 44));
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                contentLayout.getLayoutParams().height = value;
                contentLayout.requestLayout();
            }
        });

        va.setInterpolator(new DecelerateInterpolator());
        va.setDuration(300);
        va.start();
    }

    public void collapse()
    {
        // Uses the same truncated 44 dp product as expand, so the shrink starts at the height
        // expand finished on, for example 132 px at density 3.0.
        ValueAnimator va = ValueAnimator.ofInt((int) (getResources().getDisplayMetrics().density * 44), 0);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                contentLayout.getLayoutParams().height = value;
                contentLayout.requestLayout();
            }
        });

        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // The container is hidden only after the last frame so the shrink stays visible;
            // ValueAnimator also calls onAnimationEnd after a cancel, so a cancelled collapse
            // hides it as well.
            @Override
            public void onAnimationEnd(Animator animation) {
                contentLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.setInterpolator(new DecelerateInterpolator());
        va.setDuration(300);
        va.start();
    }
}
