/*
 * Contract for tracking how many communications are pending: refresh the number, reset it, and
 * fetch the pending communications themselves.
 */
package com.galtaro.reachsfa.datasource.pending;

import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.model.Communication;

import java.util.List;

public interface PendingCounter {

    long getCount();

    void refresh();

    void reset();

    void fetchCommunications(Callback<List<Communication>> callback);
}
