/*
 * Item decoration for the colleague list that reads the adapter's last selected index to find
 * where the selected block ends. It reserves room above every row for a regular divider, adds
 * extra spacing below the last selected row, and draws the section drawable there instead of the
 * regular one.
 */
package com.galtaro.reachsfa.screen.schedule.colleague;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// Draws a section divider after the last selected colleague and regular dividers elsewhere.
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable dividerDrawable;
    private final Drawable sectionDividerDrawable;

    private final int sectionSpacing;

    public DividerItemDecoration(Context context, int drawableResId, int sectionDrawableResId,
                                  int sectionSpacingResId) {
        dividerDrawable = ContextCompat.getDrawable(context, drawableResId);
        sectionDividerDrawable = ContextCompat.getDrawable(context, sectionDrawableResId);
        // Converted to pixels once here, so layout passes do not resolve the resource again.
        sectionSpacing = context.getResources().getDimensionPixelSize(sectionSpacingResId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int adapterPosition = parent.getChildLayoutPosition(view);

        ColleaguesAdapter adapter = (ColleaguesAdapter) parent.getAdapter();

        // Without an adapter, row 0 is treated as the end of the block; with nothing selected the
        // index is -1, so no row gets the section spacing.
        int lastSelectedIndex = adapter != null ? adapter.getLastSelectedIndex() : 0;

        if (lastSelectedIndex == adapterPosition) {
            outRect.bottom = sectionSpacing;
        }

        // Every row gets a top offset of one divider height, including the first.
        outRect.top = dividerDrawable.getIntrinsicHeight();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        ColleaguesAdapter adapter = (ColleaguesAdapter) parent.getAdapter();

        int lastSelectedIndex = adapter != null ? adapter.getLastSelectedIndex() : 0;

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            int adapterPosition = parent.getChildAdapterPosition(child);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            // The last selected row gets the section drawable below it; every other row gets the
            // regular divider.
            if (lastSelectedIndex == adapterPosition) {
                // The divider starts right under the child's bottom margin, is as tall as the
                // drawable's intrinsic height, and spans the list width minus padding.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + sectionDividerDrawable.getIntrinsicHeight();

                sectionDividerDrawable.setBounds(left, top, right, bottom);
                sectionDividerDrawable.draw(c);
            } else {
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + dividerDrawable.getIntrinsicHeight();

                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }
        }
    }
}
