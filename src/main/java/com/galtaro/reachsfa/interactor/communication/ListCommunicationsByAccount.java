/*
 * Loads the communications of one account from the API and returns them sorted newest first by
 * start date.
 */
package com.galtaro.reachsfa.interactor.communication;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.network.api.CommunicationApi;
import com.galtaro.reachsfa.network.log.LogStore;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListCommunicationsByAccount extends BaseInteractor {

    private final CommunicationApi communicationApi;

    private final long accountId;

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    public ListCommunicationsByAccount(long accountId, LogStore logStore, CommunicationApi communicationApi, TaskRunner taskRunner, MainThreadPoster mainThreadPoster, Callback<List<Communication>> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.communicationApi = communicationApi;
        this.accountId = accountId;
    }

    public List<Communication> reset() throws InteractorException {
        List<Communication> communications = communicationApi.getCommunicationsByAccount(this.accountId);

        // The sort works in place on the list the API returned, so that list must be modifiable.
        // Collections.sort is stable, so entries with equal start dates keep the API's order.
        Collections.sort(communications, new Comparator<Communication>() {
            @Override
            public int compare(Communication p1, Communication p2) {
                return compareByDateDesc(p1, p2);
            }

            public int compareByDateDesc(Communication p1, Communication p2) {
                // Negating compareTo reverses the natural order. If p1 starts at 09:00 and p2 at
                // 15:00, compareTo is negative, the negation is positive, and p1 sorts after p2.
                // Every dateFrom must be non-null.
                return -p1.getDateFrom().compareTo(p2.getDateFrom());
            }
        });

        return communications;
    }
}
