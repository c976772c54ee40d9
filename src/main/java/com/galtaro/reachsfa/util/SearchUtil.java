/*
 * Filters model lists in memory with a case-insensitive substring test against a lowercased search
 * term. Each method builds and returns a new ArrayList; a null input list gives an empty list, and
 * the term must not be null. A field that is null matches only when the term is empty. For
 * opportunities, filterByRelatedEntity and search first narrow the list by related entity or by
 * pipeline stage, then pass the result to filterByText.
 */
package com.galtaro.reachsfa.util;

import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.LeadSummary;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.screen.pipeline.filter.PipelineFilter;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;

import java.util.ArrayList;
import java.util.List;

/**
 * A utility class to provide search functionality as an independent component
 * that can be called by querying every time the text changes
 */
public class SearchUtil {

    /**
     * The method that actually does the filtering
     */
    public static List<Customer> filterCustomers(String term, List<Customer> customers) {
        // Lowercasing both sides makes the match case-insensitive: the term "Acme" becomes "acme"
        // and matches the name "ACME Ltd".
        String lowerTerm = term.toLowerCase();
        List<Customer> filteredResults = new ArrayList<>();
        if (customers != null) {
            for (Customer data : customers) {
                // a missing value only matches an empty term
                boolean matchName = lowerTerm.isEmpty();
                // With an empty term, contains("") is true, so every customer that has a name also
                // matches.
                if (data.getName() != null) {
                    matchName = data.getName().toLowerCase().contains(lowerTerm);
                }
                boolean matchPrimaryContact = false;
                // Only the contact returned by ContactUtils.findPrimaryContact is searched. A
                // customer with no primary contact can match only on its name.
                if (data.getContacts() != null && data.getContacts().length > 0) {
                    Contact primaryContact = ContactUtils.findPrimaryContact(data.getContacts());
                    if (primaryContact != null) {
                        matchPrimaryContact = primaryContact.getDisplayName().toLowerCase().contains(lowerTerm);
                    }
                }
                // A customer is kept if either its name or its primary contact matches. With an
                // empty term, a customer that has a null name and no primary contact still passes,
                // because of the initial value above.
                if (matchName || matchPrimaryContact) {
                    filteredResults.add(data);
                }
            }
        }
        return filteredResults;
    }

    /**
     * Prospects (customers) matching the term, as filterCustomers
     */
    public static List<Customer> filterProspects(String term, List<Customer> customers) {
        return filterCustomers(term, customers);
    }

    /**
     * Prospects (customers) matching the term, as filterCustomers
     */
    public static List<Customer> searchProspects(String term, List<Customer> customers) {
        return filterCustomers(term, customers);
    }

    /**
     * Accounts matching the term, as filterAccounts
     */
    public static List<Account> searchAccounts(String term, List<Account> accounts) {
        return filterAccounts(term, accounts);
    }

    /**
     * The method that actually does the filtering
     */
    public static List<Account> filterAccounts(String term, List<Account> accounts) {
        // An account is kept if any of its name, its customer's name or its account number
        // contains the term. For example, the term "12" matches the number "A-1203".
        String lowerTerm = term.toLowerCase();
        List<Account> filteredResults = new ArrayList<>();
        if (accounts != null) {
            for (Account data : accounts) {
                boolean matchName = lowerTerm.isEmpty();
                if (data.getAccountName() != null) {
                    matchName = data.getAccountName().toLowerCase().contains(lowerTerm);
                }
                boolean matchCustomer = lowerTerm.isEmpty();
                if (data.getCustomer() != null && data.getCustomer().getName() != null) {
                    matchCustomer = data.getCustomer().getName().toLowerCase().contains(lowerTerm);
                }
                boolean matchNumber = lowerTerm.isEmpty();
                if (data.getAccountNumber() != null) {
                    matchNumber = data.getAccountNumber().toLowerCase().contains(lowerTerm);
                }
                if (matchName || matchCustomer || matchNumber) {
                    filteredResults.add(data);
                }
            }
        }
        return filteredResults;
    }

