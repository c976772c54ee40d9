package com.galtaro.reachsfa.screen.notifications;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws dividers in the notifications list based on the NotificationsAdapter's view types. Headers
 * get a divider along their top edge, and rows get the second drawable below them, except the last
 * row before a new header.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable dividerDrawable;
    private Drawable sectionDividerDrawable;

    public DividerItemDecoration(Context context, int dividerDrawableId, int sectionDividerDrawableId) {
        // Both drawables are loaded once here. Their intrinsic heights decide both the spacing
        // reserved in getItemOffsets and the height drawn in onDraw.
        dividerDrawable = ContextCompat.getDrawable(context, dividerDrawableId);
        sectionDividerDrawable = ContextCompat.getDrawable(context, sectionDividerDrawableId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // The first header (position 0) gets no top offset, so the list does not start with a gap.
        // Later headers reserve the divider drawable's height above them, and every row reserves
        // the section drawable's height below.
        if (parent.getAdapter().getItemViewType(itemPosition) == 0) {
            // it's a section
            if(itemPosition != 0) {
                outRect.top = dividerDrawable.getIntrinsicHeight();
            }
        } else {
            outRect.bottom = sectionDividerDrawable.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // The adapter position, not the child index, decides the view type, because the
            // visible children are only part of the list.
            int currentPos = parent.getChildAdapterPosition(child);
            int viewType = parent.getAdapter().getItemViewType(currentPos);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (viewType == 0) {
                // it's a section
                // Drawn in the gap reserved above the header.
                int bottom = child.getTop() - params.topMargin;
                int top = bottom - dividerDrawable.getIntrinsicHeight();

                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            } else {
                int bottom, top;
                // A row directly followed by a header gets zero-height bounds at the top, so
                // nothing visible is drawn below it. The header's own top divider takes its place.
                if (((NotificationsAdapter) parent.getAdapter()).isLastInSection(currentPos)) {
                    top = 0;
                    bottom = 0;
                } else {
                    // Drawn just under the row, over the space reserved in getItemOffsets.
                    top = child.getBottom() + params.bottomMargin;
                    bottom = top + sectionDividerDrawable.getIntrinsicHeight();
                }
                sectionDividerDrawable.setBounds(left, top, right, bottom);
                sectionDividerDrawable.draw(c);
            }
        }
    }
}
