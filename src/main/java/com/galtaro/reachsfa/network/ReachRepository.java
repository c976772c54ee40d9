/*
 * Declares the app-facing data layer: sign-in and session accessors, then asynchronous operations
 * on visits, contacts, leads, opportunities, notifications, documents and dashboards. Apart from
 * the session methods, every method returns void. Many take app-level types, such as
 * CommunicationStatus, DashboardScope, DashboardFilter, Date or a file path, where the matching
 * ReachApi calls take ints, string maps, strings or a RequestBody. Some results, such as
 * AccountContacts, TimelineGroup, DashboardData or RevenueReport, have no single ReachApi
 * counterpart.
 */
package com.galtaro.reachsfa.network;

import android.app.Activity;
import android.content.Intent;

import com.galtaro.reachsfa.calendar.CalendarHelper;
import com.galtaro.reachsfa.application.Toggle;
import com.galtaro.reachsfa.auth.AuthSession;
import com.galtaro.reachsfa.interactor.VisitsAndCustomersInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.dashboard.CompletedVsTargetData;
import com.galtaro.reachsfa.interactor.dashboard.DashboardData;
import com.galtaro.reachsfa.interactor.dashboard.RevenueReport;
import com.galtaro.reachsfa.interactor.notification.NotificationDetailsResult;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.AccountContacts;
import com.galtaro.reachsfa.model.AccountProduct;
import com.galtaro.reachsfa.model.ActionRequest;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.BaseProduct;
import com.galtaro.reachsfa.model.Colleague;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationRequest;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.model.Competitor;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.ContactRequest;
import com.galtaro.reachsfa.model.ContactResponse;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.CustomerUpdate;
import com.galtaro.reachsfa.model.DashboardFilter;
import com.galtaro.reachsfa.model.DashboardFilterEntity;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeam;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeamEmployee;
import com.galtaro.reachsfa.model.DetailedAccountCase;
import com.galtaro.reachsfa.model.LeadClosure;
import com.galtaro.reachsfa.model.LeadRequest;
import com.galtaro.reachsfa.model.LeadSummary;
import com.galtaro.reachsfa.model.NotificationRequest;
import com.galtaro.reachsfa.model.Opportunity;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.model.ProductInterest;
import com.galtaro.reachsfa.model.RecordReference;
import com.galtaro.reachsfa.model.SearchResult;
import com.galtaro.reachsfa.model.SubProduct;
import com.galtaro.reachsfa.model.TimelineGroup;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.screen.dashboard.DashboardScope;
import com.galtaro.reachsfa.widget.CheckInItem;

import java.util.Date;
import java.util.List;

/**
 * Backend access for the app. Each data method reports its result asynchronously through the
 * Callback (or InteractorCallback) passed as the last argument, rather than returning it.
 */
public interface ReachRepository {
    /**
     * This is the only method that needs an Activity. It returns nothing, so sign-in state is read
     * afterwards through isLoggedIn.
     */
    void login(Activity activity);

    /**
     * Has the same parameter list as Android's Activity.onActivityResult, so the three values can
     * be passed through from it unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isLoggedIn();

    /**
     * Go by the return types: this one yields an AuthSession, getSession a LogStore and getContext
     * a Toggle.
     */
    AuthSession getSettings();

    LogStore getSession();

    Toggle getContext();

    void clearCache();

    /**
     * Builds a timeline for a date. It also takes a CalendarHelper, so timeline data can come from
     * the device calendar as well as the server; the int is the color of the calendar it creates.
     */
    void loadTimeline(CalendarHelper calendarHelper, Date filterDate, int filterStatus,
                     Callback<TimelineGroup> listener);

    void getCommunication(long communicationId,Callback<Communication> listener);

    void getAccountCommunications(long accountId, Callback<List<Communication>> listener);

    void getProspectCommunications(long customerId, Callback<List<Communication>> listener);

    void getOpportunityCommunications(long opportunityId,Callback<List<Communication>>listener);

    /**
     * Takes the whole Communication rather than an id and reports a Long, as ReachApi's
     * communication updates also reply with a Long.
     */
    void cancelCommunication(Communication communication, Callback<Long> listener);

    /**
     * A Callback<Void> can only deliver null, so success is signalled by the callback firing, not
     * by its value; the same holds for every Void listener here.
     */
    void checkOutVisit(CheckInItem item, Callback<Void> listener);

    void updateAttendees(Communication communication, List<Long> id, Callback<Long> listener);

    void createContact(ContactRequest contact,Callback<Long>listener);

    /**
     * Overloaded by the CheckInItem and Contact form below. This form has the same id and
     * ContactResponse inputs as ReachApi.putContact.
     */
    void updateContactAddress(long contactId, ContactResponse contact, Callback<Long> listener);

    void updateCommunicationAddress(Communication communication, Address address, Callback<Long> listener);

    void completeCommunication(Communication communication, Callback<Long> listener);

    /**
     * ReachApi's count and filter endpoints take the status as an int, while this method and
     * getCommunications take the CommunicationStatus type.
     */
    void countCommunications(CommunicationStatus status, Callback<Long> listener);

    void fetchContact(long accountId, long contactId, Callback<Contact> listener);

    /**
     * Unlike checkIn below, this takes only an id, raw coordinates and an address string.
     */
    void checkInCommunication(long itemId, double latitude, double longitude, String address, Callback<Void> listener);

