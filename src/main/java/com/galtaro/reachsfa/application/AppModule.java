/*
 * Dagger module that builds the app's shared services from one Android Context, which it holds for
 * the module's whole life. Every provider is marked @Singleton. Each provider either wraps that
 * Context in a helper or takes other bindings as parameters, so Dagger builds those dependencies
 * first. PlaceReminderStore and PreferencesStore feed the reminder scheduler and the reminder
 * repository. The ReachRepository built by provideNetworkManager feeds the customer, item-cache,
 * timeline, pending-count, counter and outcome-handler providers. Connectivity is supplied as a
 * lambda that queries the system network state each time it runs.
 */
package com.galtaro.reachsfa.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.calendar.CalendarHelper;
import com.galtaro.reachsfa.helper.ContextHelper;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.HereLocationProvider;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.cache.CachedItemCache;
import com.galtaro.reachsfa.datasource.cache.FilterProvider;
import com.galtaro.reachsfa.datasource.cache.FilterProviderImpl;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.counter.CounterSource;
import com.galtaro.reachsfa.datasource.counter.CounterSourceImpl;
import com.galtaro.reachsfa.datasource.pending.PendingCounter;
import com.galtaro.reachsfa.datasource.pending.PendingCounterImpl;
import com.galtaro.reachsfa.datasource.reminder.ReminderRepository;
import com.galtaro.reachsfa.datasource.reminder.ReminderRepositoryImpl;
import com.galtaro.reachsfa.datasource.reminder.scheduler.ReminderScheduler;
import com.galtaro.reachsfa.datasource.reminder.scheduler.ReminderSchedulerImpl;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.datasource.timeline.TimelineSourceImpl;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.permission.AppPermissionChecker;
import com.galtaro.reachsfa.permission.PermissionState;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.ReachServices;
import com.galtaro.reachsfa.network.InteractionGateway;
import com.galtaro.reachsfa.network.azure.AuthManager;
import com.galtaro.reachsfa.network.azure.graph.AccessTokenHolder;
import com.galtaro.reachsfa.network.azure.graph.AzureCredentials;
import com.galtaro.reachsfa.network.azure.graph.AzureGraphAPI;
import com.galtaro.reachsfa.network.azure.graph.AzureLoginAPI;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.network.azure.graph.GraphServiceImpl;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.auth.AuthSession;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.preferences.SharedPreferencesStore;
import com.galtaro.reachsfa.storage.PlaceReminderStore;
import com.galtaro.reachsfa.storage.SqliteDataStore;
import com.galtaro.reachsfa.util.HereMapImageHelper;
import com.galtaro.reachsfa.widget.CheckInNotifier;
import com.galtaro.reachsfa.widget.OutcomeHandler;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class AppModule {

    /**
     * The single Context that every provider below draws on; provideContext hands out this same
     * reference rather than a new one.
     */
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    HereMapImageHelper provideUtils() {
        // This provider and the other Context-only providers build their object straight from the
        // held Context and need no other binding from the graph.
        return new HereMapImageHelper(context);
    }

    @Provides
    @Singleton
    LocationProvider provideStorage() {
        return new HereLocationProvider(context);
    }

    @Provides
    @Singleton
    PreferencesStore provideDeviceStore() {
        return new SharedPreferencesStore(context);
    }

    @Provides
    @Singleton
    PermissionState provideSyncStore() {
        return new AppPermissionChecker(context);
    }

    @Provides
    @Singleton
    com.galtaro.reachsfa.datasource.customer.CustomerDataSource provideClientDataSource(ReachRepository reachRepository) {
        return new com.galtaro.reachsfa.datasource.customer.CustomerDataSourceImpl(reachRepository);
    }

    @Provides
    @Singleton
    ItemCache provideConfigDataSource(ReachRepository reachRepository) {
        return new CachedItemCache(reachRepository);
    }

    /**
     * Needs four bindings: the shared ReachRepository, the ConnectivityChecker from
     * provideConnectivityChecker, a CalendarHelper and an unqualified int. In this module that int
     * comes only from provideColor, so adding another unqualified int provider would clash with
     * it.
     */
    @Provides
    @Singleton
    TimelineSource provideTimelineSource(ReachRepository reachRepository,
                                                ConnectivityChecker connectivityChecker,
                                                CalendarHelper calendarHelper,
                                                int primaryColor) {
        return new TimelineSourceImpl(reachRepository, connectivityChecker, calendarHelper, primaryColor);
    }

    @Provides
    @Singleton
    int provideColor() {
        // Resolves the color resource through the held Context at provide time. ActivityCompat
        // inherits the static getColor from ContextCompat, which also works on API levels where
        // Context has no getColor.
        return ActivityCompat.getColor(context, R.color.primary);
    }

    @Provides
    @Singleton
    ContextHelper provideDeviceInfo() {
        return new ContextHelper(context);
    }

    @Provides
    @Singleton
    ReminderRepository provideReminderRepository(PlaceReminderStore placeReminderStore, ReminderScheduler reminderScheduler) {
        return new ReminderRepositoryImpl(placeReminderStore, reminderScheduler);
    }

    @Provides
    @Singleton
    ReminderScheduler provideReminderScheduler(PlaceReminderStore placeReminderStore, PreferencesStore preferencesStore) {
        return new ReminderSchedulerImpl(context, placeReminderStore, preferencesStore);
    }

    @Provides
    @Singleton
    PendingCounter provideSyncDataSource(ReachRepository reachRepository) {
        return new PendingCounterImpl(reachRepository);
    }

    @Provides
    @Singleton
    CounterSource provideReportDataSource(ReachRepository reachRepository) {
        return new CounterSourceImpl(reachRepository);
    }

    @Provides
    @Singleton
    PlaceReminderStore providePlaceReminderStore() {
        // SqliteDataStore backs PlaceReminderStore. This one instance goes to the reminder
        // repository, the reminder scheduler and the ReachRepository provider.
        return new SqliteDataStore(context);
    }

    @Provides
    @Singleton
    CountryCodes provideFileStorage() {
        return new CountryCodes(context);
    }

    @Provides
    @Singleton
    Tracker provideTracker() {
        // GoogleAnalytics.getInstance returns the process-wide analytics object, and newTracker
        // creates a tracker for the given property id.
        GoogleAnalytics instance = GoogleAnalytics.getInstance(context);
        return instance.newTracker("UA-00000000-0");
    }

    @Provides
    @Singleton
    ReachRepository provideNetworkManager(
            PlaceReminderStore placeReminderStore,
            PreferencesStore preferencesStore,
            AuthManager authManager,
            AuthSession authSession,
            ReachServices reachServices,
            @Named("multi_thread") TaskRunner multiThreadRunner,
            @Named("single_thread") TaskRunner singleThreadRunner,
            MainThreadPoster mainThreadPoster,
            Toggle toggle,
            AzureGraphAPI azureGraphApi,
            LogStore logStore) {
        // The constructor takes its arguments in a different order from this method's parameters:
        // azureGraphApi goes second and toggle sits just before logStore. The two TaskRunner
        // arguments share a type, so swapping the multi-thread and single-thread runners here
        // would still compile.
        return new InteractionGateway(
                placeReminderStore,
                azureGraphApi,
                preferencesStore, authManager,
                authSession, reachServices,
                multiThreadRunner,
                singleThreadRunner,
                mainThreadPoster, toggle,
                logStore);
    }

    @Provides
    @Singleton
    GraphService provideGraphRepository(
            @Named("multi_thread") TaskRunner taskRunner,
            MainThreadPoster mainThreadPoster,
            LogStore logStore,
            AzureGraphAPI graphApi,
            AzureLoginAPI azureLoginAPI,
            AzureCredentials azureCredentials,
            PreferencesStore preferencesStore,
            AccessTokenHolder accessTokenHolder) {
        // GraphServiceImpl receives graphApi and azureLoginAPI before logStore, which differs from
        // the parameter order above, and it gets only the multi-thread runner.
        return new GraphServiceImpl(taskRunner, mainThreadPoster, graphApi, azureLoginAPI, logStore, azureCredentials, preferencesStore, accessTokenHolder);
    }

    @Provides
    @Singleton
    ConnectivityChecker provideConnectivityChecker() {
        // The system service is looked up once, when the checker is built, and the lambda captures
        // it; each later call to the checker re-reads the active network from it.
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return () -> {
            boolean result = false;
            // getSystemService may return null, and in that case the checker always reports false.
            if (connMgr != null) {
                NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
                // All three conditions must hold. With no default network, getActiveNetworkInfo
                // returns null and the result is false; a network that is available but still
                // connecting also gives false.
                result = activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
            }
            return result;
        };
    }

    @Provides
    @Singleton
    FilterProvider provideCacheDataSource() {
        return new FilterProviderImpl();
    }

    @Provides
    @Singleton
    OutcomeHandler provideWidgetUpdater(PreferencesStore store, ReachRepository repository) {
        // The outcome handler is a CheckInNotifier built from the Context, the shared
        // PreferencesStore and the shared ReachRepository.
        return new CheckInNotifier(context, store, repository);
    }
}
