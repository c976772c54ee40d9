package com.galtaro.reachsfa.visits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.screen.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cancelling from the timeline: the visit's popup menu cancels it on the backend and in the day's list. */
@RunWith(RobolectricTestRunner.class)
public class TimelineActionsTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    private static View row(RecyclerView list, String subject) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (title != null && subject.contentEquals(title.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the item of the popup menu on screen that bears the title. */
    private static void popupItem(String title) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(android.R.id.list);
        if (items == null && popup.getContentView() instanceof ListView) items = (ListView) popup.getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle()))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + title + " in the popup");
    }

    @Test
    public void cancelsAVisitFromItsPopup() {
        Visits.wallClock();
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rvCommunications);
        Visits.until("today's timeline", () -> row(list, "Lubricant delivery follow-up") != null);

        row(list, "Lubricant delivery follow-up").findViewById(R.id.btnMore).performClick();
        TestApp.pump(100);
        popupItem("Cancel visit");
        Visits.until("cancelled on the backend", () -> "Cancelled".equals(
                VisitsBackend.get("communications/4007").getAsJsonObject().get("status").getAsString()));

        Visits.until("shown as cancelled in the list", () -> "Cancelled".contentEquals(
                ((TextView) row(list, "Lubricant delivery follow-up").findViewById(R.id.tvStatus)).getText()));
    }
}
