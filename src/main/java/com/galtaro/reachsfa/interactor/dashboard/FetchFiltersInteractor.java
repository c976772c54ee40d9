/*
 * Fetches the list of dashboard names from DashboardApi and wraps each one in a
 * DashboardFilterEntity. compute delegates to reset, and the remaining constructor arguments go to
 * BaseInteractor.
 */
package com.galtaro.reachsfa.interactor.dashboard;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.DashboardFilterEntity;
import com.galtaro.reachsfa.network.api.DashboardApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class FetchFiltersInteractor extends BaseInteractor<DashboardFilterEntity[]> {

	private final DashboardApi service;

	@Override
	protected DashboardFilterEntity[] compute() throws InteractorException {
		return reset();
	}

	public FetchFiltersInteractor(DashboardApi service,
								  LogStore logStore,
								  TaskRunner taskRunner,
								  MainThreadPoster mainThreadPoster,
								  Callback<DashboardFilterEntity[]> callback) {
		super(logStore, taskRunner, mainThreadPoster, callback);
		this.service = service;
	}

	/**
	 * The output array keeps the length and order of the names: for names A then B, the result is
	 * two entities built from A then B; an empty name list gives an empty array.
	 */
	protected DashboardFilterEntity[] reset() throws InteractorException {
		String[] dashboardNames = service.getDashboardNames();
		DashboardFilterEntity[] dashboards = new DashboardFilterEntity[dashboardNames.length];
		for (int i = 0; i < dashboardNames.length; i++)
			dashboards[i] = new DashboardFilterEntity(dashboardNames[i]);
		return dashboards;
	}
}
