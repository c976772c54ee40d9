/*
 * Runs an account search for the related-to list and hands the results, with the unchanged query,
 * to the attached view.
 */
package com.galtaro.reachsfa.screen.relatedto;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.util.SearchUtil;

class AccountsPresenter extends BaseRelatedToPresenter {

    AccountsPresenter(CustomerDataSource dataSource) {
        super(dataSource);
    }

    @Override
    public void search(String query) {
        // Nothing happens when no view is attached, and the query must be non-null because it is
        // lowercased.
        if (getView() != null) {
            ((RelatedToListView) getView()).onDataAccountsLoaded(SearchUtil.searchAccounts(query.toLowerCase(), dataSource.getContacts()), query);
        }
    }

}
