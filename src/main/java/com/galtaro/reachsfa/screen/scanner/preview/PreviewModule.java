/*
 * Declares the preview screen's bindings: the presenter, a TaskRunner and a MainThreadPoster. None
 * of them is scoped, so each request builds a new object, and providePresenter takes its Context
 * and ReachRepository from the component's other sources.
 */
package com.galtaro.reachsfa.screen.scanner.preview;

import android.content.Context;

import com.galtaro.reachsfa.executor.HandlerMainThreadPoster;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.MultiThreadRunner;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class PreviewModule {

    @Provides
    PreviewPresenter providePresenter(Context context, ReachRepository reachRepository, TaskRunner taskRunner, MainThreadPoster helper) {
        return new DocumentPreviewPresenter(context, reachRepository, taskRunner, helper);
    }

    /**
     * This runner is handed to DocumentPreviewPresenter for its save task.
     */
    @Provides
    TaskRunner provideDataSource(){
        return new MultiThreadRunner();
    }

    @Provides
    MainThreadPoster provideHelper(){
        return new HandlerMainThreadPoster();
    }
}
