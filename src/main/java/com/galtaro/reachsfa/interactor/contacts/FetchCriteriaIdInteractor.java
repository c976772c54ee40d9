/*
 * Sends the ContactResponse held in criteria to ContactApi.addContactAddress for the given contact
 * id and yields the Long that call returns. compute delegates to reset, and the scheduling and
 * callback arguments are passed to BaseInteractor.
 */
package com.galtaro.reachsfa.interactor.contacts;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.ContactResponse;
import com.galtaro.reachsfa.network.api.ContactApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class FetchCriteriaIdInteractor extends BaseInteractor<Long> {

	private final long contactId;
	/**
	 * Payload passed to the service as-is; this class only keeps the reference and never reads or
	 * changes it.
	 */
	private final ContactResponse criteria;
	private final ContactApi service;

	@Override
	public Long compute() throws InteractorException {
		return reset();
	}

	public FetchCriteriaIdInteractor(long contactId,
									 LogStore logStore,
									 ContactResponse criteria,
									 ContactApi service,
									 TaskRunner taskRunner,
									 MainThreadPoster mainThreadPoster,
									 Callback<Long> callback) {
		super(logStore, taskRunner, mainThreadPoster, callback);
		this.service = service;
		this.contactId = contactId;
		this.criteria = criteria;
	}

	/**
	 * Each invocation issues a new addContactAddress call, so running it twice submits the same
	 * criteria twice.
	 */
	public Long reset() throws InteractorException { return service.addContactAddress(contactId, criteria); }
}
