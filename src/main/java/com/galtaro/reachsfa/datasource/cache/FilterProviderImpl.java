/*
 * Creates one PipelineFilter per instance and returns that same object on every call, so all
 * callers share its state.
 */
package com.galtaro.reachsfa.datasource.cache;

import com.galtaro.reachsfa.screen.pipeline.filter.PipelineFilter;

public class FilterProviderImpl implements FilterProvider {

    private PipelineFilter filter = new PipelineFilter();

    @Override
    public PipelineFilter getFilter() {
        return filter;
    }
}
