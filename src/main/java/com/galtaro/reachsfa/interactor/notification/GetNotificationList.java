/*
 * Fetches the ProductInterest array through the notification API's getNotifications call; compute
 * returns reset's array, and the constructor forwards the log store, task runner, poster and a
 * callback typed for that array to the base class.
 */
package com.galtaro.reachsfa.interactor.notification;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.ProductInterest;
import com.galtaro.reachsfa.network.api.NotificationApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class GetNotificationList extends BaseInteractor<ProductInterest[]> {

    private final NotificationApi notificationService;

    /**
     * The array is returned exactly as the API gives it, with no filtering or sorting, so an empty
     * or null result reaches the caller unchanged.
     */
    protected ProductInterest[] reset() throws InteractorException {
        return notificationService.getNotifications();
    }

//=======================
// BaseInteractor
//=======================

    @Override
    protected ProductInterest[] compute() throws InteractorException {
        return reset();
    }

    public GetNotificationList(NotificationApi notificationService, LogStore logStore, TaskRunner taskRunner,
                               MainThreadPoster mainThreadPoster, Callback<ProductInterest[]> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.notificationService = notificationService;
    }
}
