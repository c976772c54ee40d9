/*
 * Runs a prospect search over the data source's customers and hands the results, with the original
 * query, to the attached view.
 */
package com.galtaro.reachsfa.screen.relatedto;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.util.SearchUtil;

class ProspectsPresenter extends BaseRelatedToPresenter {

    ProspectsPresenter(CustomerDataSource dataSource) {
        super(dataSource);
    }

    @Override
    public void search(String query) {
        // Skipped when no view is attached, and the query must be non-null because it is
        // lowercased.
        if (getView() != null) {
            ((RelatedToListView) getView()).onDataProspectsLoaded(SearchUtil.searchProspects(query.toLowerCase(), dataSource.getCustomers()), query);
        }
    }

}
