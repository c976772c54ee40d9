/*
 * Sends the CustomerUpdate held in query to CustomerApi.addCustomer and returns the Long result.
 * compute delegates to reset, and the log store, task runner, main-thread poster and callback go
 * to BaseInteractor.
 */
package com.galtaro.reachsfa.interactor.customers;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.CustomerUpdate;
import com.galtaro.reachsfa.network.api.CustomerApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class FetchCountInteractor extends BaseInteractor<Long> {

	private final CustomerUpdate query;
	private final CustomerApi service;

	@Override
	public Long compute() throws InteractorException {
		return reset();
	}

	public FetchCountInteractor(CustomerUpdate query,
								LogStore logStore,
								CustomerApi service,
								TaskRunner taskRunner,
								MainThreadPoster mainThreadPoster,
								Callback<Long> callback) {
		super(logStore, taskRunner, mainThreadPoster, callback);
		this.service = service;
		this.query = query;
	}

	/**
	 * Each call submits query again, so repeated invocations send the same update repeatedly; the
	 * boxed Long is returned as null if the service returns null.
	 */
	public Long reset() throws InteractorException { return service.addCustomer(query); }
}
