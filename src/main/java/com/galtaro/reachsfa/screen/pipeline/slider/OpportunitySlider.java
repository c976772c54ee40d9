/*
 * A draggable button that rests centred on its track, follows the finger sideways while touched,
 * and reports a swipe when it is let go while pinned to the left or right end. Touch down records
 * the finger offset and reports drag start. Each move places the button at once and records which
 * end, if any, it is clamped to. Release animates it back to centre and, when that animation ends,
 * fires the matching swipe callback and then drag end. Both the clamp and the centre position come
 * from maxX, so setMaxX must have run with the track width first.
 */
package com.galtaro.reachsfa.screen.pipeline.slider;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galtaro.reachsfa.R;

public class OpportunitySlider extends AppCompatButton {

    /**
     * Usable track width in pixels after both paddings are removed; until setMaxX runs it is 0, so
     * centring gives x = -width / 2.
     */
    private int maxX = 0;

    /**
     * Difference between the view's x and the finger's raw screen x at touch down; adding it to
     * later raw x values keeps the grab point under the finger.
     */
    private float dragOffset;
    private Callback callback;

    /**
     * Last clamp state seen during a move; read after release to pick which swipe callback fires.
     */
    private Direction direction = Direction.NONE;

    public OpportunitySlider(Context context) {
        super(context);
        init();
    }

    public OpportunitySlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OpportunitySlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setMaxX(int maxX) {
        // Example: a width of 1000 with default_padding 16 gives maxX 1000 - 32 = 968.
        this.maxX = maxX - getResources().getDimensionPixelSize(R.dimen.default_padding) * 2;
    }

    private void init() {
        slideTo(false, null);
    }

    public void moveToCenter() {
        slideTo(false, null);
    }

    // Moves the slider back to the middle of the track
    private void slideTo(boolean animated, Runnable runnable) {
        // Example: maxX 968 and a 200 px wide button give 484 - 100 = 384.
        float newX = maxX / 2.0F - getWidth() / 2.0F;
        animate().x(newX)
                .setDuration(animated ? 300 : 0)
                .withEndAction(runnable)
                .start();
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragOffset = getX() - event.getRawX();
                direction = Direction.NONE;
                if (callback != null) {
                    callback.onDragStart();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The swipe decision waits for the end of the 300 ms return animation, so
                // callbacks run once the button is back in the centre, and onDragEnd always comes
                // after any swipe callback.
                slideTo(true, new Runnable() {
                    @Override public void run() {
                        if (callback != null) {
                            if (direction == Direction.CHANGE_TO_PREVIOUS) {
                                callback.onSwipePrevious();
                            } else if (direction == Direction.CHANGE_TO_NEXT) {
                                callback.onSwipeNext();
                            }
                            callback.onDragEnd();
                        }
                    }
                });
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never reports a swipe, and onDragEnd fires at once rather
                // than after the animation.
                slideTo(true, null);
                if (callback != null) {
                    callback.onDragEnd();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: grabbed at raw x 500 while x was 384 gives an offset of -116; moving to
                // raw x 80 gives -36, which is below 0, so the button pins at 0 and direction
                // becomes CHANGE_TO_PREVIOUS.
                float newX = event.getRawX() + dragOffset;
                if (newX < 0) {
                    direction = Direction.CHANGE_TO_PREVIOUS;
                    animate().x(0)
                            .setDuration(0)
                            .start();
                } else if (newX > maxX - getWidth()) {
                    direction = Direction.CHANGE_TO_NEXT;
                    animate().x(maxX - getWidth())
                            .setDuration(0)
                            .start();
                } else {
                    direction = Direction.NONE;
                    animate().x(newX)
                            .setDuration(0)
                            .start();
                }
                return true;
            default:
                // Other actions, such as extra pointers going down, are not consumed.
                return false;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onSwipePrevious();
        void onSwipeNext();
        void onDragStart();
        void onDragEnd();
    }

    private enum Direction {
        NONE, CHANGE_TO_PREVIOUS, CHANGE_TO_NEXT
    }

}
