/*
 * Loads the communications of one contact from the API and returns them with the latest start date
 * first.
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

public class ListCommunicationsByContact extends BaseInteractor {

    private final CommunicationApi communicationApi;

    private final long contactId;

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    public ListCommunicationsByContact(long contactId, LogStore logStore, CommunicationApi communicationApi, TaskRunner taskRunner, MainThreadPoster mainThreadPoster, Callback<List<Communication>> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.communicationApi = communicationApi;
        this.contactId = contactId;
    }

    public List<Communication> reset() throws InteractorException {
        List<Communication> communications = communicationApi.getCommunications(this.contactId);

        // The list from the API is reordered in place and returned, so it must accept
        // modification. Because the sort is stable, ties on start date keep the API's order.
        Collections.sort(communications, new Comparator<Communication>() {
            @Override
            public int compare(Communication p1, Communication p2) {
                return compareByDateDesc(p1, p2);
            }

            public int compareByDateDesc(Communication p1, Communication p2) {
                // The minus sign flips the comparison. With p1 at 15:00 and p2 at 09:00, compareTo
                // is positive, the result is negative, and p1 comes first. A null dateFrom cannot
                // be compared here.
                return -p1.getDateFrom().compareTo(p2.getDateFrom());
            }
        });

        return communications;
    }
}
