/*
 * Bundles an account with two lists of contacts and reports whether any of the account's products
 * is marked downtraded.
 */
package com.galtaro.reachsfa.model;

import java.util.List;

public class AccountContacts {
    private final Account account;
    private final List<Contact> contacts;
    private final List<Contact> otherContacts;

    public AccountContacts(Account account, List<Contact> contacts, List<Contact> otherContacts) {
        this.account = account;
        this.contacts = contacts;
        this.otherContacts = otherContacts;
    }

    public Account getAccount() {
        return account;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public List<Contact> getOtherContacts() {
        return otherContacts;
    }

    public boolean hasProducts() {
        if (account != null) {
            // Returns true at the first product whose isDowntraded is true, and false when none
            // is; a null account also gives false.
            for (Product product : account.getProducts()) {
                if (product.isDowntraded()) {
                    return true;
                }
            }
        }

        return false;
    }
}
