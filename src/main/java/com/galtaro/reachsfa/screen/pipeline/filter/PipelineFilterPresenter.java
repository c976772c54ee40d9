/*
 * Presenter contract for the filters screen; the activity calls applyFilters when the user
 * confirms.
 */
package com.galtaro.reachsfa.screen.pipeline.filter;

import com.galtaro.reachsfa.mvp.Presenter;

public interface PipelineFilterPresenter extends Presenter<PipelineFilterView> {
    void applyFilters();
}
