/*
 * Passes one ActionRequest to the notification API's registerDevice call; reset makes the call and
 * compute returns its Void result, which carries no data, so what matters is only whether the call
 * returned or threw.
 */
package com.galtaro.reachsfa.interactor.notification;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.ActionRequest;
import com.galtaro.reachsfa.network.api.NotificationApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class AcknowledgeNotification extends BaseInteractor {

    private final ActionRequest notification;
    private final NotificationApi notificationService;

    /**
     * reset and compute are protected, so code outside this package and its subclasses cannot call
     * them directly.
     */
    protected Void reset() throws InteractorException {
        return notificationService.registerDevice(notification);
    }

//=======================
// BaseInteractor
//=======================

    @Override
    protected Object compute() throws InteractorException {
        return reset();
    }

    /**
     * The request and API come before the log store here, whereas the lead interactors take the
     * log store first.
     */
    public AcknowledgeNotification(ActionRequest notification, NotificationApi notificationService, LogStore logStore, TaskRunner taskRunner,
                                   MainThreadPoster mainThreadPoster, Callback<Void> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.notificationService = notificationService;
        this.notification = notification;
    }
}
