/*
 * Loads one customer by numeric id through CustomerApi.getCustomer. compute delegates to reset, so
 * both paths make the same single service call, and the log store, task runner, main-thread poster
 * and callback are handed to BaseInteractor.
 */
package com.galtaro.reachsfa.interactor.customers;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.network.api.CustomerApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class FetchCustomerInteractor extends BaseInteractor<Customer> {

	private final long customerId;
	private final CustomerApi service;

	@Override
	public Customer compute() throws InteractorException {
		return reset();
	}

	public FetchCustomerInteractor(long customerId,
								   LogStore logStore,
								   CustomerApi service,
								   TaskRunner taskRunner,
								   MainThreadPoster mainThreadPoster,
								   Callback<Customer> callback) {
		super(logStore, taskRunner, mainThreadPoster, callback);
		this.service = service;
		this.customerId = customerId;
	}

	/**
	 * The id is fixed at construction, so every run asks for the same customer; an
	 * InteractorException from the service propagates unchanged.
	 */
	public Customer reset() throws InteractorException { return service.getCustomer(customerId); }
}
