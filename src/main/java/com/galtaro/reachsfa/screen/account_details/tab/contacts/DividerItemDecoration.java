/*
 * Draws a line beneath every visible row: one drawable under section headers (view type 0) and a
 * second, padded drawable under contact rows. It also reserves 10 pixels below each header, while
 * other rows get no extra space. Both drawables are loaded once in the constructor from the
 * resource ids passed in.
 */
package com.galtaro.reachsfa.screen.account_details.tab.contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class DividerItemDecoration extends RecyclerView.ItemDecoration {

  private static final int[] ATTRS = new int[]{
      android.R.attr.listDivider
  };

  private Drawable dividerDrawable;

  private Drawable paddedDividerDrawable;

  public DividerItemDecoration(Context context, final int divider, final int paddedDivider) {
    dividerDrawable = ContextCompat.getDrawable(context, divider);
    paddedDividerDrawable = ContextCompat.getDrawable(context, paddedDivider);
  }


  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    // The type comes from the adapter at the view's adapter position, so this relies on the
    // adapter using 0 for headers, as ContactsAdapter does.
    if (parent.getAdapter().getItemViewType(position) == 0) {
      outRect.set(0, 0, 0, 10);
    } else {
      outRect.setEmpty();
    }
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    // Left and right follow the list's padding, so each divider spans the content width rather
    // than the whole view.
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();

    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);

      int position = parent.getChildAdapterPosition(child);
      int viewType = parent.getAdapter().getItemViewType(position);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      if (viewType == 0) {
        // Each line starts at the child's bottom edge plus its bottom margin and is as tall as the
        // drawable's intrinsic height.
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + dividerDrawable.getIntrinsicHeight();

        dividerDrawable.setBounds(left, top, right, bottom);
        dividerDrawable.draw(c);
      } else {
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + paddedDividerDrawable.getIntrinsicHeight();

        paddedDividerDrawable.setBounds(left, top, right, bottom);
        paddedDividerDrawable.draw(c);
      }

    }
  }

}
