package com.galtaro.reachsfa.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.screen.main.MainActivity;
import com.galtaro.reachsfa.screen.reminders.RemindersActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer-header settings icon opens Settings, whose only entry opens My reminders. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Test
    public void theSettingsIconOpensSettingsAndItsEntryOpensMyReminders() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);

        header.findViewById(R.id.btnSettings).performClick();
        TestApp.pump(300);
        assertEquals(main.getString(R.string.settings), main.getSupportActionBar().getTitle());
        assertEquals(View.GONE, main.findViewById(R.id.fab).getVisibility());

        main.findViewById(R.id.btnMyReminders).performClick();
        Intent reminders = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RemindersActivity.class.getName(), reminders.getComponent().getClassName());
    }
}
