/*
 * Dagger module for the map screen that creates its executors, the PlaceSearcher and the
 * MapPresenter. The two TaskRunner bindings are told apart only by the @Named qualifiers
 * "thread_pool" and "single_thread", so every consumer must carry the matching qualifier. No
 * method is scoped and each call makes a new object; MapperComponentImpl memoises them through
 * DoubleCheck.
 */
package com.galtaro.reachsfa.screen.mapper;

import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.common.PlaceSearcher;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.executor.HandlerMainThreadPoster;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.MultiThreadRunner;
import com.galtaro.reachsfa.executor.SingleThreadRunner;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.storage.PlaceReminderStore;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class MapperModule {

    @Provides
    @Named("thread_pool")
    TaskRunner provideThreadPool() {
        return new MultiThreadRunner();
    }

    @Provides
    @Named("single_thread")
    TaskRunner provideSingleThreadExecutor() {
        return new SingleThreadRunner();
    }

    @Provides
    MainThreadPoster provideCallbackExecutor() {
        return new HandlerMainThreadPoster();
    }

    /**
     * The searcher gets the single-thread runner and the callback poster, and takes the
     * repository's session rather than the repository itself.
     */
    @Provides
    PlaceSearcher provideTaskRunner(
            ReachRepository apiService,
            @Named("single_thread") TaskRunner taskRunner,
            MainThreadPoster callbackExecutor,
            LocationProvider session
    ) {
        return new PlaceSearcher(apiService.getSession(), taskRunner, callbackExecutor, session);
    }


    @Provides
    MapPresenter provideRoutePresenter(
            ReachRepository apiService,
            PlaceReminderStore mRepository,
            PreferencesStore mSettingsProvider,
            LocationProvider mSession,
            PlaceSearcher mLoaderTask,
            CustomerDataSource customerSource,
            TimelineSource contactSource,
            @Named("thread_pool") TaskRunner threadPool,
            @Named("single_thread") TaskRunner singleThreadExecutor,
            MainThreadPoster callbackExecutor

    ) {
        // The session is passed instead of apiService, and contactSource goes last although it is
        // the sixth parameter here; argument order follows the MapPresenterImpl constructor, not
        // this method.
        return new MapPresenterImpl(
                apiService.getSession(),
                mRepository,
                mSettingsProvider,
                mSession,
                mLoaderTask,
                customerSource,
                threadPool,
                singleThreadExecutor,
                callbackExecutor,
                contactSource
        );
    }
}
