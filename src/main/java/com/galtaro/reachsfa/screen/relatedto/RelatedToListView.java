/*
 * Callbacks the related-to presenters use to drive the list screen: the loading indicator, load
 * errors, and search results for accounts or prospects.
 */
package com.galtaro.reachsfa.screen.relatedto;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.mvp.MvpView;

import java.util.List;

interface RelatedToListView extends MvpView {

    void showActivityIndicator();

    void hideActivityIndicator();

    void onDataSourceLoadingError(InteractorException e);

    /**
     * The query that produced the results is passed back along with them.
     */
    void onDataAccountsLoaded(List<Account> items, String query);

    void onDataProspectsLoaded(List<Customer> items, String query);
	
}
