/*
 * Presenter that gives the stored filter to the view as soon as the view attaches, and tells it to
 * close when filters are applied.
 */
package com.galtaro.reachsfa.screen.pipeline.filter;

import com.galtaro.reachsfa.datasource.cache.FilterProvider;
import com.galtaro.reachsfa.mvp.BasePresenter;

class PipelineFilterPresenterImpl extends BasePresenter<PipelineFilterView> implements PipelineFilterPresenter {

    private final FilterProvider pipelineDataSource;

    PipelineFilterPresenterImpl(FilterProvider pipelineDataSource) {
        this.pipelineDataSource = pipelineDataSource;
    }

    @Override
    public void attachView(PipelineFilterView view) {
        // super must run first so that getView returns the view just attached.
        super.attachView(view);
        getView().onFiltersLoaded(pipelineDataSource.getFilter());
    }

    @Override
    public void applyFilters() {
        // Does nothing while no view is attached.
        if (isViewAttached()) {
            getView().onFiltersChanged();
        }
    }
}
