package com.galtaro.overlappingview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OverlappingWidgetTest {

    @Test
    public void showsItsMessageAndHidesOnCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OverlappingWidget widget = new OverlappingWidget(activity);
        activity.setContentView(widget);
        View content = widget.findViewById(ResourceIds.Id.llOverlapping);

        widget.setMessage("2 visits overlap");
        widget.expand();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("2 visits overlap", ((TextView) widget.findViewById(ResourceIds.Id.tvOverlapping)).getText().toString());

        widget.findViewById(ResourceIds.Id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(View.GONE, content.getVisibility());
    }
}
