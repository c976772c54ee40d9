/*
 * Fetches one contact scoped to a customer by passing both the customer id and the contact id to
 * ContactApi.getContact. compute delegates to reset, and the log store, task runner, main-thread
 * poster and callback go to BaseInteractor.
 */
package com.galtaro.reachsfa.interactor.contacts;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.network.api.ContactApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class FetchContactInteractor extends BaseInteractor<Contact> {

	private final long customerId;
	private final long contactId;
	private final ContactApi service;

	@Override
	public Contact compute() throws InteractorException {
		return reset();
	}

	public FetchContactInteractor(long customerId,
								 long contactId,
								 LogStore logStore,
								 ContactApi service,
								 TaskRunner taskRunner,
								 MainThreadPoster mainThreadPoster,
								 Callback<Contact> callback) {
		super(logStore, taskRunner, mainThreadPoster, callback);
		this.service = service;
		this.customerId = customerId;
		this.contactId = contactId;
	}

	/**
	 * customerId is passed first and contactId second; both are long, so swapping them would still
	 * compile but would request a different record.
	 */
	public Contact reset() throws InteractorException { return service.getContact(customerId, contactId); }
}
