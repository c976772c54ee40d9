/*
 * Builds a quarterly revenue breakdown for the view's gadget. All sales targets for the year of
 * the given date are fetched, those outside that date's quarter are dropped, and the rest are
 * split into revenue and other measures. Each group is then summed per product code and sorted by
 * code, and both lists go into a RevenueReport together with the filter.
 */
package com.galtaro.reachsfa.interactor.dashboard;

import android.support.v4.util.ArrayMap;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.DashboardFilter;
import com.galtaro.reachsfa.model.SalesTarget;
import com.galtaro.reachsfa.network.api.DashboardApi;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.screen.dashboard.DashboardScope;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FetchRevenueReportInteractor extends BaseInteractor<RevenueReport> {

	private final DashboardScope view;
	private final DashboardApi service;
	private final Date date;
	private final DashboardFilter filter;

	@Override
	protected RevenueReport compute() throws InteractorException {
		return reset();
	}

	public FetchRevenueReportInteractor(DashboardScope view,
										DashboardFilter filter,
										Date date,
										LogStore logStore,
										DashboardApi service,
										TaskRunner taskRunner,
										MainThreadPoster mainThreadPoster,
										Callback<RevenueReport> callback) {
		super(logStore, taskRunner, mainThreadPoster, callback);
		this.view = view;
		this.service = service;
		this.date = date;
		this.filter = filter;
	}

	protected RevenueReport reset() throws InteractorException {
		// Year and quarter both come from date, using the default calendar and time zone, so the
		// report follows the supplied date rather than today.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		SalesTarget[] targets = service.getDashboardEntries(view.getGadgetType(), year, filter.toQueryParams());

		// Calendar.MONTH is zero-based, so dividing by three gives the quarter index: August is 7,
		// 7 / 3 = 2, and adding one gives Q3.
		String quarter = "Q" + ((calendar.get(Calendar.MONTH) / 3) + 1);
		List<SalesTarget> revenues = new ArrayList<>();
		List<SalesTarget> others = new ArrayList<>();
		// Entries whose getQuarter differs from the computed label, including null, are skipped;
		// the comparison is exact and case-sensitive.
		for (SalesTarget target : targets) {
			if (!quarter.equals(target.getQuarter())) continue;

			// Only a measure name exactly equal to Revenue counts as revenue; every other name,
			// and null, falls into others.
			if ("Revenue".equals(target.getMeasureName()))
				revenues.add(target);
			else
				others.add(target);
		}

		return new RevenueReport(filter, summarize(revenues), summarize(others));
	}

	/**
	 * Groups targets by product code and sums the actual and target values; two entries with code
	 * A, actuals 5 and 3 and targets 10 and 4, give one A total with actual 8 and target 14. An
	 * empty input gives an empty list.
	 */
	private List<CategoryTotal> summarize(List<SalesTarget> targets) {
		Map<String, CategoryTotal> entries = new ArrayMap<>();
		for (SalesTarget target : targets) {
			if (entries.containsKey(target.getProductCode())) {
				CategoryTotal entry = entries.get(target.getProductCode());
				entry.setActual(entry.getActual() + target.getActual());
				float y = entry.getTarget();
				entry.setTarget(y + target.getTargetValues());
				continue;
			}

			CategoryTotal entry = new CategoryTotal(target.getProductCode());
			entry.setActual(target.getActual());
			entry.setTarget(target.getTargetValues());
			entries.put(target.getProductCode(), entry);
		}

		// The values are copied into a new list so they can be sorted without touching the map.
		List<CategoryTotal> summary = new ArrayList<>(entries.values());

		// Sorts ascending by String.compareTo on the names, which hold the product codes, so
		// ordering is lexicographic by character: B10 comes before B2.
		Collections.sort(summary, new Comparator() {
			@Override
			public int compare(Object first, Object second) {
				return compareNames((CategoryTotal) first, (CategoryTotal) second);
			}

			public int compareNames(CategoryTotal first, CategoryTotal second) {
				return first.getName().compareTo(second.getName());
			}
		});

		return summary;
	}
}
