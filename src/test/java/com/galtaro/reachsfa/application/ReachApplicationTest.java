package com.galtaro.reachsfa.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.screen.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application starts with its real component; the sign-in's session and the sign-out go through it. */
@RunWith(RobolectricTestRunner.class)
public class ReachApplicationTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Test
    public void startsWithItsRealComponentAndSignsOutToTheLogin() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ReachApplication);
        AppComponent component = ReachApplication.getAppComponent();
        assertNotNull(component);
        assertSame(component.getNetworkManager(), component.getNetworkManager());

        ReachRepository repository = component.getNetworkManager();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestApp.signIn(activity);
        assertTrue(repository.getSettings().isAuthenticated());
        assertEquals("test.user", app.getSharedPreferences("ReachApp", 0).getString("adal_user_id", null));

        ReachApplication.logout();

        assertFalse(repository.getSettings().isAuthenticated());
        assertNull(app.getSharedPreferences("ReachApp", 0).getString("adal_user_id", null));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
