package com.galtaro.reachsfa.pipeline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galtaro.reachsfa.TestApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * Steps the system takes between screens: the caller stops while the screen it started runs, and
 * the result comes back as on the host's SDK (restart and start, then the result, then resume).
 */
public final class Screens<T extends Activity> {

    public final Intent request;
    public final ActivityController<T> controller;
    public final T activity;

    private Screens(Intent request, ActivityController<T> controller) {
        this.request = request;
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Lets the app run until the condition holds, for at most ten seconds. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            TestApp.pump(50);
        }
    }

    /** Starts the screen the caller asks for (waiting for it), stopping the caller. */
    public static <T extends Activity> Screens<T> next(ActivityController<?> caller, Class<T> type) {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (request == null || !type.getName().equals(request.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + request);
        }
        caller.pause().stop();
        return new Screens<>(request, Robolectric.buildActivity(type, request).setup());
    }

    /** Hands the finished screen's result back to the caller, which shows again. */
    public void backTo(ActivityController<?> caller) {
        if (!activity.isFinishing()) {
            throw new AssertionError(activity.getClass().getSimpleName() + " did not finish");
        }
        caller.restart();
        shadowOf(caller.get()).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        caller.resume();
    }
}
