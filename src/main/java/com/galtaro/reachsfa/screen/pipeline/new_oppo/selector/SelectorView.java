/*
 * Callbacks the presenter uses to drive the selector screen: showing progress, plus separate
 * success and failure calls for account and prospect loads.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.selector;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.mvp.MvpView;

interface SelectorView extends MvpView {
    void showProgressIndicator();

    void hideProgressIndicator();

    void onAccountLoaded(Account account);

    void onAccountLoadingFailed(InteractorException error);

    void onProspectLoaded(Customer customer);

    void onProspectLoadingFailed(InteractorException error);

}
