package com.galtaro.reachsfa.screen.notifications;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.ProductInterest;
import com.galtaro.reachsfa.mvp.MvpView;

/**
 * Callbacks the notifications presenter uses to drive the screen. Each show indicator call is
 * matched by a hide before any result or error call. Account, contact and record-call failures all
 * arrive through onGettingAccountError.
 */
public interface NotificationsView extends MvpView {

    void showProgressIndicator();

    void hideProgressIndicator();

    void onNotificationsLoaded(ProductInterest[] notifications);

    void onNotificationsLoadingError(InteractorException e);

    void onNotificationMuted(ProductInterest notification);

    void onNotificationMutingError(InteractorException e);

    void showModalProgressIndicator();

    void hideModalProgressIndicator();

    /**
     * Delivered only when the account was found; contacts are passed as the data source returned
     * them.
     */
    void onNewVisitShouldBeScheduled(ProductInterest pi, Account account, Contact[] contacts);

    void onNewVisitSchedulingError();

    void onShouldCall(Contact contact);

    void onGettingAccountError(InteractorException e);
}
