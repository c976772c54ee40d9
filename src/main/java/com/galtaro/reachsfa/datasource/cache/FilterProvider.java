/*
 * Supplies the shared PipelineFilter to callers that need the current filter.
 */
package com.galtaro.reachsfa.datasource.cache;

import com.galtaro.reachsfa.screen.pipeline.filter.PipelineFilter;

public interface FilterProvider {

    PipelineFilter getFilter();
}
