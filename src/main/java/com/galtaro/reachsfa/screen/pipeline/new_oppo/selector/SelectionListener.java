/*
 * Callback the fragment's host implements to receive the account or prospect the user picked.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.selector;

import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Customer;

public interface SelectionListener {
    void onAccountSelected(Account account);
    void onProspectSelected(Customer customer);
}
