/*
 * Hosts one map sheet view inside a vertical layout driven by a BottomSheetBehavior, and keeps a
 * toolbar, a floating action button and a top shadow in step with the sheet's state. setup must
 * supply the toolbar, button and listener before any state change, because the state callback uses
 * the toolbar and button without null checks. The behavior is only created when the view is
 * attached to a window. setSheet swaps in new content, sizes the container by its peek height and
 * then collapses the sheet, which shows the button, routes its clicks to the sheet and reports
 * onShown; hiding clears the content and reports onHidden.
 */
package com.galtaro.reachsfa.screen.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.screen.mapper.sheet.BottomSheetListener;
import com.galtaro.reachsfa.screen.mapper.sheet.OnMapBottomSheet;

public class BottomSheetContainer extends LinearLayout implements BottomSheetToolbar.ToolbarCallback{
    private ViewGroup contentContainer;
    private BottomSheetToolbar toolbar;
    private View topShadow;
    private BottomSheetBehavior<BottomSheetContainer> behavior;
    /**
     * The content view from setSheet, cast to its listener interface; null until setSheet receives
     * a non-null sheet.
     */
    private BottomSheetListener mapSheet;
    private FloatingActionButton fab;
    private SheetStateListener listener;

    public BottomSheetContainer(Context context) {
        super(context);
        initViews();
    }

    public BottomSheetContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BottomSheetContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public BottomSheetContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * The toolbar is not looked up here; it comes from outside through setup.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.bottom_sheet, this);
        contentContainer = findViewById(R.id.bottom_sheet_content);
        topShadow = findViewById(R.id.bottom_sheet_top_shadow);
    }

    public void setup(BottomSheetToolbar toolbar, FloatingActionButton fab, SheetStateListener listener) {
        this.toolbar = toolbar;
        this.toolbar.setCallback(this);
        this.fab = fab;
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupBottomSheetBehavior();
    }

    private void setupBottomSheetBehavior() {
        // from(this) needs this view's layout params to carry a BottomSheetBehavior, so the
        // container must sit in a CoordinatorLayout with that behavior assigned.
        behavior = BottomSheetBehavior.from(this);
        // Starts hidden; only setSheet brings it up, by collapsing it.
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    topShadow.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                    fab.setVisibility(View.GONE);
                    fab.setOnClickListener(null);
                    if (listener != null) {
                        listener.onHidden();
                    }
                    mapSheet.onSheetHidden();
                    // The sheet is told it is hidden before its view is removed from the
                    // container.
                    contentContainer.removeAllViews();
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    topShadow.setVisibility(View.GONE);
                    mapSheet.onSheetExpanded();
                    // The button stays visible while it shrinks to zero over 300 ms and is only
                    // made GONE once the animation ends.
                    fab.animate().scaleX(0).scaleY(0).setDuration(300).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            fab.setVisibility(GONE);
                        }
                    }).start();
                    // Expanding reports onHidden to the listener, the same as a full hide.
                    if (listener != null) {
                        listener.onHidden();
                    }
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    topShadow.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    toolbar.setVisibility(View.GONE);
                    fab.setVisibility(View.VISIBLE);
                    // Restores full scale, undoing any shrink left by onSlide or by expansion.
                    fab.animate().scaleX(1).scaleY(1).setDuration(300).start();
                    fab.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mapSheet != null) {
                                mapSheet.onActionClicked();
                            }
                        }
                    });
                    mapSheet.onSheetCollapsed();
                    if (listener != null) {
                        listener.onShown();
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Negative offsets occur between collapsed (0) and hidden (-1); an offset of -0.25
                // scales the button to 0.75, so it shrinks as the sheet slides away.
                if (slideOffset < 0) {
                    float offset = Math.abs(slideOffset);
                    fab.animate().scaleX(1 - offset).scaleY(1 - offset).setDuration(0).start();
                }
            }
        });
    }

    public void setSheet(final OnMapBottomSheet sheet) {
        contentContainer.removeAllViews();
        if (sheet != null) {
            contentContainer.addView(sheet);
            // The sheet must also implement BottomSheetListener, or this cast throws
            // ClassCastException.
            mapSheet = (BottomSheetListener) sheet;
            // With a positive peek height the container fills the parent; otherwise it wraps the
            // sheet's content.
            if (sheet.getPeekHeight() > 0) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                contentContainer.setLayoutParams(layoutParams);
            } else {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                contentContainer.setLayoutParams(layoutParams);
            }
            requestLayout();
            invalidate();
            // Posted so the peek height and collapse apply after the layout request; behavior is
            // only set once attached, so the container must be attached by then.
            post(new Runnable() {
                @Override
                public void run() {
                    if (sheet.getPeekHeight() > 0) {
                        behavior.setPeekHeight(sheet.getPeekHeight());
                    } else {
                        // -1 selects the behavior's automatic peek height.
                        behavior.setPeekHeight(-1);
                    }
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            });
        }
    }

    public void hideSheet() {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Moves the sheet to the collapsed state; the toolbar's close button reaches this through
     * onCloseClicked.
     */
    private void expandSheet() {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onCloseClicked() {
        expandSheet();
    }

    /**
     * Forwarded only once a sheet has been set; otherwise nothing happens.
     */
    public void notifySheetExpanded() {
        if (mapSheet != null) {
            mapSheet.onExpandedNotified();
        }
    }

    public void notifySheetCollapsed() {
        if (mapSheet != null) {
            mapSheet.onCollapsedNotified();
        }
    }
    public interface SheetStateListener{

        void onShown();

        void onHidden();
    }
}
