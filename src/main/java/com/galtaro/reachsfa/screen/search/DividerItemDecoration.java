/*
 * Reserves and paints divider gaps between rows of a sectioned list: a section divider above each
 * section header and an item divider below each ordinary item, with nothing painted after a
 * section's last item. Both passes classify a row by asking the adapter for its view type, where
 * -1 marks a header. onDraw also casts the adapter to SectionedRecyclerAdapter to ask whether a
 * row ends its section, so the decoration only works on a RecyclerView using that adapter.
 * getItemOffsets decides how much space each row gets, and onDraw paints the drawables into that
 * space behind the children.
 */
package com.galtaro.reachsfa.screen.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtaro.reachsfa.screen.search.adapter.SectionedRecyclerAdapter;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable sectionDivider;
    private Drawable itemDivider;

    /**
     * Both ids are drawable resource ids, and each drawable's intrinsic height becomes the
     * thickness of its gap.
     */
    public DividerItemDecoration(Context context, int sectionDividerId, int itemDividerId) {
        sectionDivider = ContextCompat.getDrawable(context, sectionDividerId);
        itemDivider = ContextCompat.getDrawable(context, itemDividerId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // -1 is the header view type produced by SectionManager. Headers reserve space above
        // themselves, and every item reserves itemDivider's height below, including the last item
        // of a section.
        int viewType = parent.getAdapter().getItemViewType(pos);
        if (viewType == -1) {

            //for section header items
            if (pos != 0) {
                // Only headers after the first get a gap above them, so the header at adapter
                // position 0 sits flush with the top of the list.
                outRect.top = sectionDivider.getIntrinsicHeight();
            }
        } else {

            //for normal items
            outRect.bottom = itemDivider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Dividers span the parent's width between its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int adapterPosition = parent.getChildAdapterPosition(child);

            //calculating view type
            final int viewType = parent.getAdapter().getItemViewType(adapterPosition);

            // The margins are read so each divider sits just outside the child's margin instead of
            // overlapping it.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top, bottom;

            // The divider is painted in the gap reserved above the header.
            if (viewType == -1) {
                //draw section divider
                bottom = child.getTop() - params.topMargin;
                // Example: with a divider height of 8, a child top of 100 and a top margin of 0,
                // the bounds run from 92 to 100, which is the gap reserved by getItemOffsets.
                top = bottom - sectionDivider.getIntrinsicHeight();
                sectionDivider.setBounds(left, top, right, bottom);
                sectionDivider.draw(canvas);
            } else {
                //draw item divider, empty for the last item of a section
                if (((SectionedRecyclerAdapter) parent.getAdapter()).isSectionEnd(adapterPosition)) {
                    // Setting top and bottom both to 0 gives a zero-height rectangle, so the draw
                    // call below still runs but leaves no visible line.
                    top = 0;
                    bottom = 0;
                } else {
                    // Example: with a child bottom of 200, a bottom margin of 4 and a divider
                    // height of 2, the line fills 204 to 206.
                    top = child.getBottom() + params.bottomMargin;
                    bottom = top + itemDivider.getIntrinsicHeight();
                }
                itemDivider.setBounds(left, top, right, bottom);
                itemDivider.draw(canvas);
            }
        }
    }

}
