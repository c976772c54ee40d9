/*
 * Looks up a customer search result by a string code via CustomerApi.getCustomerSearchResult.
 * compute delegates to reset, so both run the same single call, and the logging, scheduling and
 * callback arguments go to BaseInteractor.
 */
package com.galtaro.reachsfa.interactor.customers;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.SearchResult;
import com.galtaro.reachsfa.network.api.CustomerApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class FetchAccountInteractor extends BaseInteractor<SearchResult> {

	private final String code;
	private final CustomerApi service;

	@Override
	public SearchResult compute() throws InteractorException {
		return reset();
	}

	public FetchAccountInteractor(String code,
								  LogStore logStore,
								  CustomerApi service,
								  TaskRunner taskRunner,
								  MainThreadPoster mainThreadPoster,
								  Callback<SearchResult> callback) {
		super(logStore, taskRunner, mainThreadPoster, callback);
		this.service = service;
		this.code = code;
	}

	/**
	 * The code string is forwarded unchanged, with no trimming or null check here; any
	 * InteractorException from the service propagates to the caller.
	 */
	public SearchResult reset() throws InteractorException { return service.getCustomerSearchResult(code); }
}
