package com.galtaro.reachsfa.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.auth.AuthSession;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.screen.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every backend call carries the session's bearer token; a missing or rejected token is renewed
 * silently, and a token that can't be renewed ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatedCallsTest {

    private final ReachRepository repository = ReachApplication.getAppComponent().getNetworkManager();

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    /** The user's pending-visit count (GET communications/1/counts), or the error the call ended in. */
    private Object pendingCount() {
        Object[] result = new Object[1];
        repository.countCommunications(CommunicationStatus.PENDING, new Callback<Long>() {
            @Override
            public void onSuccess(Long count) {
                result[0] = count;
            }

            @Override
            public void onError(InteractorException e) {
                result[0] = e;
            }
        });
        for (int i = 0; i < 100 && result[0] == null; i++) {
            TestApp.pump(50);
        }
        return result[0];
    }

    @Test
    public void aMissingOrRejectedTokenIsRenewedSilently() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        AuthSession session = repository.getSettings();
        String bearer = session.getBearerHeader();
        assertEquals(1L, pendingCount());

        // The process came back without its session: the stored user is signed in silently.
        session.clear();
        assertEquals(1L, pendingCount());
        assertEquals(bearer, session.getBearerHeader());

        // The backend answers 401 to a token it doesn't take; the refreshed one is sent again.
        session.setSession("expired", session.getAuthResult());
        assertEquals(1L, pendingCount());
        assertEquals(bearer, session.getBearerHeader());
    }

    @Test
    public void aTokenThatCantBeRenewedSignsOut() {
        // A user the backend doesn't know: every token it gets is refused, and renewing gives the same.
        System.setProperty("reach.user", "someone.else");
        try {
            TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        } finally {
            System.clearProperty("reach.user");
        }
        assertTrue(repository.getSettings().isAuthenticated());

        assertTrue(pendingCount() instanceof InteractorException);
        TestApp.pump(100);
        assertFalse(repository.getSettings().isAuthenticated());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
