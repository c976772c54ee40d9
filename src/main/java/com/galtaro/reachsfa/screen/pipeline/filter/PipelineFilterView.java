/*
 * Callbacks from the presenter: one delivers the filter for display, the other signals that
 * applying is done.
 */
package com.galtaro.reachsfa.screen.pipeline.filter;

import com.galtaro.reachsfa.mvp.MvpView;

public interface PipelineFilterView extends MvpView {
    void onFiltersLoaded(PipelineFilter filter);
    void onFiltersChanged();
}
