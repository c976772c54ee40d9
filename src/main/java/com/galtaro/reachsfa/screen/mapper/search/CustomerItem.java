/*
 * Wraps a Customer so it can sit in the search result list as a customer row.
 */
package com.galtaro.reachsfa.screen.mapper.search;

import com.galtaro.reachsfa.model.Customer;

public class CustomerItem implements SearchItem {
    private final Customer customer;

    public CustomerItem(final Customer customer) {
        this.customer = customer;
    }

    @Override
    public Object getItem() {
        return customer;
    }
}
