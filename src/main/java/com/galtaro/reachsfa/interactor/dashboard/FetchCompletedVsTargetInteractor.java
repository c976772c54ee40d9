/*
 * Gathers four service results for the dashboard gadget chosen by the view (a completion summary,
 * a report, the yearly chart entries and a count) and packs them into a CompletedVsTargetData. The
 * same gadget type and filter query params go to every call, and the summary and report calls also
 * get the from and to date strings. From the chart list only the entry for the current calendar
 * month is kept, with an empty record plus a log entry as the fallback.
 */
package com.galtaro.reachsfa.interactor.dashboard;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.CompletedVsTarget;
import com.galtaro.reachsfa.model.CompletionSummary;
import com.galtaro.reachsfa.model.DashboardFilter;
import com.galtaro.reachsfa.model.DashboardReport;
import com.galtaro.reachsfa.network.api.DashboardApi;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.network.log.LogRecord;
import com.galtaro.reachsfa.screen.dashboard.DashboardScope;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class FetchCompletedVsTargetInteractor extends BaseInteractor<CompletedVsTargetData> {

	private final DashboardScope view;
	private final DashboardApi service;
	private final DashboardFilter filter;
	private final String fromDate;
	private final String toDate;

	@Override
	protected CompletedVsTargetData compute() throws InteractorException {
		return reset();
	}

	public FetchCompletedVsTargetInteractor(DashboardScope view,
											DashboardFilter filter,
											String fromDate,
											String toDate,
											LogStore logStore,
											DashboardApi service,
											TaskRunner taskRunner,
											MainThreadPoster mainThreadPoster,
											Callback<CompletedVsTargetData> callback) {
		super(logStore, taskRunner, mainThreadPoster, callback);
		this.view = view;
		this.fromDate = fromDate;
		this.toDate = toDate;
		this.service = service;
		this.filter = filter;
	}

	/**
	 * The four service calls run one after another on the calling thread; if any of them throws
	 * InteractorException, the later ones are skipped and nothing is returned.
	 */
	protected CompletedVsTargetData reset() throws InteractorException {
		CompletionSummary summary = service.getDashboardDetail(view.getGadgetType(), fromDate, toDate, filter.toQueryParams());
		DashboardReport details = service.getDashboardReport(view.getGadgetType(), fromDate, toDate, filter.toQueryParams());

		// Year and month come from the device clock and default time zone, not from fromDate or
		// toDate, so the chart month can differ from the requested range.
		Calendar calendar = new GregorianCalendar();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1; // Calendar.MONTH is zero-based!

		com.galtaro.reachsfa.model.CompletedVsTarget target = null;
		// Takes the first entry whose month matches; in March, month is 3, so the first entry with
		// getMonth() == 3 wins and any later duplicates are ignored.
		for (CompletedVsTarget $target : service.getDashboardCharts(view.getGadgetType(), year, filter.toQueryParams())) {
			if ($target.getMonth() == month) {
				target = $target;
				break;
			}
		}

		Long count = service.getDashboardCount(view.getGadgetType(), filter.toQueryParams());

		// When no entry matches, a default-constructed record is used so the result never holds a
		// null target, and the miss is written to the log through the inherited network field.
		if (target == null) {
			target = new com.galtaro.reachsfa.model.CompletedVsTarget();
			network.log(new LogRecord(2, 2, "Completed vs. Target", "No data found for current month."));
		}
		// A null count from the service becomes 0, because the holder takes a primitive long.
		return new CompletedVsTargetData(filter, summary, details, target, (count != null) ? count : 0);
	}
}
