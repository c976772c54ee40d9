/*
 * Immutable bundle of everything the completed-versus-target view needs: the filter used, a
 * summary, a report, one month's target record and a count. Only code in the dashboard package can
 * build it, because the constructor is package-private.
 */
package com.galtaro.reachsfa.interactor.dashboard;

import com.galtaro.reachsfa.model.CompletionSummary;
import com.galtaro.reachsfa.model.DashboardFilter;
import com.galtaro.reachsfa.model.DashboardReport;

public class CompletedVsTargetData {

	private final CompletionSummary summary;
	private final DashboardReport details;
	private final com.galtaro.reachsfa.model.CompletedVsTarget target;
	/**
	 * Primitive long, so a missing count has to be turned into a number before construction.
	 */
	private final long count;
	private final DashboardFilter filter;

	CompletedVsTargetData(DashboardFilter filter,
						  CompletionSummary summary,
						  DashboardReport details,
						  com.galtaro.reachsfa.model.CompletedVsTarget target,
						  long count) {
		this.summary = summary;
		this.details = details;
		this.target = target;
		this.count = count;
		this.filter = filter;
	}

	public DashboardFilter getFilter() {
		return filter;
	}

	public CompletionSummary getSummary() {
		return summary;
	}

	public DashboardReport getDetails() {
		return details;
	}

	public com.galtaro.reachsfa.model.CompletedVsTarget getTarget() {
		return target;
	}

	public long getCount() {
		return count;
	}
}
