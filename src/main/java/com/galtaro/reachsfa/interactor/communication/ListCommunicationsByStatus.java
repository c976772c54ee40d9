/*
 * Searches communications by one status through the API and returns the matches sorted from the
 * latest start date to the earliest.
 */
package com.galtaro.reachsfa.interactor.communication;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.network.api.CommunicationApi;
import com.galtaro.reachsfa.network.log.LogStore;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListCommunicationsByStatus extends BaseInteractor {

    /**
     * Passed unchanged to searchCommunications; no other filter is applied here.
     */
    private final CommunicationStatus status;
    private final CommunicationApi communicationApi;

    @Override
    protected Object compute() throws InteractorException {
        return reset();
    }

    public ListCommunicationsByStatus(CommunicationStatus status, CommunicationApi communicationApi, LogStore logStore, TaskRunner taskRunner, MainThreadPoster mainThreadPoster, Callback<List<Communication>> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.status = status;
        this.communicationApi = communicationApi;
    }

    protected List<Communication> reset() throws InteractorException {

        List<Communication> communications = this.communicationApi.searchCommunications(this.status);

        // The sort modifies and returns the list the API produced, so that list must support
        // modification. The sort is stable, so entries that share a start date keep their search
        // order.
        Collections.sort(communications, new Comparator<Communication>() {
            @Override
            public int compare(Communication p1, Communication p2) {
                return compareByDateDesc(p1, p2);
            }

            public int compareByDateDesc(Communication p1, Communication p2) {
                // Reversing compareTo gives newest first: a 10:00 entry against a 13:00 entry
                // yields a negative compareTo, the negation is positive, and the 10:00 entry sorts
                // after. A null dateFrom cannot be compared.
                return -p1.getDateFrom().compareTo(p2.getDateFrom());
            }
        });

        return communications;
    }
}
