// Plain stand-in for TheSimplestPageIndicator, written for this app: the library is not served by any registry reachable here.
package ua.in.iua.thesimplestpageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws one dot per page, the selected one darker. The page count is that of the first
 * ViewPager in the same window.
 */
public class TheSimplestPageIndicatorView extends View {
    private static final int RADIUS_DP = 4;
    private static final int STEP_DP = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected;

    public TheSimplestPageIndicatorView(Context context) {
        super(context);
    }

    public TheSimplestPageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentSelectedItem(int position) {
        selected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int step = (int) (STEP_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(Math.max(pageCount(), 1) * step, widthMeasureSpec),
                resolveSize(step, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        float density = getResources().getDisplayMetrics().density;
        float radius = RADIUS_DP * density;
        float step = STEP_DP * density;
        float x = (getWidth() - (count - 1) * step) / 2f;
        float y = getHeight() / 2f;
        for (int page = 0; page < count; page++) {
            paint.setColor(page == selected ? 0xFF555555 : 0xFFBBBBBB);
            canvas.drawCircle(x + page * step, y, radius, paint);
        }
    }

    private int pageCount() {
        ViewPager pager = findPager(getRootView());
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int child = 0; child < group.getChildCount(); child++) {
                ViewPager pager = findPager(group.getChildAt(child));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }
}
