/*
 * Fetches the dashboard teams for a string team code through DashboardApi.getDashboardTeams and
 * returns the array unchanged. compute delegates to reset, and the log store, task runner,
 * main-thread poster and callback are handed to BaseInteractor.
 */
package com.galtaro.reachsfa.interactor.dashboard;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeam;
import com.galtaro.reachsfa.network.api.DashboardApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class FetchTeamInteractor extends BaseInteractor<DashboardFilterEntityTeam[]> {

	private final DashboardApi service;
	private final String teamCode;

	@Override
	protected DashboardFilterEntityTeam[] compute() throws InteractorException {
		return reset();
	}

	public FetchTeamInteractor(String teamCode,
							   DashboardApi service,
							   LogStore logStore,
							   TaskRunner taskRunner,
							   MainThreadPoster mainThreadPoster,
							   Callback<DashboardFilterEntityTeam[]> callback) {
		super(logStore, taskRunner, mainThreadPoster, callback);
		this.teamCode = teamCode;
		this.service = service;
	}

	/**
	 * The team code is forwarded as given, with no null or empty check here; the service's array,
	 * or null, is returned directly, and errors propagate.
	 */
	protected DashboardFilterEntityTeam[] reset() throws InteractorException {
		DashboardFilterEntityTeam[] dashboardTeams = service.getDashboardTeams(teamCode);
		return dashboardTeams;
	}
}
