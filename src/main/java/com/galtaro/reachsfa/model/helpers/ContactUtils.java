/*
 * Finds the billing or primary contact among several contacts, and turns a contact's role flags
 * into readable text.
 */
package com.galtaro.reachsfa.model.helpers;

import android.text.TextUtils;

import com.galtaro.reachsfa.model.Contact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactUtils {
    /**
     * Wraps the array with Arrays.asList, so the array itself must not be null. The Iterable
     * overload, by contrast, returns null for a null argument.
     */
    public static Contact findBillingContact(Contact[] contacts) {
        return findBillingContact(Arrays.asList(contacts));
    }

    /**
     * Returns the first contact flagged as billing, in iteration order. Returns null if none is
     * flagged or the collection is null; a null element would throw.
     */
    public static Contact findBillingContact(Iterable<Contact> contacts) {
        if (contacts != null) {
            for (Contact contact : contacts) {
                if (contact.isBilling()) {
                    return contact;
                }
            }
        }

        return null;
    }

    public static Contact findPrimaryContact(Contact[] contacts) {
        return findPrimaryContact(Arrays.asList(contacts));
    }

    /**
     * Returns the first contact flagged as primary, in iteration order. Returns null if none is
     * flagged or the collection is null.
     */
    public static Contact findPrimaryContact(Iterable<Contact> contacts) {
        if (contacts != null) {
            for (Contact contact : contacts) {
                if (contact.isPrimary()) {
                    return contact;
                }
            }
        }

        return null;
    }

    public static String describeRoles(Contact contact, String delimiter) {
        return joinRoles(contact.isDecisionMaker(), contact.isBilling(), contact.isDayToDay(), delimiter);
    }

    /**
     * Roles always appear in a fixed order: decision maker, billing, day-to-day. For example,
     * decision maker plus day-to-day with delimiter ", " gives "Decision maker, Day-to-day". No
     * roles gives an empty string.
     */
    public static String joinRoles(boolean isDecisionMaker, boolean isBilling, boolean isDayToDay, String delimiter) {
        List<String> roles = new ArrayList<>();
        if (isDecisionMaker) {
            roles.add("Decision maker");
        }
        if (isBilling) {
            roles.add("Billing");
        }
        if (isDayToDay) {
            roles.add("Day-to-day");
        }

        return TextUtils.join(delimiter, roles);
    }
}
