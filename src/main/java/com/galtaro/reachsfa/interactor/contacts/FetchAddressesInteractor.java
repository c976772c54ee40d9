/*
 * Loads the addresses of one contact by passing the stored contact key to ContactApi.getAddresses.
 * compute simply delegates to reset, so both run the same single service call, and the log store,
 * task runner, main-thread poster and callback go straight to BaseInteractor.
 */
package com.galtaro.reachsfa.interactor.contacts;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.network.api.ContactApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class FetchAddressesInteractor extends BaseInteractor<Address[]> {

	private final String contactKey;
	private final ContactApi service;

	@Override
	public Address[] compute() throws InteractorException {
		return reset();
	}

	public FetchAddressesInteractor(String contactKey,
									LogStore logStore,
									ContactApi service,
									TaskRunner taskRunner,
									MainThreadPoster mainThreadPoster,
									Callback<Address[]> callback) {
		super(logStore, taskRunner, mainThreadPoster, callback);
		this.service = service;
		this.contactKey = contactKey;
	}

	/**
	 * Makes one fresh call per invocation with no caching, so calling it again repeats the
	 * request; any InteractorException from the service propagates unchanged because nothing here
	 * catches it.
	 */
	public Address[] reset() throws InteractorException { return service.getAddresses(contactKey); }
}