    /**
     * The method that actually does the filtering on a list of opportunities
     */
    public static List<OpportunityDetails> filterByRelatedEntity(String term, List<OpportunityDetails> opportunities,
                                                           RelatedToType type, long entityId) {
        List<OpportunityDetails> filteredResults = new ArrayList<>();
        if (opportunities != null) {
            for (OpportunityDetails data : opportunities) {
                boolean acceptablePredicate = false;
                boolean inWhatScope = false;
                // An opportunity that has an account is only reachable through ACCOUNT; PROSPECT
                // accepts only opportunities that have a customer and no account. Any other type
                // keeps nothing.
                if (type == RelatedToType.ACCOUNT && data.getAccount() != null) {
                    inWhatScope = true;
                    // For example, with ACCOUNT and entityId 42, an opportunity whose account id
                    // is 42 is kept. One that has only a customer with id 42 is dropped.
                    acceptablePredicate = data.getAccount().getAccountId() == entityId;
                } else if (type == RelatedToType.PROSPECT && data.getCustomer() != null
                        && data.getAccount() == null) {
                    inWhatScope = true;
                    acceptablePredicate = data.getCustomer().getCustomerId() == entityId;
                }
                if (inWhatScope && acceptablePredicate) {
                    filteredResults.add(data);
                }
            }
        }
        // now search by text
        return filterByText(term, filteredResults);
    }

    /**
     * The method that actually does the filtering
     */
    public static List<OpportunityDetails> search(String term, PipelineFilter filter, List<OpportunityDetails> pipelineItems) {
        List<OpportunityDetails> opportunities = new ArrayList<>();
        if (pipelineItems != null) {
            for (OpportunityDetails data : pipelineItems) {
                // When pipelineItems holds any items, filter must not be null. The stage check
                // runs first, so the text match only sees opportunities in enabled stages.
                if (filter.isStageEnabled(data.getStage())) {
                    opportunities.add(data);
                }
            }
        }
        // now search by text
        return filterByText(term, opportunities);
    }

    /**
     * The method that actually does the filtering
     */
    public static List<OpportunityDetails> filterByText(String term, List<OpportunityDetails> opportunityList) {
        String lowerTerm = term.toLowerCase();
        List<OpportunityDetails> filteredResults = new ArrayList<>();
        if (opportunityList != null) {
            for (OpportunityDetails data : opportunityList) {
                // An opportunity is kept when either its title or its reference number contains
                // the term.
                boolean matchTitle = lowerTerm.isEmpty();
                if (data.getTitle() != null) {
                    matchTitle = data.getTitle().toLowerCase().contains(lowerTerm);
                }
                boolean matchReference = lowerTerm.isEmpty();
                if (data.getReferenceNumber() != null) {
                    matchReference = data.getReferenceNumber().toLowerCase().contains(lowerTerm);
                }
                if (matchTitle || matchReference) {
                    filteredResults.add(data);
                }
            }
        }
        return filteredResults;
    }

    /**
     * The method that actually does the filtering
     */
    public static List<LeadSummary> filterLeads(String term, List<LeadSummary> taskList) {
        String lowerTerm = term.toLowerCase();
        List<LeadSummary> filteredResults = new ArrayList<>();
        if (taskList != null) {
            for (LeadSummary data : taskList) {
                // A lead is kept if its lead name, its sub-segment text or its contact's full name
                // contains the term. A lead with no contact can match only on the other two
                // fields, unless the term is empty.
                boolean matchTitle = lowerTerm.isEmpty();
                if (data.getLeadName() != null) {
                    matchTitle = data.getLeadName().toLowerCase().contains(lowerTerm);
                }
                boolean matchSubject = lowerTerm.isEmpty();
                if (data.getSubSegmentSegment() != null) {
                    matchSubject = data.getSubSegmentSegment().toLowerCase().contains(lowerTerm);
                }
                boolean matchContact = lowerTerm.isEmpty();
                if (data.getContact() != null && data.getContact().getFullName() != null) {
                    matchContact = data.getContact().getFullName().toLowerCase().contains(lowerTerm);
                }
                if (matchTitle || matchSubject || matchContact) {
                    filteredResults.add(data);
                }
            }
        }
        return filteredResults;
    }

}
