/*
 * Wraps an Account so it can sit in the search result list as an address row.
 */
package com.galtaro.reachsfa.screen.mapper.search;

import com.galtaro.reachsfa.model.Account;

public class AddressItem implements SearchItem {
    private final Account address;

    public AddressItem(final Account address) {
        this.address = address;
    }

    @Override
    public Object getItem() {
        return address;
    }
}
