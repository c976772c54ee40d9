/*
 * Draggable text view that shows a running visit timer and moves vertically by changing its
 * topMargin inside a RelativeLayout parent. Dragging keeps it between minY and maxY, and a short
 * tap animates it up to minY, then reports onExpand through the Listener. Dragging or releasing
 * while EXPANDED switches it to FLOATING and reports onCollapse. originY remembers the last
 * resting margin, so restorePosition and resume can put the widget back there. showWidget scales
 * it in or out from its top-right corner and sets state, while runTimer and stopTimer drive a 500
 * ms Handler loop that rewrites the text with the elapsed time.
 */
package com.galtaro.reachsfa.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import java.util.Locale;

public class VisitWidget extends AppCompatTextView {
    /**
     * Bound to the constructing thread's looper, so timer ticks run on that thread.
     */
    private final Handler handler = new Handler();

    /**
     * topMargin at ACTION_DOWN, compared against later margins to tell a tap from a drag.
     */
    private int touchStartMargin = 0;
    private State state = State.INACTIVE;
    /**
     * Last resting topMargin. restorePosition and resume return to it, and both showWidget(false)
     * and cleanUp reset it to minY.
     */
    private int originY = 0;
    private int minY;
    private int maxY;
    private long startTime = 0;
    private Listener listener;

    public VisitWidget(Context context) {
        super(context);
    }

