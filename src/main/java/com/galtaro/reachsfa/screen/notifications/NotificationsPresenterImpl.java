/*
 * Runs the notification screen's requests against the network repository and the customer data
 * source, and reports results back to the attached view. Every callback checks isViewAttached, so
 * a result that arrives after the view detaches is dropped, including hiding the progress
 * indicator. Loads use the list spinner, while schedule, call and mute use the modal indicator and
 * each hide it on every attached outcome. Calling a contact chains three steps: load the account's
 * contacts, pick the billing contact, then send an action request before asking the view to dial.
 */
package com.galtaro.reachsfa.screen.notifications;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.NotificationRequest;
import com.galtaro.reachsfa.model.ProductInterest;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

class NotificationsPresenterImpl extends BasePresenter<NotificationsView>
        implements NotificationsPresenter {

    private final ReachRepository apiService;
    private final CustomerDataSource dataSource;

    NotificationsPresenterImpl(ReachRepository apiService, CustomerDataSource dataSource) {
        this.apiService = apiService;
        this.dataSource = dataSource;
    }

    @Override
    public void loadNotifications() {
        // The request is sent even with no view attached; only the spinner is skipped.
        if (isViewAttached()) {
            getView().showProgressIndicator();
        }
        apiService.getNotifications(new Callback<ProductInterest[]>() {
            @Override
            public void onSuccess(ProductInterest[] notifications) {
                if (isViewAttached()) {
                    getView().hideProgressIndicator();
                    getView().onNotificationsLoaded(notifications);
                }
            }

            @Override
            public void onError(InteractorException e) {
                if (isViewAttached()) {
                    getView().hideProgressIndicator();
                    getView().onNotificationsLoadingError(e);
                }
            }
        });
    }

    @Override
    public void scheduleVisit(final ProductInterest notification) {
        if (isViewAttached()) {
            getView().showModalProgressIndicator();
        }
        // Looks up the account and contacts by the notification's account id. A null account
        // counts as a scheduling error rather than a loading error.
        dataSource.getContact(notification.getAccountId(), new CustomerDataSource.LoadCallback<Account>() {
            @Override
            public void onLoaded(Account account, Contact[] contacts) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideModalProgressIndicator();
                if (account != null) {
                    getView().onNewVisitShouldBeScheduled(notification, account, contacts);
                } else {
                    getView().onNewVisitSchedulingError();
                }
            }

            @Override
            public void onError(InteractorException e) {
                if (isViewAttached()) {
                    getView().hideModalProgressIndicator();
                    getView().onGettingAccountError(e);
                }
            }
        });
    }

    @Override
    public void callContact(final ProductInterest notification) {
        if (isViewAttached()) {
            getView().showModalProgressIndicator();
        }

        // Success here does not hide the modal indicator when a billing contact is found. It stays
        // up until recordCall finishes.
        dataSource.getContact(notification.getAccountId(), new CustomerDataSource.LoadCallback<Account>() {
            @Override
            public void onLoaded(Account account, Contact[] contacts) {
                if (isViewAttached()) {
                    if (null != account) {
                        // With no billing contact, a "No billing contact" error goes to the view
                        // and no request is sent.
                        final Contact contact = ContactUtils.findBillingContact(contacts);
                        if (null != contact) {
                            recordCall(notification, contact);
                        } else {
                            getView().hideModalProgressIndicator();
                            getView().onGettingAccountError(new InteractorException("No billing contact"));
                        }
                    } else {
                        getView().hideModalProgressIndicator();
                        getView().onGettingAccountError(new InteractorException("Account not found"));
                    }
                }
            }

            @Override
            public void onError(InteractorException e) {
                if (isViewAttached()) {
                    getView().hideModalProgressIndicator();
                    getView().onGettingAccountError(e);
                }
            }
        });
    }

    private void recordCall(final ProductInterest notification, final Contact contact) {
        apiService.sendNotificationRequest(NotificationRequest.forAction(notification.getId()), new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Reloads the list before the attach check, so the reload request goes out even if
                // the view has detached meanwhile.
                loadNotifications();

                if (isViewAttached()) {
                    getView().hideModalProgressIndicator();
                    getView().onShouldCall(contact);
                }
            }

            @Override
            public void onError(InteractorException e) {
                if (isViewAttached()) {
                    getView().hideModalProgressIndicator();
                    getView().onGettingAccountError(e);
                }
            }
        });
    }

    @Override
    public void muteNotification(final ProductInterest notification) {
        if (isViewAttached()) {
            getView().showModalProgressIndicator();
        }
        // Uses NotificationRequest.forNotification, while recordCall uses forAction with the same
        // notification id.
        apiService.sendNotificationRequest(NotificationRequest.forNotification(notification.getId()), new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (isViewAttached()) {
                    getView().hideModalProgressIndicator();
                    getView().onNotificationMuted(notification);
                }
            }

            @Override
            public void onError(InteractorException e) {
                if (isViewAttached()) {
                    getView().hideModalProgressIndicator();
                    getView().onNotificationMutingError(e);
                }
            }
        });
    }
}
