/*
 * Turns the key/value detail entries of one notification into a NotificationDetailsResult that
 * holds two numbers. reset fetches the entries, scans them for two keys, parses each matching
 * value and builds the result, which compute returns.
 */
package com.galtaro.reachsfa.interactor.notification;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.NotificationDetails;
import com.galtaro.reachsfa.network.api.NotificationApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class GetNotificationDetails extends BaseInteractor {

    private final long notificationId;
    private final NotificationApi notificationService;

    protected NotificationDetailsResult reset() throws InteractorException {
        NotificationDetails[] notificationDetails = notificationService.getNotificationDetails(notificationId);
        // Both figures start at zero, and that is what the result holds when a key is absent or
        // its value cannot be parsed.
        long leakageAmount = 0;
        float shipmentsAverage = 0;

        // Keys match ignoring case, and a later entry with the same key overwrites an earlier one;
        // a null key matches neither name and is skipped.
        for(NotificationDetails details : notificationDetails) {
            if("LeakageAmount".equalsIgnoreCase(details.getKey())) {
                try {
                    // A value such as "1500.0", or a null value, throws NumberFormatException
                    // here; it is swallowed and leakageAmount keeps its previous value.
                    leakageAmount = Long.valueOf(details.getValue());
                } catch (NumberFormatException e) {
                }
            } else if("ShipmentsAverage".equalsIgnoreCase(details.getKey())) {
                try {
                    // Float.valueOf throws NullPointerException on a null value, hence the wider
                    // catch; entries LeakageAmount "1500" and ShipmentsAverage "2.5" give a result
                    // of 1500 and 2.5f.
                    shipmentsAverage = Float.valueOf(details.getValue());
                } catch (NumberFormatException | NullPointerException e) {
                }
            }
        }

        return new NotificationDetailsResult(leakageAmount, shipmentsAverage);
    }

//=======================
// BaseInteractor
//=======================

    @Override
    protected Object compute() throws InteractorException {
        return reset();
    }

    public GetNotificationDetails(long notificationId, NotificationApi notificationService, LogStore logStore, TaskRunner taskRunner,
                                  MainThreadPoster mainThreadPoster, Callback<NotificationDetailsResult> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.notificationId = notificationId;
        this.notificationService = notificationService;
    }
}
