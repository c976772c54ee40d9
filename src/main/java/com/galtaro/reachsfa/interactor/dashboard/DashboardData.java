/*
 * Immutable holder pairing the pipeline stages and closing ratio fetched for a dashboard with the
 * filter that produced them. The constructor is package-private, so instances come only from this
 * package; the array is stored and returned by reference, not copied.
 */
package com.galtaro.reachsfa.interactor.dashboard;

import com.galtaro.reachsfa.model.ClosingRatio;
import com.galtaro.reachsfa.model.DashboardFilter;
import com.galtaro.reachsfa.model.PipelineStage;

public class DashboardData {

	private final PipelineStage[] records;
	private final ClosingRatio summary;
	private final DashboardFilter filter;

	DashboardData(DashboardFilter filter, PipelineStage[] records, ClosingRatio summary) {
		this.records = records;
		this.summary = summary;
		this.filter = filter;
	}

	public PipelineStage[] getRecords() { return records; }

	public ClosingRatio getSummary() { return summary; }

	public DashboardFilter getFilter() {
		return filter;
	}
}
