/*
 * Fetches the employees of one team by passing the team id to
 * DashboardApi.getDashboardTeamEmployees and returns the array as received. compute delegates to
 * reset, and the log store, task runner, main-thread poster and callback go to BaseInteractor.
 */
package com.galtaro.reachsfa.interactor.dashboard;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeamEmployee;
import com.galtaro.reachsfa.network.api.DashboardApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class FetchTeamEmployeesInteractor extends BaseInteractor<DashboardFilterEntityTeamEmployee[]> {

	private final DashboardApi service;
	private final long teamId;

	@Override
	protected DashboardFilterEntityTeamEmployee[] compute() throws InteractorException {
		return reset();
	}

	public FetchTeamEmployeesInteractor(long teamId,
										DashboardApi service,
										LogStore logStore,
										TaskRunner taskRunner,
										MainThreadPoster mainThreadPoster,
										Callback<DashboardFilterEntityTeamEmployee[]> callback) {
		super(logStore, taskRunner, mainThreadPoster, callback);
		this.teamId = teamId;
		this.service = service;
	}

	/**
	 * No copying or filtering is done: the array from the service, or null if it returns null, is
	 * returned directly, and an InteractorException propagates to the caller.
	 */
	protected DashboardFilterEntityTeamEmployee[] reset() throws InteractorException {
		DashboardFilterEntityTeamEmployee[] teamEmployees = service.getDashboardTeamEmployees(teamId);
		return teamEmployees;
	}
}
