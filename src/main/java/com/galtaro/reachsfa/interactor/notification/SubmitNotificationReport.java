/*
 * Sends one NotificationRequest through the notification API's sendNotification call. The request
 * and API are stored at construction; reset makes the call and compute returns its Void result, so
 * the only outcome is whether the call completed or threw an InteractorException.
 */
package com.galtaro.reachsfa.interactor.notification;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.NotificationRequest;
import com.galtaro.reachsfa.network.api.NotificationApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class SubmitNotificationReport extends BaseInteractor {

    private final NotificationRequest notificationRecord;
    private final NotificationApi notificationService;

    /**
     * The same stored request is sent on every call; nothing here marks it as already sent.
     */
    protected Void reset() throws InteractorException {
        return notificationService.sendNotification(notificationRecord);
    }

//=======================
// BaseInteractor
//=======================

    @Override
    protected Object compute() throws InteractorException {
        return reset();
    }

    public SubmitNotificationReport(NotificationRequest notificationRecord, NotificationApi notificationService, LogStore logStore, TaskRunner taskRunner,
                                    MainThreadPoster mainThreadPoster, Callback<Void> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.notificationService = notificationService;
        this.notificationRecord = notificationRecord;
    }
}
