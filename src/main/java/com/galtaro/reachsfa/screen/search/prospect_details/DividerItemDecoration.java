/*
 * Draws a horizontal divider under every contact row of a ContactsAdapter list and adds a 10-pixel
 * gap beneath each section header. The row whose position equals the main contact count gets a
 * separate lastItemDivider drawable. Because main contacts start at position 1, that row is the
 * last main contact.
 */
package com.galtaro.reachsfa.screen.search.prospect_details;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    private Drawable lastItemDivider;

    /**
     * Both arguments are drawable resource ids, and the last-item drawable comes first. Each is
     * resolved once here and shared by every row drawn.
     */
    public DividerItemDecoration(Context context, int lastItemDivider, int divider) {
        this.lastItemDivider = ContextCompat.getDrawable(context, lastItemDivider);
        this.divider = ContextCompat.getDrawable(context, divider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // Only header rows (type 0) get an offset: 10 pixels below them. Contact rows get none.
        if (parent.getAdapter().getItemViewType(position) == 0) {
            outRect.set(0, 0, 0, 10);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // The cast requires the adapter to be a ContactsAdapter. With no adapter the count stays
        // 0, which matches no contact row because position 0 is always a header.
        ContactsAdapter adapter = (ContactsAdapter) parent.getAdapter();
        int mainContactCount = 0;
        if (adapter != null) {
            mainContactCount = adapter.getMainContactCount();
        }

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            int position = parent.getChildAdapterPosition(child);
            int type = parent.getAdapter().getItemViewType(position);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (type != 0) {
                // With 3 main contacts, rows at positions 1 and 2 get the ordinary divider and
                // position 3 gets lastItemDivider.
                if (mainContactCount == position) {
                    // The drawable spans from the child's bottom edge plus its margin down by the
                    // drawable's intrinsic height. The variable named top holds that lower edge.
                    int bottom = child.getBottom() + params.bottomMargin;
                    int top = bottom + this.lastItemDivider.getIntrinsicHeight();
                    this.lastItemDivider.setBounds(left, bottom, right, top);
                    this.lastItemDivider.draw(c);
                } else {
                    int bottom = child.getBottom() + params.bottomMargin;
                    int top = bottom + this.divider.getIntrinsicHeight();
                    this.divider.setBounds(left, bottom, right, top);
                    this.divider.draw(c);
                }
            }
        }
    }
}
