/*
 * Tells Dagger to build the presenter as a PipelineFilterPresenterImpl around the FilterProvider,
 * a new one on each call.
 */
package com.galtaro.reachsfa.screen.pipeline.filter;

import com.galtaro.reachsfa.datasource.cache.FilterProvider;

import dagger.Module;
import dagger.Provides;

@Module
class PipelineFilterModule {

    @Provides
    PipelineFilterPresenter providePresenter(FilterProvider filterProvider) {
        return new PipelineFilterPresenterImpl(filterProvider);
    }
}
