package com.galtaro.attendeeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
public class AttendeeViewTest {

    @Test
    public void showsInitialsAndNameAndItsCloseButtonReports() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttendeeView attendee = new AttendeeView(activity);
        activity.setContentView(attendee);
        final boolean[] closed = new boolean[1];
        attendee.setListener(() -> closed[0] = true);

        attendee.setName("Mary Ann Lee");
        attendee.setShowCloseButton(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ML", ((TextView) attendee.findViewById(Resources.Id.tvInitials)).getText().toString());
        assertEquals("Mary Ann Lee", ((TextView) attendee.findViewById(Resources.Id.tvName)).getText().toString());
        View close = attendee.findViewById(Resources.Id.btnClose);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(closed[0]);
        assertEquals(View.GONE, attendee.getVisibility());
    }
}
