package com.galtaro.reachsfa.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.screen.login.LoginActivity;
import com.galtaro.reachsfa.screen.onboarding.BoardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tour goes page by page to its end, where signing in records it as seen. */
@RunWith(RobolectricTestRunner.class)
public class BoardingActivityTest {

    @Test
    public void nextWalksTheSevenPagesAndLoginMarksTheTourSeen() {
        Application app = RuntimeEnvironment.getApplication();
        BoardingActivity tour = Robolectric.buildActivity(BoardingActivity.class).setup().get();
        ViewPager pager = tour.findViewById(R.id.vpBoarding);
        View next = tour.findViewById(R.id.btnNext);
        View login = tour.findViewById(R.id.btnLogin);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(View.GONE, login.getVisibility());

        for (int page = 1; page < 7; page++) {
            next.performClick();
            TestApp.pump(100);
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, login.getVisibility());

        login.performClick();
        assertTrue(app.getSharedPreferences("ReachApp", 0).getBoolean("on_boarding_viewed", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
