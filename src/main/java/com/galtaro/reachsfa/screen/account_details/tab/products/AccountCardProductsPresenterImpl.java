/*
 * Feeds the account card to the view as soon as a view attaches, and loads a product's
 * notification details from the repository when that product is chosen. Progress is shown before
 * the request and hidden in either callback. Each view call in the load path is guarded by
 * isViewAttached, so a result that arrives after detach is dropped.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products;

import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.interactor.notification.NotificationDetailsResult;
import com.galtaro.reachsfa.model.AccountContacts;
import com.galtaro.reachsfa.model.Product;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

public class AccountCardProductsPresenterImpl extends BasePresenter<AccountCardProductsView> implements AccountCardProductsPresenter {

    private final AccountContacts accountCard;
    private final ReachRepository networkService;

    public AccountCardProductsPresenterImpl(ReachRepository reachRepository, AccountContacts accountCard) {

        this.accountCard = accountCard;
        this.networkService = reachRepository;
    }

    @Override
    public void attachView(AccountCardProductsView view) {
        super.attachView(view);
        // Runs on every attach, so the view rebuilds its list each time it starts.
        getView().onAccountCardLoaded(accountCard);
    }


    @Override
    public void onProductSelected(final Product product) {

        // The guard covers a call made while no view is attached; the request is still sent in
        // that case.
        if (isViewAttached()) {
            getView().showProgressIndicator();
        }
        // Uses the product's notification id; product is final so the callback can capture it and
        // return it together with the result.
        networkService.loadNotificationDetails(product.getNotificationId(), new Callback<NotificationDetailsResult>() {
            @Override
            public void onSuccess(NotificationDetailsResult result) {

                if (isViewAttached()) {
                    getView().hideProgressIndicator();
                    getView().onProductDetailsShouldBeOpened(product, result);
                }
            }

            @Override
            public void onError(InteractorException error) {
                if (isViewAttached()) {
                    getView().hideProgressIndicator();
                    getView().onNotificationDetailsLoadingFailed(error);
                }
            }
        });

    }
}
