/*
 * Submits the ContactRequest held in query through ContactApi.addContact and yields the Long the
 * service returns. compute delegates to reset, and the remaining constructor arguments go to
 * BaseInteractor.
 */
package com.galtaro.reachsfa.interactor.contacts;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.ContactRequest;
import com.galtaro.reachsfa.network.api.ContactApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class FetchIdInteractor extends BaseInteractor<Long> {

	private final ContactRequest query;
	private final ContactApi service;

	@Override
	public Long compute() throws InteractorException {
		return reset();
	}

	public FetchIdInteractor(ContactRequest query,
							 LogStore logStore,
							 ContactApi service,
							 TaskRunner taskRunner,
							 MainThreadPoster mainThreadPoster,
							 Callback<Long> callback) {
		super(logStore, taskRunner, mainThreadPoster, callback);
		this.service = service;
		this.query = query;
	}

	/**
	 * Every call sends query again, with no deduplication; the result is a boxed Long, so a null
	 * from the service is returned as null.
	 */
	public Long reset() throws InteractorException { return service.addContact(query); }
}
