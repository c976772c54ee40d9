/*
 * Inflates the visit layout and coordinates its three children: the draggable VisitWidget, a
 * check-in panel and a dim overlay. Expanding scales and fades the panel in from a pivot 44 dp
 * inside its right edge, at the widget's bottom, while the dim view fades to half opacity;
 * collapsing reverses both. Each of these sets the widget's state when it finishes and reports to
 * the optional Callback. The widget's Listener is wired here, so a tap on the widget ends in
 * expandCheckIn, a drag or release while expanded ends in collapseCheckIn, and tapping the dim
 * view also collapses. startVisit, resumeVisit, dismiss and reset move the whole group between the
 * widget's INACTIVE, FLOATING and EXPANDED states.
 */
package com.galtaro.reachsfa.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;

public class VisitWidgetContainer extends RelativeLayout {
    private VisitWidget visitWidget;
    private LinearLayout checkInView;
    private View dimView;

    private Callback callback;

    public VisitWidgetContainer(Context context) {
        super(context);
        initViews();
    }

    public VisitWidgetContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VisitWidgetContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void initViews() {
        // The layout must contain views with the ids visitWidget, checkInView and dim, because the
        // casts and listener setup below use them directly.
        inflate(getContext(), R.layout.visit_layout, this);

        visitWidget = (VisitWidget) findViewById(R.id.visitWidget);
        // Zero plus VisitWidget's 4 dp offset, so the widget's topmost margin is 4 dp.
        visitWidget.setMinY(0);

        checkInView = (LinearLayout) findViewById(R.id.checkInView);
        dimView = findViewById(R.id.dim);
        dimView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseCheckIn(true, null);
            }
        });

        // onExpand arrives only after the widget finishes moving to the top, so the panel opens
        // once the widget is in place.
        visitWidget.setListener(new VisitWidget.Listener() {
            @Override
            public void onCollapse(boolean restoreWidget) {
                collapseCheckIn(restoreWidget, null);
            }

            @Override
            public void onExpand() {
                expandCheckIn();
                AnalyticsTracker.sendScreen("InVisitWidgetExtended");
            }

            @Override
            public void onPositionChanged(int position) {
                if (callback != null) {
                    callback.onPositionChanged(position);
                }
            }
        });
    }

    public void setMaxY(int maxY) {
        visitWidget.setMaxY(maxY);
    }

    /**
     * Shrinks and fades the panel over 350 ms while the dim view fades out in parallel. When it
     * ends, the panel is GONE, the widget becomes FLOATING and, if asked, animates back to its
     * origin; the callback then hears onCollapsed, and runnable runs last. A cancelled animation
     * does the same, except that it leaves the state unchanged and skips runnable.
     */
    public void collapseCheckIn(final boolean restoreWidget, final Runnable runnable) {
        // Uses the same pivot as expandCheckIn, so the collapse shrinks toward the point the panel
        // grew from.
        checkInView.setPivotX(checkInView.getWidth() - 44f *
                getResources().getDisplayMetrics().density);
        checkInView.setPivotY(visitWidget.getBottom());

        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                checkInView.setScaleX(scale);
                checkInView.setScaleY(scale);
                checkInView.setAlpha(scale);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                checkInView.setVisibility(View.GONE);
                visitWidget.setState(VisitWidget.State.FLOATING);

                if (restoreWidget) {
                    visitWidget.restorePosition();
                }

                if (callback != null) {
                    callback.onCollapsed();
                }

                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                checkInView.setVisibility(View.GONE);
                if (restoreWidget) {
                    visitWidget.restorePosition();
                }

                if (callback != null) {
                    callback.onCollapsed();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.setInterpolator(new OvershootInterpolator(1));
        animator.setDuration(350);
        animator.start();

        fadeDim(false);
    }

    /**
     * Passes the item's windowMillis as the timer's start instant, and expands the panel only
     * after the widget has finished scaling in.
     */
    public void startVisit(CheckInItem item) {
        visitWidget.runTimer(item.getWindowMillis());
        visitWidget.showWidget(true, new Runnable() {
            @Override
            public void run() {
                expandCheckIn();
            }
        });
    }

    /**
     * The panel is made visible when the animation starts, so it is seen growing from scale 0. The
     * widget becomes EXPANDED, and the callback hears onExpanded, only when the grow ends.
     */
    public void expandCheckIn() {
        AnalyticsTracker.sendScreen("InVisitWidgetExtended");
        checkInView.setPivotX(checkInView.getWidth() - 44f *
                getResources().getDisplayMetrics().density);
        checkInView.setPivotY(visitWidget.getBottom());

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                checkInView.setScaleX(scale);
                checkInView.setScaleY(scale);
                checkInView.setAlpha(scale);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                checkInView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                visitWidget.setState(VisitWidget.State.EXPANDED);

                if (callback != null) {
                    callback.onExpanded();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                checkInView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.setInterpolator(new OvershootInterpolator(1));
        animator.setDuration(350);
        animator.start();

        fadeDim(true);
    }

    public void moveToTop() {
        visitWidget.moveWidgetToTheTop();
    }

    private void fadeDim(final boolean dim) {
        ViewPropertyAnimator animator = dimView.animate();
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(350);
        // Half opacity when dimming, fully transparent otherwise. The view is made visible at the
        // start either way and becomes INVISIBLE only after fading out, so it still takes clicks
        // during a fade-out.
        animator.alpha(dim ? 0.5f : 0f);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                dimView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dimView.setVisibility(dim ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public boolean isExpanded() {
        return visitWidget.getState() == VisitWidget.State.EXPANDED;
    }

    /**
     * Both FLOATING and EXPANDED count as active.
     */
    public boolean isActive() {
        return visitWidget.getState() != VisitWidget.State.INACTIVE;
    }

    public int getWidgetPosition() {
        return visitWidget.getWidgetPosition();
    }

    /**
     * Stops the ticking and replaces the elapsed time with a fixed checked-out label.
     */
    public void markCheckedOut() {
        visitWidget.stopTimer();
        visitWidget.setText(R.string.check_in_visit_checked_out);
    }

    public void stopTimer() {
        visitWidget.stopTimer();
    }

    /**
     * Only an item still at FILL_IN_INFO keeps timing; any later step shows the checked-out label.
     * The widget then snaps to the given originY without changing its state.
     */
    public void resumeVisit(CheckInItem checkInItem, int originY) {
        if (checkInItem.getStep() == CheckInItem.Step.FILL_IN_INFO) {
            visitWidget.runTimer(checkInItem.getWindowMillis());
        } else {
            markCheckedOut();
        }

        visitWidget.setOriginY(originY);
        visitWidget.resume();
    }

    /**
     * Collapses without restoring the position, then scales the widget out, which sets it INACTIVE
     * and resets its origin to minY. The empty runnable means nothing follows.
     */
    public void dismiss() {
        collapseCheckIn(false, new Runnable() {
            @Override
            public void run() {
                visitWidget.showWidget(false, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    /**
     * Hides all three views at once with no animation and marks the widget INACTIVE. Unlike
     * dismiss, it leaves originY and the timer as they are.
     */
    public void reset() {
        visitWidget.setVisibility(GONE);
        checkInView.setVisibility(GONE);
        visitWidget.setState(VisitWidget.State.INACTIVE);
        dimView.setVisibility(GONE);
    }

    /**
     * Delegates to the widget, which moves to minY and becomes INACTIVE; the panel and dim views
     * are not touched.
     */
    public void cleanUp() {
        visitWidget.cleanUp();
    }

    /**
     * The callback is optional; every call site checks it for null first.
     */
    public interface Callback {
        void onExpanded();
        void onPositionChanged(int newPosition);
        void onCollapsed();
    }
}
