package com.galtaro.reachsfa.network.api;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.ActionRequest;
import com.galtaro.reachsfa.model.NotificationDetails;
import com.galtaro.reachsfa.model.NotificationRequest;
import com.galtaro.reachsfa.model.ProductInterest;

/**
 * API interface for notification management
 */
public interface NotificationApi {
    /**
     * Register device to receive notifications
     *
     * @param registerDeviceDto Device information
     * @return Not used
     * @throws InteractorException
     */
    Void registerDevice(ActionRequest registerDeviceDto) throws InteractorException;

    /**
     * Notify server via notification request
     *
     * @param notificationRequest Notification request to send to server
     * @throws InteractorException
     * @return Not used
     */
    Void sendNotification(NotificationRequest notificationRequest) throws InteractorException;

    /**
     * Get unread notifications
     *
     * @return Number of unread notifications
     * @throws InteractorException
     */
    Long getUnreadCount() throws InteractorException;

    /**
     * Get notifications from server
     *
     * @return List of notifications
     * @throws InteractorException
     */
    ProductInterest[] getNotifications() throws InteractorException;

    /**
     * Notification details by id
     *
     * @param userId Notification id
     * @return Notification details
     * @throws InteractorException
     */
    NotificationDetails[] getNotificationDetails(long userId) throws InteractorException;
}