    /**
     * Starts the visit (status, time window and address are written first), then checks in with
     * the coordinates and the address text.
     */
    void checkIn(Communication item, double latitude, double longitude, Address selectedAddress, String addressText, Callback<Void> listener);

    void updateContactAddress(CheckInItem item, Contact contact, Callback<Long> listener);

    void getAccountContacts(long accountId, Callback<AccountContacts> listener);

    void getDisqualifyReasons(Callback<String[]> listener);

    void getGcsCases(long itemId, Callback<List<DetailedAccountCase>> listener);

    /**
     * ReachApi.getAccountProductions takes the years as one String query value, while this method
     * takes an Integer array.
     */
    void getAccountProducts(long accountId,Integer[] year, Callback<List<AccountProduct>>listener);

    void getCommunications(CommunicationStatus status, Callback<List <Communication>>listener);

    void addOpportunityToVisit(Communication communication, long opportunityId, Callback<Long> listener);

    void loadSubProducts(String productCode, Callback<SubProduct[]> listener);

    void fetchProducts(Callback<BaseProduct[]> listener);

    void getCompetitors(Callback<Competitor[]> listener);

    /**
     * reminderMinutes is stored locally for the visit, under the id that the server returns.
     */
    void updateCommunication(long itemId, CommunicationRequest request, int reminderMinutes, Callback<Long> listener);

    void getCaseDetails(long itemId, Callback<DetailedAccountCase> listener);

    /**
     * ReachApi has separate upload endpoints for account, customer and opportunity ids, each
     * taking a RequestBody. This method takes an int type, an id and a file path string instead.
     */
    void uploadDocument(int type, long id, String path, Callback<Void>listener);

    void getLeads(Callback<LeadSummary[]>listener);

    /**
     * Takes DashboardScope and DashboardFilter, while ReachApi's dashboard endpoints take an int
     * gadgetType and a String map of filters.
     */
    void getDashboardData(DashboardScope scope  , DashboardFilter filter, Callback<DashboardData> listener);

    void disqualifyLead(LeadClosure closure, Callback<Long> listener);

    void getAddressesByPhone(String phoneNumber, Callback<Address[]> listener);

    void saveVisitOutcome(long communicationId,String outcome,Callback<Long>listener);

    void fetchContactById(long itemId, Callback<Contact> listener);

    /**
     * No ReachApi method returns DashboardFilterEntity. Teams and team employees for the filter
     * come from the two getDashboardFilter methods below.
     */
    void getDashboardFilterEntities(Callback<DashboardFilterEntity[]> listener);

    void fetchCustomer(long itemId, Callback<Customer> listener);

    /**
     * Overloads the Communication form above and needs only the communication's id.
     */
    void addOpportunityToVisit(long communicationId,long opportunityId,Callback<Long> listener);

    void getAccount(long itemId, Callback<Account> listener);

    void convertLeadToProspect(long leadId, Callback<Long> listener);

    void getNotifications(Callback<ProductInterest[]> listener);

    void getNotificationCount(Callback<Long> listener);

    void getLead(long itemId, Callback<LeadRequest> listener);

    void getOpportunity(long itemId, Callback<OpportunityDetails> listener);

    void getDashboardFilterTeamEmployees(long teamId, Callback<DashboardFilterEntityTeamEmployee[]> listener);

    /**
     * Has the same String input and array result type as ReachApi.getTeamsForEntity.
     */
    void getDashboardFilterEntityTeams(String code, Callback<DashboardFilterEntityTeam[]> listener);

    void search(String searchString,Callback<SearchResult> listener);

    void searchColleagues(String searchString,Callback<Colleague[]> listener);

    void sendNotificationRequest(NotificationRequest request,Callback<Void> listener);

    void sendAction(ActionRequest request,Callback<Void> listener);

    void addCustomer(CustomerUpdate customer, Callback<Long> listener);

    /**
     * Takes the same scope and filter as getDashboardData, plus an int position.
     */
    void getRevenueReport(DashboardScope scope  , DashboardFilter filter, int position, Callback<RevenueReport> listener);

    /**
     * Delivers a NotificationDetailsResult, while ReachApi.getNotificationDetails yields a
     * NotificationDetails array.
     */
    void loadNotificationDetails(long notificationId, Callback<NotificationDetailsResult> listener);

    void getOpportunities(Callback<List<OpportunityDetails>> listener);

    /**
     * The result type is the LoadResult nested in VisitsAndCustomersInteractor.
     */
    void loadVisitsAndCustomers(Callback<VisitsAndCustomersInteractor.LoadResult> listener);

    void postOpportunity(Opportunity request,Callback<RecordReference>listener);

    /**
     * Takes Date objects, while ReachApi's dated dashboard calls take FromDate and ToDate as
     * strings.
     */
    void getVisitsSummary(DashboardScope scope, DashboardFilter filter, Date fromDate, Date toDate, Callback<CompletedVsTargetData> listener);

    /**
     * Updates an opportunity by id, while postOpportunity above creates one; both deliver a
     * RecordReference.
     */
    void saveOpportunity(long opportunityId, Opportunity opportunity, Callback<RecordReference> listener);

    /**
     * reminderMinutes is stored locally for the new visit, under the id that the server returns.
     */
    void createCommunication(CommunicationRequest request, int reminderMinutes, Callback<Long> listener);
}
