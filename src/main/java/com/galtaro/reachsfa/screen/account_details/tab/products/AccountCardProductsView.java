/*
 * Callbacks the presenter makes on the products tab: one with the account card once attached, a
 * progress pair around a details load, and one for each outcome of that load.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.interactor.notification.NotificationDetailsResult;
import com.galtaro.reachsfa.model.AccountContacts;
import com.galtaro.reachsfa.model.Product;
import com.galtaro.reachsfa.mvp.MvpView;

public interface AccountCardProductsView extends MvpView {

    void onAccountCardLoaded(AccountContacts accountCard);



    void showProgressIndicator();
    void hideProgressIndicator();

    void onProductDetailsShouldBeOpened(Product product, NotificationDetailsResult details);
    void onNotificationDetailsLoadingFailed(InteractorException error);

}
