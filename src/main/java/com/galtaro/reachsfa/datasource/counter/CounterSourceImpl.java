/*
 * Caches a notification count fetched through the repository and broadcasts new values as
 * ValueEvent on the default EventBus. refresh starts at most one fetch at a time, guarded by the
 * loading flag. On success the response is stored and posted only when the repository's settings
 * exist and are enabled. On error the value is set to zero before that check, so a disabled state
 * still zeroes the cache. getValue never fetches, and reset zeroes the value without posting.
 */
package com.galtaro.reachsfa.datasource.counter;

import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.network.ReachRepository;

public class CounterSourceImpl implements CounterSource {
    private final ReachRepository network;
    private final long defaultValue = 0;
    private long value;
    private boolean loading = false;

    public CounterSourceImpl(ReachRepository network) {
        this.network = network;
    }

    @Override
    public long getValue() {
        return value;
    }

    @Override
    public void refresh() {
        // A refresh while a fetch is in flight is ignored, and the pending callback delivers the
        // result.
        if (!loading) {
            loading = true;
            network.getNotificationCount(new Callback<Long>() {
                @Override
                public void onSuccess(Long response) {
                    loading = false;
                    if (network.getSettings() == null || !network.getSettings().isEnabled()) {
                        return;
                    }
                    value = response;
                    postValue();
                }

                @Override
                public void onError(InteractorException e) {
                    // Zeroed before the settings check, unlike the success path, which leaves the
                    // old value when settings are disabled.
                    value = defaultValue;
                    loading = false;
                    if (network.getSettings() == null || !network.getSettings().isEnabled()) {
                        return;
                    }
                    postValue();
                }
            });
        }
    }

    private void postValue() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ValueEvent(value));
    }

    @Override
    public void reset() {
        this.value = defaultValue;
    }
}
