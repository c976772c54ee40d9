/*
 * Reads a count through the notification API's getUnreadCount call; reset performs the call and
 * compute returns the Long, and because only the API reference is kept, each call queries again.
 */
package com.galtaro.reachsfa.interactor.notification;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.network.api.NotificationApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class GetNotificationCount extends BaseInteractor {

    private final NotificationApi notificationService;

    /**
     * A null Long from the API is passed through untouched; nothing here turns it into zero.
     */
    protected Long reset() throws InteractorException {
        return notificationService.getUnreadCount();
    }

//=======================
// BaseInteractor
//=======================

    @Override
    protected Object compute() throws InteractorException {
        return reset();
    }

    /**
     * The callback is typed for Long, matching what reset returns, although compute declares
     * Object.
     */
    public GetNotificationCount(NotificationApi notificationService, LogStore logStore, TaskRunner taskRunner,
                                MainThreadPoster mainThreadPoster, Callback<Long> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.notificationService = notificationService;
    }
}
