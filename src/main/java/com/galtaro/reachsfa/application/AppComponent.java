/*
 * Declares the app-wide Dagger component, scoped @Singleton and built from six modules. Its
 * getters give the app's shared objects to code that is not injected, and its inject methods fill
 * the fields of the application, BaseActivity and three broadcast receivers. DaggerAppComponent
 * implements it. ReachApplication builds that implementation once in onCreate and keeps it in a
 * static field, so every caller works with one component.
 */
package com.galtaro.reachsfa.application;

import android.content.Context;

import com.galtaro.reachsfa.auth.AuthComponent;
import com.galtaro.reachsfa.calendar.CalendarHelper;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.cache.FilterProvider;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.counter.CounterSource;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.pending.PendingCounter;
import com.galtaro.reachsfa.datasource.reminder.ReminderRepository;
import com.galtaro.reachsfa.datasource.reminder.ReminderTriggeredReceiver;
import com.galtaro.reachsfa.datasource.reminder.scheduler.ReminderScheduler;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.executor.ExecutorModule;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.network.NetworkModule;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphModule;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.permission.PermissionState;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.receiver.BootCompleteReceiver;
import com.galtaro.reachsfa.storage.PlaceReminderStore;
import com.galtaro.reachsfa.util.HereMapImageHelper;
import com.galtaro.reachsfa.widget.CheckOutReceiver;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton scope ties each DoubleCheck-wrapped provider in DaggerAppComponent to this component,
 * so every getter below that reads such a provider returns one instance for the life of the
 * process.
 */
@Singleton
@Component(modules = {
        AppModule.class,
        com.galtaro.reachsfa.auth.AuthModule.class,
        NetworkModule.class,
        com.galtaro.reachsfa.network.azure.AuthModule.class,
        GraphModule.class,
        ExecutorModule.class
})
public interface AppComponent {
    Context getContext();

    ReachRepository getNetworkManager();

    HereMapImageHelper getUtilities();

    // Returns the scoped ConnectivityChecker. The same object is injected into BaseActivity and
    // passed to the TimelineSource returned by getVisitRepository.
    ConnectivityChecker getSessionStore();

    LocationProvider getSyncManager();

    PreferencesStore getPreferences();

    PermissionState getAuthManager();

    CustomerDataSource getCustomerRepository();

    ItemCache getOrderRepository();

    TimelineSource getVisitRepository();

    PlaceReminderStore getSettingsProvider();

    CalendarHelper getCalendarEvent();

    PendingCounter getReminderRepository();

    CounterSource getTaskRepository();

    CountryCodes getAnalyticsHelper();

    com.google.android.gms.analytics.Tracker getTracker();

    ReminderRepository getReminderScheduler();

    // Returns the scoped ReminderScheduler. BootCompleteReceiver and ReminderTriggeredReceiver
    // receive the same object when injected.
    ReminderScheduler getReminderDataSource();

    GraphService getGraphApi();

    FilterProvider getProductRepository();

    // getCheckOutWidget and getCheckInWidget read the same scoped provider in DaggerAppComponent,
    // so they return the same OutcomeHandler.
    OutcomeHandler getCheckOutWidget();

    OutcomeHandler getCheckInWidget();

    // Each call returns a new AuthComponent wrapper, but every wrapper returns the one scoped
    // AuthSession.
    AuthComponent getAuthComponent();

    // DaggerAppComponent binds this to a no-op injector, so the call injects nothing into the
    // application.
    void inject(ReachApplication app);

    void inject(BaseActivity baseActivity);

    void inject(BootCompleteReceiver bootCompleteReceiver);

    void inject(CheckOutReceiver checkOutReceiver);

    void inject(ReminderTriggeredReceiver reminderTriggeredReceiver);

}