    public VisitWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisitWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Animates topMargin from its current value to position over 300 ms with a slight overshoot.
     * When callListener is true it first stores the current margin as originY and reports it, so a
     * later restorePosition returns to where the widget was before this move. It then calls
     * onExpand once the animation ends.
     */
    private void animateTo(int position, boolean callListener) {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

        if (callListener) {
            originY = params.topMargin;
            if (listener != null) {
                listener.onPositionChanged(originY);
            }
        }

        final ValueAnimator animator = ValueAnimator.ofInt(params.topMargin, position);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int dy = (int) animation.getAnimatedValue();
                params.topMargin = dy;
                // Reassigning the same params object each frame is what makes the parent lay the
                // widget out at the new margin.
                setLayoutParams(params);
            }
        });

        animator.setInterpolator(new OvershootInterpolator(1));
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null && callListener) {
                    listener.onExpand();
                }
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

    /**
     * Animates back to originY without notifying the listener, so no onExpand or position report
     * follows.
     */
    public void restorePosition() {
        animateTo(originY, false);
        setVisibility(VISIBLE);
    }

    public void setOriginY(int originY) {
        this.originY = originY;
    }

    /**
     * A pivot at the top-right corner makes the scale grow from, and shrink toward, that corner.
     */
    public void showWidget(boolean show, final Runnable runnable) {
        setPivotX(getWidth());
        setPivotY(0);

        if (show) {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (float) animation.getAnimatedValue();
                    setScaleX(scale);
                    setScaleY(scale);
                }
            });

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible as the animation starts, while its scale is still 0, so it
                    // appears growing.
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The widget counts as EXPANDED only after the grow finishes. The runnable
                    // then runs, and startVisit uses it to open the check-in panel.
                    state = State.EXPANDED;
                    if (runnable != null) {
                        runnable.run();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            animator.setInterpolator(new OvershootInterpolator(1));
            animator.setDuration(300);
            animator.start();
        } else {
            ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (float) animation.getAnimatedValue();
                    setScaleX(scale);
                    setScaleY(scale);
                }
            });

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding resets the state to INACTIVE and moves the remembered origin back to
                    // minY, so a later resume or restorePosition uses the top position.
                    state = State.INACTIVE;
                    originY = minY;
                    setVisibility(View.INVISIBLE);
                    if (runnable != null) {
                        runnable.run();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Hiding is linear and takes 150 ms, half the show duration.
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(150);
            animator.start();
        }
    }

    public void moveWidgetToTheTop() {
        animateTo(minY, true);
    }

    /**
     * Always returns true, consuming every touch so the widget keeps receiving the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) getLayoutParams();

        int dY;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartMargin = params.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                // A tap (barely moved) on a non-expanded widget moves it to the top and expands it
                float dist = Math.abs(touchStartMargin - params.topMargin);
                // The threshold is 20 dp in pixels; at density 2, a release within 40 px of the
                // start margin counts as a tap. An expanded widget never takes the tap path, and
                // any release while EXPANDED collapses with restoreWidget true.
                if (dist < 20.0f * getResources().getDisplayMetrics().density && state != State.EXPANDED) {
                    touchStartMargin = 0;

                    animateTo(minY, true);
                } else {
                    if (state == State.EXPANDED) {
                        state = State.FLOATING;
                        listener.onCollapse(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Puts the widget's bottom edge at the finger's raw screen Y; for rawY 900 and
                // height 100 the margin becomes 800.
                dY = ((int) event.getRawY()) - getHeight();

                params.topMargin = dY;
                setLayoutParams(params);

                // The margin is written first and then clamped to minY at the top and to maxY
                // minus the height at the bottom. With maxY 1000 and height 100, the largest
                // margin is 900.
                if (dY < minY) {
                    params.topMargin = minY;
                    setLayoutParams(params);
                }

                if (dY > maxY - getHeight()) {
                    params.topMargin = maxY - getHeight();
                    setLayoutParams(params);
                }

                // Only a move more than 20 dp from the start margin counts as a drag. It updates
                // originY, reports the position, and collapses an expanded widget without asking
                // it to return to its origin.
                if (Math.abs(touchStartMargin - dY) > 20.0f * getResources().getDisplayMetrics().density) {
                    originY = params.topMargin;
                    if (listener != null) {
                        listener.onPositionChanged(originY);
                    }

                    if (listener != null && state == State.EXPANDED) {
                        state = State.FLOATING;
                        listener.onCollapse(false);
                    }
                }

                break;
        }

        return true;
    }

    public void setMinY(int minY) {
        // Stores the given value plus 4 dp, so setMinY(0) at density 2 gives a minY of 8 px.
        this.minY = (int) (minY + getResources().getDisplayMetrics().density * 4f);
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Elapsed time is measured from startTime in epoch milliseconds, and posting with no delay
     * renders the first text at once. Each call posts another self-repeating run of timerTask.
     */
    public void runTimer(long startTime) {
        this.startTime = startTime;
        handler.postDelayed(timerTask, 0);
    }

    /**
     * Removes every pending run of timerTask, which ends the loop; the text keeps its last value.
     */
    public void stopTimer() {
        handler.removeCallbacks(timerTask);
    }

    public int getWidgetPosition() {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) getLayoutParams();

        return params.topMargin;
    }

    /**
     * Snaps straight to originY, visible and at full scale, unlike restorePosition, which
     * animates. The state is left unchanged.
     */
    public void resume() {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) getLayoutParams();

        params.topMargin = originY;
        setLayoutParams(params);

        setVisibility(VISIBLE);
        setScaleX(1);
        setScaleY(1);
    }

    /**
     * Resets position and state to the top with no animation, leaving visibility, scale and the
     * timer as they are.
     */
    public void cleanUp() {
        originY = minY;
        state = State.INACTIVE;

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) getLayoutParams();

        params.topMargin = originY;
        setLayoutParams(params);
    }

    /**
     * Each tick recomputes elapsed time from the clock, so late ticks do not add up to drift.
     */
    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            long millis = System.currentTimeMillis() - startTime;
            int seconds = (int) (millis / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;

            // Past 59 minutes an hours field is added: 125 minutes gives hours 2 and 125 % 120 =
            // 5, shown as 2:05:ss. Below that, 7 minutes 3 seconds shows as 7:03.
            if (minutes > 59) {
                int hours = (int) Math.floor(minutes / 60d);
                minutes = minutes % (hours * 60);

                setText(String.format(Locale.getDefault(), "In visit - %d:%02d:%02d", hours, minutes, seconds));
            } else {
                setText(String.format(Locale.getDefault(), "In visit - %d:%02d", minutes, seconds));
            }
            handler.postDelayed(this, 500);
        }
    };

    public enum State {
        INACTIVE,
        FLOATING,
        EXPANDED,
    }

    public interface Listener {
        void onExpand();
        void onCollapse(boolean restoreWidget);
        void onPositionChanged(int position);
    }
}
