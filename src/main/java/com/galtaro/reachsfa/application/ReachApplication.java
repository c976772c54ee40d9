/*
 * Application entry point. onCreate sets the default font and builds the app-wide Dagger component
 * once, then keeps the component and the application in static fields. It starts the location
 * provider only when every required permission is granted. Static getters let code outside
 * injection reach the component. logout clears session data, reminders, notifications, the stored
 * token and the data file, then opens the login screen. NetworkModule receives logout as a
 * callback, so the network layer can start it.
 */
package com.galtaro.reachsfa.application;

import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationManagerCompat;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.network.NetworkModule;
import com.galtaro.reachsfa.util.FileHelper;
import com.galtaro.reachsfa.widget.CheckInItem;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ReachApplication extends MultiDexApplication {
    // container for all app wide objects
    private static AppComponent appComponent;
    private static ReachApplication instance;

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static com.google.android.gms.analytics.Tracker getTracker() {
        return appComponent.getTracker();
    }

    /**
     * remove rep session data
     */
    public static void logout() {
        // The visit repository is reset here and drained further down, after the other stores are
        // cleared.
        appComponent.getVisitRepository().reset();
        appComponent.getCustomerRepository().clear();
        appComponent.getOrderRepository().clear();
        appComponent.getReminderRepository().reset();
        appComponent.getTaskRepository().reset();
        appComponent.getVisitRepository().drainQueue();
        appComponent.getNetworkManager().clearCache();
        appComponent.getPreferences().setCheckInInfo((CheckInItem) null);
        // Cancels every scheduled reminder. The empty completion callback means logout does not
        // wait for or react to the result.
        appComponent.getReminderDataSource().cancelAll(() -> {
        });
        AnalyticsTracker.sendEvent("Logout", "Logout", "Logout");
        NotificationManagerCompat.from(instance).cancelAll();
        appComponent.getPreferences().setAzureToken(null);
        // A delete that fails is ignored. Only a SecurityException is caught, and it is printed.
        File file = FileHelper.getDataFile(instance);
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Uses the instance saved at the end of onCreate as the Context for starting the login
        // screen.
        Intent loginIntent = IntentFactory.createLoginIntent(instance);
        instance.startActivity(loginIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.font_medium))
                .setFontAttrId(R.attr.fontPath)
                .build());
        appComponent = DaggerAppComponent.builder()
                .setAppModule(new AppModule(this))
                .setNetworkModule(new NetworkModule(ReachApplication::logout))
                .build();
        appComponent.inject(this);
        // The location provider is initialized only when every required permission is already
        // granted. Otherwise it is left uninitialized at startup.
        if (appComponent.getAuthManager().hasAllPermissions()) {
            appComponent.getSyncManager()
                    .initialize();
        }
        // logout and getTracker depend on the static fields set in this method.
        instance = this;
    }
}
