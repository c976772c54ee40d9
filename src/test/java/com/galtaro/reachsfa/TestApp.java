package com.galtaro.reachsfa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galtaro.reachsfa.application.ReachApplication;

import java.time.Duration;

import backend.ReachBackend;

/** What the tests share: the backend replacement, the app's own sign-in, and time to run. */
public final class TestApp {

    private static ReachBackend backend;

    private TestApp() {
    }

    /**
     * Starts a fresh backend replacement (a new store from its seed) and points the app's settings
     * at it. Call it from @BeforeClass, before the application is created.
     */
    public static synchronized ReachBackend startBackend() {
        if (backend != null) {
            backend.stop();
        }
        backend = ReachBackend.start(0);
        System.setProperty("reach.baseUrl", backend.url());
        System.setProperty("reach.tokenUrl", backend.url());
        System.setProperty("reach.graphUrl", backend.url());
        return backend;
    }

    /** Signs in through the app's own login; the sign-in stand-in answers at once. */
    public static void signIn(Activity activity) {
        ReachApplication.getAppComponent().getNetworkManager().login(activity);
        for (int i = 0; i < 50 && !ReachApplication.getAppComponent().getNetworkManager().getSettings().isAuthenticated(); i++) {
            pump(100);
        }
    }

    /**
     * Robolectric gives each test a new application but keeps statics in the JVM: forget the maps
     * stand-in's engine context and positioning manager, as a new app process has none.
     */
    public static void forgetMapsEngine() {
        try {
            java.lang.reflect.Field context = com.here.android.mpa.common.MapEngine.class.getDeclaredField("context");
            context.setAccessible(true);
            context.set(null, null);
            java.lang.reflect.Field positioning = com.here.android.mpa.common.PositioningManager.class.getDeclaredField("instance");
            positioning.setAccessible(true);
            positioning.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper and the app's background work (HTTP, tasks) run for about ms. */
    public static void pump(long ms) {
        for (long waited = 0; waited < ms; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
