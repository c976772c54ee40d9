/*
 * Keeps the latest count of PENDING communications from the repository and announces it with a
 * PendingCountEvent. refresh runs at most one count request at a time. Both callbacks clear the
 * loading flag and post the count only when settings exist and are active. fetchCommunications
 * bypasses the counter and passes the list request straight to the repository.
 */
package com.galtaro.reachsfa.datasource.pending;

import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.network.ReachRepository;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PendingCounterImpl implements PendingCounter {

    private final ReachRepository api;

    /**
     * reset zeroes this without posting an event or stopping a pending request, so a later success
     * can overwrite it.
     */
    private long count;
    private boolean loading = false;

    public PendingCounterImpl(ReachRepository api) {
        this.api = api;
    }

    @Override
    public long getCount() {
        return count;
    }

    @Override
    public void reset() {
        count = 0L;
    }

    @Override
    public void refresh() {
        if (!loading) {
            loading = true;
            api.countCommunications(CommunicationStatus.PENDING, new Callback<Long>() {
                @Override
                public void onSuccess(Long value) {
                    loading = false;
                    if (api.getSettings() == null || !api.getSettings().isActive()) {
                        return;
                    }
                    count = value;
                    postCount();
                }

                @Override
                public void onError(InteractorException error) {
                    // Zeroed before the settings check, so even a dropped error resets getCount to
                    // 0. A dropped success keeps the old count.
                    count = 0L;
                    loading = false;
                    if (api.getSettings() == null || !api.getSettings().isActive()) {
                        return;
                    }
                    postCount();
                }
            });
        }
    }

    private void postCount() {
        // Posts a plain event, while the item cache posts sticky ones.
        EventBus.getDefault().post(new PendingCountEvent(count));
    }

    @Override
    public void fetchCommunications(Callback<List<Communication>> callback) {
        api.getCommunications(CommunicationStatus.PENDING, callback);
    }
}
