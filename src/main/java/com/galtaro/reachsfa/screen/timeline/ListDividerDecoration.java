/*
 * Draws a divider drawable across a RecyclerView's width between rows. getItemOffsets reserves the
 * divider's intrinsic height above every item except the first. onDraw paints the divider just
 * below each visible child's bottom margin, which is the gap reserved above the next item.
 */
package com.galtaro.reachsfa.screen.timeline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * The theme attribute read by the one-argument constructor.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable divider;

    @SuppressWarnings("deprecation")
    public ListDividerDecoration(Context context) {
        // The theme must define listDivider. If it resolves to nothing, divider is null and the
        // first getIntrinsicHeight call fails.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The TypedArray must be recycled after use; the drawable already read from it stays
        // usable.
        styledAttributes.recycle();
    }

    public ListDividerDecoration(Context context, int drawableId) {
        divider = ContextCompat.getDrawable(context, drawableId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Position 0, and RecyclerView.NO_POSITION (-1) for a view being removed, both fall below
        // 1 and get no extra space.
        if (parent.getChildAdapterPosition(view) < 1) {
            return;
        }

        outRect.top = divider.getIntrinsicHeight();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the list's content width, inside its left and right padding.
        int dividerLeft = parent.getPaddingLeft();
        int dividerRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Every child currently laid out, including the last, gets a divider drawn beneath it.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int dividerTop = child.getBottom() + params.bottomMargin;
            // Example: a 2px divider under a child whose bottom is at 100 with a 4px bottom margin
            // gets bounds from top 104 to bottom 106.
            int dividerBottom = dividerTop + divider.getIntrinsicHeight();

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);
        }
    }

}
