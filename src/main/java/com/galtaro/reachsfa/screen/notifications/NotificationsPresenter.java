/*
 * Actions the notifications screen can ask for: reload the list, schedule a visit, call a contact,
 * or mute a notification.
 */
package com.galtaro.reachsfa.screen.notifications;

import com.galtaro.reachsfa.model.ProductInterest;
import com.galtaro.reachsfa.mvp.Presenter;

public interface NotificationsPresenter extends Presenter<NotificationsView> {

    void loadNotifications();

    void scheduleVisit(ProductInterest notification);

    void callContact(ProductInterest notification);

    void muteNotification(ProductInterest notification);
}
