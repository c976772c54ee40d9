package com.galtaro.reachsfa.network;

import android.app.Activity;
import android.content.Intent;

import com.galtaro.reachsfa.calendar.CalendarHelper;
import com.galtaro.reachsfa.application.Toggle;
import com.galtaro.reachsfa.auth.AuthSession;
import com.galtaro.reachsfa.interactor.VisitsAndCustomersInteractor;
import com.galtaro.reachsfa.interactor.InteractorCallback;
import com.galtaro.reachsfa.interactor.dashboard.CompletedVsTarget;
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
import com.galtaro.reachsfa.model.Opportunity2;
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
 * InteractorCallback passed as the last argument, rather than returning it.
 */
public interface ReachRepository {
    void login(Activity activity);

    /**
     * Receives the result of the login flow that login(Activity) starts. It must be forwarded from
     * the hosting activity's own onActivityResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isLoggedIn();

    AuthSession getSettings();

    LogStore getSession();

    Toggle getContext();

    void clearCache();

    /**
     * Builds a timeline from a date and a status filter. It also takes a CalendarHelper, so
     * timeline data can come from the device calendar as well as the server.
     */
    void getTimeline(CalendarHelper calendarHelper, Date filterDate, int filterStatus,
                     InteractorCallback<TimelineGroup> listener);

    void getCommunicationById(long communicationId,InteractorCallback<Communication> listener);

    void getCommunicationsByAccount(long accountId, InteractorCallback<List<Communication>> listener);

    void getCommunicationsByCustomer(long customerId, InteractorCallback<List<Communication>> listener);

    void getCommunicationsByOpportunity(long opportunityId,InteractorCallback<List<Communication>>listener);

    void postCommunication(Communication communication, InteractorCallback<Long> listener);

    void logCheckInActivity(CheckInItem item, InteractorCallback<Void> listener);

    /**
     * The id list holds the contact ids to attach to the given communication. The result is the
     * communication id.
     */
    void saveCommunicationContacts(Communication communication, List<Long> id, InteractorCallback<Long> listener);

    void postContact(ContactRequest contact,InteractorCallback<Long>listener);

    void putContact(long contactId, ContactResponse contact, InteractorCallback<Long> listener);

    void saveCommunicationAddress(Communication communication, Address address, InteractorCallback<Long> listener);

    void updateCommunication(Communication communication, InteractorCallback<Long> listener);

    void updateCommunicationStatus(CommunicationStatus status, InteractorCallback<Long> listener);

    void getAccountContact(long accountId, long contactId, InteractorCallback<Contact> listener);

    void checkIn(long itemId, double latitude, double longitude, String address, InteractorCallback<Void> listener);

    /**
     * imagePath is accepted alongside the location, so a check-in can carry a photo in addition to
     * the coordinates and address.
     */
    void checkInCommunication(Communication item, double latitude, double longitude, Address selectedAddress, String imagePath, InteractorCallback<Void> listener);

    void saveCheckInContact(CheckInItem item, Contact contact, InteractorCallback<Long> listener);

    void getAccountContacts(long accountId, InteractorCallback<AccountContacts> listener);

    void getStations(InteractorCallback<String[]> listener);

    void getAccountCases(long itemId, InteractorCallback<List<DetailedAccountCase>> listener);

    /**
     * Several years may be requested. They are joined into the single years query string that the
     * API takes.
     */
    void getProductions(long accountId,Integer[] year, InteractorCallback<List<AccountProduct>>listener);

    void getCommunicationsByStatus(CommunicationStatus status, InteractorCallback<List <Communication>>listener);

    void linkOpportunity(Communication communication, long opportunityId, InteractorCallback<Long> listener);

    void getSubProductsPerEntity(String productCode, InteractorCallback<SubProduct[]> listener);

    void getProductsPerEntity(InteractorCallback<BaseProduct[]> listener);

    void getCompetitorsPerEntity(InteractorCallback<Competitor[]> listener);

    /**
     * type selects which record kind itemId refers to. Its accepted values are defined by the
     * implementing class.
     */
    void saveCommunication(long itemId, CommunicationRequest request, int type, InteractorCallback<Long> listener);

    void getAccountCaseById(long itemId, InteractorCallback<DetailedAccountCase> listener);

    void saveStatusOutcome(int caseId, long id, String remarks, InteractorCallback<Void>listener);

    void searchLeads(InteractorCallback<LeadSummary[]>listener);

    /**
     * scope and filter decide which query parameters reach the dashboard endpoints.
     */
    void getDashboardData(DashboardScope scope  , DashboardFilter filter, InteractorCallback<DashboardData> listener);

    void disqualifyLead(LeadClosure closure, InteractorCallback<Long> listener);

    void getAddressByPhone(String phoneNumber, InteractorCallback<Address[]> listener);

    void updateCustomerField(long accountId,String phoneNumber,InteractorCallback<Long>listener);

    void getContactById(long itemId, InteractorCallback<Contact> listener);

    void getFilterEntities(InteractorCallback<DashboardFilterEntity[]> listener);

    void getCustomerById(long itemId, InteractorCallback<Customer> listener);

    void logNotification(long accountId,long notificationId,InteractorCallback<Long> listener);

    void getAccountById(long itemId, InteractorCallback<Account> listener);

    void convertLeadToProspect(long leadId, InteractorCallback<Long> listener);

    void getNotifications(InteractorCallback<ProductInterest[]> listener);

    void getNotificationsCount(InteractorCallback<Long> listener);

    void getLeadById(long itemId, InteractorCallback<LeadRequest> listener);

    void getOpportunityById(long itemId, InteractorCallback<Opportunity2> listener);

    void getEmployeesForTeam(long teamId, InteractorCallback<DashboardFilterEntityTeamEmployee[]> listener);

    void getTeamsForEntity(String code, InteractorCallback<DashboardFilterEntityTeam[]> listener);

    void searchAccountsAndProspects(String searchString,InteractorCallback<SearchResult> listener);

    void searchColleagues(String searchString,InteractorCallback<Colleague[]> listener);

    void logNotificationAction(NotificationRequest request,InteractorCallback<Void> listener);

    void logAccountAction(ActionRequest request,InteractorCallback<Void> listener);

    void postCustomer(CustomerUpdate customer, InteractorCallback<Long> listener);

    /**
     * position selects one entry of the revenue report for the given scope and filter.
     */
    void getRevenueReport(DashboardScope scope  , DashboardFilter filter, int position, InteractorCallback<RevenueReport> listener);

    void getNotificationDetails(long notificationId, InteractorCallback<NotificationDetailsResult> listener);

    void searchOpportunities(InteractorCallback<List<Opportunity2>> listener);

    void loadVisitsAndCustomers(InteractorCallback<VisitsAndCustomersInteractor.LoadResult> listener);

    void postOpportunity(Opportunity request,InteractorCallback<RecordReference>listener);

    /**
     * The dates bound the visit range in addition to the dashboard filter.
     */
    void getCompletedVsTarget(DashboardScope scope, DashboardFilter filter, Date fromDate, Date toDate, InteractorCallback<CompletedVsTarget> listener);

    void saveOpportunity(long opportunityId, Opportunity opportunity, InteractorCallback<RecordReference> listener);

    /**
     * status is applied to the request before it is posted.
     */
    void postCommunicationRequest(CommunicationRequest request, int status, InteractorCallback<Long> listener);
}
