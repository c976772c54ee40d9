/*
 * Read-only holder for the two per-product summaries built for one quarter (revenue measures and
 * all others), plus the filter used. The package-private constructor stores the lists by
 * reference, so callers receive the same list instances.
 */
package com.galtaro.reachsfa.interactor.dashboard;

import com.galtaro.reachsfa.model.DashboardFilter;

import java.util.List;

public class RevenueReport {

	private final List<CategoryTotal> revenues;
	private final List<CategoryTotal> others;
	private final DashboardFilter filter;

	RevenueReport(DashboardFilter filter, List<CategoryTotal> revenues, List<CategoryTotal> others) {
		this.revenues = revenues;
		this.others = others;
		this.filter = filter;
	}

	public DashboardFilter getFilter() {
		return filter;
	}

	public List<CategoryTotal> getRevenues() {
		return revenues;
	}

	public List<CategoryTotal> getOthers() {
		return others;
	}
}
