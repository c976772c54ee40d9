/*
 * Fetches the details of a single contact, identified by a numeric id, through
 * ContactApi.getContactDetails. compute delegates to reset, so both paths make the same single
 * service call, and the remaining constructor arguments are passed to BaseInteractor untouched.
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

public class FetchContactByIdInteractor extends BaseInteractor<Contact> {

	private final long contactId;
	private final ContactApi service;

	@Override
	public Contact compute() throws InteractorException {
		return reset();
	}

	public FetchContactByIdInteractor(long contactId,
									  LogStore logStore,
									  ContactApi service,
									  TaskRunner taskRunner,
									  MainThreadPoster mainThreadPoster,
									Callback<Contact> callback) {
		super(logStore, taskRunner, mainThreadPoster, callback);
		this.service = service;
		this.contactId = contactId;
	}

	/**
	 * The id is fixed at construction, so each instance always asks for the same contact; errors
	 * from the service propagate without being caught here.
	 */
	public Contact reset() throws InteractorException { return service.getContactDetails(contactId); }
}
