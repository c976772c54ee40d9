/*
 * Loads the pipeline stages and the closing-ratio summary for the gadget type reported by the
 * view, both narrowed by the same filter query params, and wraps them with the filter in a
 * DashboardData. compute delegates to reset, and the scheduling and callback arguments go to
 * BaseInteractor.
 */
package com.galtaro.reachsfa.interactor.dashboard;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.ClosingRatio;
import com.galtaro.reachsfa.model.DashboardFilter;
import com.galtaro.reachsfa.model.PipelineStage;
import com.galtaro.reachsfa.network.api.DashboardApi;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.screen.dashboard.DashboardScope;

public class FetchDashboardInteractor extends BaseInteractor<DashboardData> {

	private final DashboardScope view;
	private final DashboardApi service;
	private final DashboardFilter filter;

	@Override
	protected DashboardData compute() throws InteractorException {
		return reset();
	}

	public FetchDashboardInteractor(DashboardScope view,
									DashboardFilter filter,
									LogStore logStore,
									DashboardApi service,
									TaskRunner taskRunner,
									MainThreadPoster mainThreadPoster,
									Callback<DashboardData> callback) {
		super(logStore, taskRunner, mainThreadPoster, callback);
		this.view = view;
		this.service = service;
		this.filter = filter;
	}

	/**
	 * The two service calls run in sequence, so if the first throws, the summary is never
	 * requested. The local named filters holds pipeline stages, which become the records of the
	 * result, and toQueryParams is evaluated separately for each call.
	 */
	protected DashboardData reset() throws InteractorException {
		PipelineStage[] filters = service.getDashboardFilters(view.getGadgetType(), filter.toQueryParams());
		ClosingRatio summary = service.getDashboardSummary(view.getGadgetType(), filter.toQueryParams());
		return new DashboardData(filter, filters, summary);
	}
}
