/*
 * Serves the app's login and data requests behind ReachRepository. Login goes through the
 * AuthManager. With a stored user id it first tries a hinted login and falls back to a plain one.
 * Each success stores the user id in PreferencesStore, the token and auth result in AuthSession,
 * and analytics data, then posts an AuthResultHolder on the default EventBus. Each data call
 * builds an interactor from its arguments plus shared collaborators. The ReachServices, the
 * LogStore and the MainThreadPoster go to each one, while the PlaceReminderStore, AzureGraphAPI
 * and Toggle go to only a few. The session written by login is read back by loadTimeline, so that
 * call depends on an earlier successful login.
 */
package com.galtaro.reachsfa.network;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.galtaro.reachsfa.calendar.CalendarHelper;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.Toggle;
import com.galtaro.reachsfa.auth.AuthSession;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.DocumentUploadInteractor;
import com.galtaro.reachsfa.interactor.VisitsAndCustomersInteractor;
import com.galtaro.reachsfa.interactor.account.GetAccount;
import com.galtaro.reachsfa.interactor.account.GetAccountCase;
import com.galtaro.reachsfa.interactor.account.GetAccountCases;
import com.galtaro.reachsfa.interactor.account.GetCasesByQuery;
import com.galtaro.reachsfa.interactor.account.GetCustomerContacts;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.colleague.FetchColleagues;
import com.galtaro.reachsfa.interactor.communication.CancelCommunication;
import com.galtaro.reachsfa.interactor.communication.ChangeStatus;
import com.galtaro.reachsfa.interactor.communication.CheckIn;
import com.galtaro.reachsfa.interactor.communication.CheckOut;
import com.galtaro.reachsfa.interactor.communication.GetCommunication;
import com.galtaro.reachsfa.interactor.communication.ListCommunicationsByAccount;
import com.galtaro.reachsfa.interactor.communication.ListCommunicationsByContact;
import com.galtaro.reachsfa.interactor.communication.ListCommunicationsByOwner;
import com.galtaro.reachsfa.interactor.communication.ListCommunicationsByStatus;
import com.galtaro.reachsfa.interactor.communication.MarkCompleted;
import com.galtaro.reachsfa.interactor.communication.SaveCommunication;
import com.galtaro.reachsfa.interactor.communication.StartCheckIn;
import com.galtaro.reachsfa.interactor.communication.TimelineLoader;
import com.galtaro.reachsfa.interactor.communication.UpdateCommunication;
import com.galtaro.reachsfa.interactor.communication.UpdateCommunicationAddress;
import com.galtaro.reachsfa.interactor.communication.UpdateCommunicationIds;
import com.galtaro.reachsfa.interactor.communication.UpdateCommunicationTime;
import com.galtaro.reachsfa.interactor.communication.UpdateContact;
import com.galtaro.reachsfa.interactor.communication.UpdateNote;
import com.galtaro.reachsfa.interactor.contacts.FetchAddressesInteractor;
import com.galtaro.reachsfa.interactor.contacts.FetchContactByIdInteractor;
import com.galtaro.reachsfa.interactor.contacts.FetchContactInteractor;
import com.galtaro.reachsfa.interactor.contacts.FetchCriteriaIdInteractor;
import com.galtaro.reachsfa.interactor.contacts.FetchIdInteractor;
import com.galtaro.reachsfa.interactor.customers.FetchAccountInteractor;
import com.galtaro.reachsfa.interactor.customers.FetchCountInteractor;
import com.galtaro.reachsfa.interactor.customers.FetchCustomerInteractor;
import com.galtaro.reachsfa.interactor.dashboard.CompletedVsTargetData;
import com.galtaro.reachsfa.interactor.dashboard.DashboardData;
import com.galtaro.reachsfa.interactor.dashboard.FetchCompletedVsTargetInteractor;
import com.galtaro.reachsfa.interactor.dashboard.FetchDashboardInteractor;
import com.galtaro.reachsfa.interactor.dashboard.FetchFiltersInteractor;
import com.galtaro.reachsfa.interactor.dashboard.FetchRevenueReportInteractor;
import com.galtaro.reachsfa.interactor.dashboard.FetchTeamEmployeesInteractor;
import com.galtaro.reachsfa.interactor.dashboard.FetchTeamInteractor;
import com.galtaro.reachsfa.interactor.dashboard.RevenueReport;
import com.galtaro.reachsfa.interactor.lead.GetLeadCount;
import com.galtaro.reachsfa.interactor.lead.GetLeadList;
import com.galtaro.reachsfa.interactor.lead.GetLeadOptions;
import com.galtaro.reachsfa.interactor.lead.GetLeadStatusCount;
import com.galtaro.reachsfa.interactor.lead.GetLeadWithActiveProducts;
import com.galtaro.reachsfa.interactor.product.GetBaseProducts;
import com.galtaro.reachsfa.interactor.product.GetCompetitors;
import com.galtaro.reachsfa.interactor.product.GetProduct;
import com.galtaro.reachsfa.interactor.product.GetProductDetails;
import com.galtaro.reachsfa.interactor.product.GetProductDetailsFor;
import com.galtaro.reachsfa.interactor.product.GetProductList;
import com.galtaro.reachsfa.interactor.product.GetProductsByCode;
import com.galtaro.reachsfa.interactor.notification.AcknowledgeNotification;
import com.galtaro.reachsfa.interactor.notification.GetNotificationCount;
import com.galtaro.reachsfa.interactor.notification.GetNotificationDetails;
import com.galtaro.reachsfa.interactor.notification.GetNotificationList;
import com.galtaro.reachsfa.interactor.notification.NotificationDetailsResult;
import com.galtaro.reachsfa.interactor.notification.SubmitNotificationReport;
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
import com.galtaro.reachsfa.network.azure.AuthManager;
import com.galtaro.reachsfa.network.azure.graph.AzureGraphAPI;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.screen.dashboard.DashboardScope;
import com.galtaro.reachsfa.storage.PlaceReminderStore;
import com.galtaro.reachsfa.util.DayUtils;
import com.galtaro.reachsfa.widget.CheckInItem;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

/**
 * ReachRepository implementation that turns each request into a one-shot interactor, started at
 * once. Results arrive through the Callback, and the methods return nothing
 * synchronously. Most interactors run on commonParams. search, searchColleagues and
 * loadTimeline use dataParams.
 */
public class InteractionGateway implements ReachRepository {

    /**
     * The stored user id lives here: login reads it to pick the hinted path, each successful login
     * writes it, and clearCache sets it to null.
     */
    private final PreferencesStore sessionStore;
    /**
     * Runs the interactive login, the logout and the activity-result handling; isLoggedIn also
     * asks it.
     */
    private final AuthManager loginService;
    /**
     * The LogStore passed in as eventLogger. Every interactor built here gets it, and getSession
     * returns it.
     */
    private final LogStore requestExecutor;
    private final TaskRunner dataParams;
    private final TaskRunner commonParams;
    /**
     * Given to every interactor alongside its callback.
     */
    private final MainThreadPoster errorHandler;
    /**
     * Passed only to StartCheckIn, and returned by getContext.
     */
    private final Toggle appState;
    /**
     * Holds the access token and auth result of the current login. It is set on each successful
     * login, cleared by clearCache, and read by loadTimeline for the user id.
     */
    private final AuthSession userSession;
    /**
     * The service layer every interactor calls. UpdateContact, GetCustomerContacts and
     * VisitsAndCustomersInteractor receive this same instance in two constructor slots.
     */
    private final ReachServices dataSource;
    /**
     * Only TimelineLoader receives it.
     */
    private final AzureGraphAPI azureGraphApi;
    /**
     * A PlaceReminderStore, passed only to SaveCommunication, UpdateCommunication and
     * TimelineLoader.
     */
    private final PlaceReminderStore tokenStore;

    /**
     * Parameters map to fields under other names: settingsStore becomes sessionStore, authManager
     * becomes loginService, tokenStore1 becomes userSession and eventLogger becomes
     * requestExecutor. Nothing here checks for null, so a missing collaborator shows up only when
     * a method first uses it.
     */
    public InteractionGateway(PlaceReminderStore tokenStore, AzureGraphAPI azureGraphApi,
                              PreferencesStore settingsStore, AuthManager authManager,
                              AuthSession tokenStore1, ReachServices dataSource,
                              TaskRunner commonParams, TaskRunner dataParams,
                              MainThreadPoster errorHandler, Toggle appState, LogStore eventLogger) {
        super();
        this.tokenStore = tokenStore;
        this.sessionStore = settingsStore;
        this.loginService = authManager;
        this.userSession = tokenStore1;
        this.dataSource = dataSource;
        this.azureGraphApi = azureGraphApi;
        this.commonParams = commonParams;
        this.dataParams = dataParams;
        this.errorHandler = errorHandler;
        this.appState = appState;
        this.requestExecutor = eventLogger;
    }

    /**
     * Returns the LogStore, the same instance handed to each interactor.
     */
    @Override
    public LogStore getSession() {
        return this.requestExecutor;
    }

    /**
     * The answer comes straight from AuthManager.isAuthenticating(); userSession is not consulted.
     */
    @Override
    public boolean isLoggedIn() {
        return this.loginService.isAuthenticating();
    }

    /**
     * Returns the AuthSession that the login callbacks fill.
     */
    @Override
    public AuthSession getSettings() {
        return this.userSession;
    }

    @Override
    public void login(Activity activity) {
        // Timing starts before the AuthManager call, so the reported duration spans the whole
        // hinted attempt up to its callback.
        final long startTime = System.currentTimeMillis();
        final String userId = this.sessionStore.getUserId();
        // With a stored user, log in with it as hint first; on failure fall back to the plain login
        if (userId != null) {
            this.loginService.loginWithHint(activity, userId, new AuthManager.AuthCallback() {
                @Override
                public void onResult(AuthManager.AuthResult result) {
                    // A failed hinted login posts no event here. The fallback to startAzureLogin
                    // posts the single AuthResultHolder, so listeners get exactly one result for
                    // each login call.
                    if (result.getStatus() != AuthManager.AuthResult.AuthStatus.SUCCESS) {
                        // startAzureLogin takes its own start time, so after a failed hint the
                        // Login timing covers only the plain attempt, not the first one.
                        startAzureLogin(activity);
                        return;
                    }
                    // Elapsed wall-clock time of the login: a start of 1000 ms and a callback at
                    // 3500 ms send 2500 under the Login timing.
                    long endTime = System.currentTimeMillis();
                    long totalTime = endTime - startTime;

                    AnalyticsTracker.sendTiming("Login", totalTime);

                    // The user id is stored again after each success, so the next login can
                    // take the hinted path.
                    sessionStore.setUserId(result.getAdalResult().getUserId());
                    // The session is stored before the event is posted, so a subscriber handling
                    // AuthResultHolder already finds the new token in userSession.
                    userSession.setSession(result.getAccessToken(), result.getAdalResult());
                    AnalyticsTracker.setProperty("&uid", result.getAdalResult().getUniqueId());
                    EventBus.getDefault().post(new AuthResultHolder(result));
                }
            });
        } else {
            startAzureLogin(activity);
        }
    }

    /**
     * Plain login without a hint, used directly when no user id is stored and as the fallback of a
     * failed hinted login.
     */
    private void startAzureLogin(Activity activity) {
        final long startTime = System.currentTimeMillis();
        this.loginService.login(activity, new AuthManager.AuthCallback() {
            @Override
            public void onResult(AuthManager.AuthResult result) {
                // Session, user id and analytics are touched only on success; a failed result
                // leaves the previous session in place.
                if (result.getStatus() == AuthManager.AuthResult.AuthStatus.SUCCESS) {
                    long endTime = System.currentTimeMillis();
                    long totalTime = endTime - startTime;

                    AnalyticsTracker.sendTiming("Login", totalTime);

                    sessionStore.setUserId(result.getAdalResult().getUserId());
                    userSession.setSession(result.getAccessToken(), result.getAdalResult());
                    AnalyticsTracker.setProperty("&uid", result.getAdalResult().getUniqueId());
                }
                // Posted whatever the status, so listeners must check the result's status before
                // using its token.
                EventBus.getDefault().post(new AuthResultHolder(result));
            }
        });
    }

    /**
     * Hands the result to the AuthManager unchanged; nothing here filters by requestCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.loginService.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order matters: session data and the stored user id are cleared before logout, so the next
     * login cannot reuse the old user as a hint.
     */
    @Override
    public void clearCache() {
        this.userSession.clear();
        this.sessionStore.setUserId((String) null);
        this.loginService.logout();
    }

    /**
     * Request and type go to SaveCommunication unchanged; this gateway does no validation of
     * either.
     */
    @Override
    public void createCommunication(CommunicationRequest request, int type,
                                  Callback<Long> callback) {
        new SaveCommunication(request, type, this.requestExecutor, this.tokenStore,
                this.dataSource, this.commonParams, this.errorHandler, callback).start();
    }

    /**
     * Same collaborators as createCommunication plus the id of the record to change, handled by
     * UpdateCommunication.
     */
    @Override
    public void updateCommunication(long id, CommunicationRequest request,
                                      int type, Callback<Long> callback) {
        new UpdateCommunication(id, request, type,
                this.requestExecutor, this.tokenStore, this.dataSource, this.commonParams,
                this.errorHandler, callback).start();
    }

    @Override
    public void getVisitsSummary(DashboardScope view, DashboardFilter filter,
                                       Date fromDate, Date toDate, Callback<CompletedVsTargetData> callback) {

        // Both ends of the range are normalized with DayUtils before the query, so callers may
        // pass raw Date values.
        new FetchCompletedVsTargetInteractor(view, filter, DayUtils.normalize(fromDate),
                DayUtils.normalize(toDate), this.requestExecutor,
                this.dataSource, this.commonParams, this.errorHandler, callback).start();
    }

    /**
     * date must be non-null, since its time is read directly. The today flag is worked out here
     * from it with DayUtils.isToday and passed along with earlyMorning.
     */
    @Override
    public void loadTimeline(CalendarHelper calendarHelper, Date date, int earlyMorning, Callback<TimelineGroup> callback) {
        boolean today = DayUtils.isToday(date.getTime());
        // This reads the user id of the current session, so getAuthResult() must be non-null.
        // Calling this before any successful login can throw a NullPointerException.
        String userId = this.userSession.getAuthResult().getUserId();
        // The only interactor given azureGraphApi.
        new TimelineLoader(userId, calendarHelper, date, today, earlyMorning,
                this.requestExecutor, this.tokenStore, this.dataSource,
                this.azureGraphApi, this.dataParams, this.errorHandler, callback).start();
    }

    /**
     * The three list calls below differ only in the interactor: the id goes to
     * ListCommunicationsByContact, ListCommunicationsByAccount or ListCommunicationsByOwner in
     * turn.
     */
    @Override
    public void getProspectCommunications(long id, Callback<List<Communication>> callback) {
        new ListCommunicationsByContact(id, requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    @Override
    public void getAccountCommunications(long id, Callback<List<Communication>> callback) {
        new ListCommunicationsByAccount(id, requestExecutor, this.dataSource, this.commonParams, this.errorHandler, callback).start();
    }

    @Override
    public void getOpportunityCommunications(long id, Callback<List<Communication>> callback) {
        new ListCommunicationsByOwner(id, requestExecutor, this.dataSource, this.commonParams, this.errorHandler, callback).start();
    }

    @Override
    public void getCommunication(long id, Callback<Communication> callback) {
        new GetCommunication(id, requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    /**
     * Takes the whole Communication plus the Address and the Toggle, where checkInCommunication
     * below takes only an id and no Address.
     */
    @Override
    public void checkIn(Communication communication, double longitude,
                             double latitude, Address address, String postcode, Callback<Void> callback) {
        new StartCheckIn(
                communication, longitude, latitude, address, postcode,
                requestExecutor, appState, dataSource, commonParams, errorHandler, callback).start();
    }

    /**
     * Longitude comes before latitude in both check-in signatures; passing them swapped still
     * compiles, since both are double.
     */
    @Override
    public void checkInCommunication(long id, double longitude, double latitude, String postcode,
                        Callback<Void> callback) {
        new CheckIn(id, longitude, latitude, postcode, requestExecutor, dataSource,
                commonParams, errorHandler, callback).start();
    }

    @Override
    public void checkOutVisit(CheckInItem item, Callback<Void> callback) {
        new CheckOut(item, requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    /**
     * Overloaded with updateContactAddress(long, ContactResponse, Callback), which goes to a
     * different interactor; this CheckInItem form goes to UpdateContact.
     */
    @Override
    public void updateContactAddress(CheckInItem item, Contact contact,
                              Callback<Long> callback) {

        // dataSource fills both of UpdateContact's service parameters.
        new UpdateContact(item, contact, requestExecutor, dataSource,
                dataSource, commonParams, errorHandler, callback).start();
    }

    @Override
    public void cancelCommunication(Communication communication, Callback<Long> callback) {
        new CancelCommunication(communication, requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    @Override
    public void completeCommunication(Communication communication, Callback<Long> callback) {
        new MarkCompleted(communication, requestExecutor, dataSource,
                commonParams, errorHandler, callback).start();
    }


    /**
     * Both addOpportunityToVisit overloads build UpdateCommunicationTime with the duration; this
     * one hands over the full Communication, the other only its id.
     */
    @Override
    public void addOpportunityToVisit(Communication communication, long duration,
                                        Callback<Long> callback) {
        new UpdateCommunicationTime(communication, duration, requestExecutor,
                dataSource, commonParams, errorHandler, callback).start();
    }


    @Override
    public void addOpportunityToVisit(long id, long duration, Callback<Long> callback) {
        new UpdateCommunicationTime(id, duration, requestExecutor,
                dataSource, commonParams, errorHandler, callback).start();
    }

    /**
     * The list of ids is passed unchanged to UpdateCommunicationIds, under the parameter name
     * attachments.
     */
    @Override
    public void updateAttendees(Communication communication, List<Long> attachments,
                                       Callback<Long> callback) {
        new UpdateCommunicationIds(communication, attachments, requestExecutor,
                dataSource, commonParams, errorHandler, callback).start();
    }

    @Override
    public void updateCommunicationAddress(Communication communication, Address address,
                                           Callback<Long> callback) {
        new UpdateCommunicationAddress(communication, address, requestExecutor,
                dataSource, commonParams, errorHandler, callback).start();
    }

    /**
     * The note text goes to UpdateNote for the record with this id.
     */
    @Override
    public void saveVisitOutcome(long id, String note, Callback<Long> callback) {
        new UpdateNote(id, note, requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    @Override
    public void getAccount(long id, Callback<Account> callback) {
        new GetAccount(id, requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    @Override
    public void getAccountContacts(long id, Callback<AccountContacts> callback) {
        // As with UpdateContact, the one dataSource fills two parameters.
        new GetCustomerContacts(id, requestExecutor, dataSource, dataSource,
                commonParams, errorHandler, callback).start();
    }

    @Override
    public void getAccountProducts(long id, Integer[] playedListIds, Callback<List<AccountProduct>> callback) {
        // Joins the ids with commas, so {3, 7, 12} becomes "3,7,12", which GetCasesByQuery gets as
        // its query string.
        String query = TextUtils.join(",", playedListIds);
        new GetCasesByQuery(id, requestExecutor, query, dataSource, commonParams, errorHandler, callback).start();
    }

    @Override
    public void getGcsCases(long id, Callback<List<DetailedAccountCase>> callback) {
        new GetAccountCases(id, requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    @Override
    public void getCaseDetails(long id, final Callback<DetailedAccountCase> callback) {
        new GetAccountCase(id, requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    @Override
    public void fetchContactById(long id, Callback<Contact> callback) {
        new FetchContactByIdInteractor(id, requestExecutor, dataSource,
                commonParams, errorHandler, callback).start();
    }

    /**
     * Looks the contact up by both the account id and the account-contact id; fetchContactById
     * uses the contact id alone.
     */
    @Override
    public void fetchContact(final long accountId, final long accountContactId, final Callback<Contact> callback) {
        new FetchContactInteractor(accountId, accountContactId, requestExecutor, this.dataSource, this.commonParams, this.errorHandler, callback).start();
    }

    /**
     * The accountNumber string is passed unchanged to FetchAddressesInteractor.
     */
    @Override
    public void getAddressesByPhone(String accountNumber, Callback<Address[]> callback) {
        new FetchAddressesInteractor(accountNumber, requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    /**
     * Contact creation goes through FetchIdInteractor; the callback receives the Long it produces.
     */
    @Override
    public void createContact(ContactRequest contactRequest,
                              Callback<Long> callback) {
        new FetchIdInteractor(contactRequest, requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    /**
     * Second updateContactAddress overload: an entity id and a ContactResponse go to
     * FetchCriteriaIdInteractor.
     */
    @Override
    public void updateContactAddress(long entityId, ContactResponse criteria, Callback<Long> callback) {
        new FetchCriteriaIdInteractor(entityId,
                requestExecutor, criteria, dataSource, commonParams, errorHandler, callback).start();
    }

    @Override
    public void fetchCustomer(long id, Callback<Customer> callback) {
        new FetchCustomerInteractor(id, requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    /**
     * Customer updates are sent through FetchCountInteractor.
     */
    @Override
    public void addCustomer(CustomerUpdate request, Callback<Long> callback) {
        new FetchCountInteractor(request,
                requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    @Override
    public void search(String query, Callback<SearchResult> callback) {
        new FetchAccountInteractor(query, requestExecutor, dataSource, dataParams, errorHandler, callback).start();
    }

    @Override
    public void getOpportunities(Callback<List<OpportunityDetails>> callback) {
        new GetProductList(requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    @Override
    public void getOpportunity(long id, Callback<OpportunityDetails> callback) {
        new GetProduct(id, requestExecutor, dataSource, this.commonParams, this.errorHandler, callback).start();
    }

    /**
     * postOpportunity passes no record id, while saveOpportunity below passes one; both report a
     * RecordReference.
     */
    @Override
    public void postOpportunity(Opportunity opportunity,
                                  Callback<RecordReference> callback) {
        new GetProductDetails(opportunity, requestExecutor,
                dataSource, commonParams, errorHandler, callback).start();
    }

    @Override
    public void saveOpportunity(long id,
                                     Opportunity opportunity, Callback<RecordReference> callback) {
        new GetProductDetailsFor(id, opportunity, requestExecutor,
                dataSource, commonParams, errorHandler, callback).start();
    }

    @Override
    public void fetchProducts(Callback<BaseProduct[]> callback) {
        new GetBaseProducts(requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    /**
     * The code is handed to GetProductsByCode, which loads the matching SubProduct array.
     */
    @Override
    public void loadSubProducts(String code, Callback<SubProduct[]> callback) {
        new GetProductsByCode(code, requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }


    @Override
    public void getCompetitors(Callback<Competitor[]> callback) {
        new GetCompetitors(requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    /**
     * dataSource again fills two of the interactor's parameters.
     */
    @Override
    public void loadVisitsAndCustomers(Callback<VisitsAndCustomersInteractor.LoadResult> callback) {
        new VisitsAndCustomersInteractor(requestExecutor, this.dataSource,
                dataSource, commonParams, errorHandler, callback).start();
    }

    /**
     * Returns the same Toggle that StartCheckIn receives.
     */
    @Override
    public Toggle getContext() {
        return this.appState;
    }

    @Override
    public void getLeads(Callback<LeadSummary[]> callback) {
        new GetLeadList(requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    @Override
    public void getLead(long id, Callback<LeadRequest> callback) {
        new GetLeadWithActiveProducts(id,
                requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    /**
     * Lead calls map to interactors with other names: disqualifying uses GetLeadStatusCount, the
     * reasons list GetLeadOptions and conversion GetLeadCount.
     */
    @Override
    public void disqualifyLead(LeadClosure lead, Callback<Long> callback) {
        new GetLeadStatusCount(lead, requestExecutor,
                dataSource, commonParams, errorHandler, callback).start();
    }

    @Override
    public void getDisqualifyReasons(Callback<String[]> callback) {
        new GetLeadOptions(requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }

    @Override
    public void convertLeadToProspect(long id, Callback<Long> callback) {
        new GetLeadCount(id, requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }


    @Override
    public void getDashboardData(DashboardScope view, DashboardFilter filter, Callback<DashboardData> callback) {
        new FetchDashboardInteractor(view, filter, requestExecutor, dataSource,
                commonParams, errorHandler, callback).start();
    }

    /**
     * The report is anchored at new Date(), the moment of the call, rather than at a date the
     * caller gives.
     */
    @Override
    public void getRevenueReport(DashboardScope view, DashboardFilter filter, int urgentFollowUpsPeriodPastDays, Callback<RevenueReport> callback) {
        new FetchRevenueReportInteractor(view, filter, new Date(),
                requestExecutor, dataSource, commonParams, errorHandler, callback).start();
    }


    /**
     * Entities need no argument, teams are looked up by cost center and employees by region id.
     * These interactors take dataSource before requestExecutor, the reverse of the calls above.
     */
    @Override
    public void getDashboardFilterEntities(Callback<DashboardFilterEntity[]> callback) {
        new FetchFiltersInteractor(dataSource, requestExecutor, commonParams, errorHandler, callback).start();
    }


    @Override
    public void getDashboardFilterEntityTeams(String costCenter,
                           Callback<DashboardFilterEntityTeam[]> callback) {
        new FetchTeamInteractor(costCenter, dataSource, requestExecutor, commonParams, errorHandler, callback).start();
    }

    @Override
    public void getDashboardFilterTeamEmployees(long regionId, Callback<DashboardFilterEntityTeamEmployee[]> callback) {
        new FetchTeamEmployeesInteractor(regionId, dataSource, requestExecutor, commonParams, errorHandler, callback).start();
    }

    /**
     * DocumentUploadInteractor takes the callback before dataSource, unlike every other interactor
     * here.
     */
    @Override
    public void uploadDocument(int type, long id, String path,
                               Callback<Void> callback) {
        new DocumentUploadInteractor(type, id, path, requestExecutor,
                commonParams, errorHandler, callback, dataSource).start();
    }

    /**
     * Counts communications with the given status through ChangeStatus; getCommunications below
     * lists them with the same status argument.
     */
    @Override
    public void countCommunications(CommunicationStatus status, Callback<Long> callback) {
        new ChangeStatus(status, dataSource, requestExecutor, commonParams, errorHandler, callback).start();
    }

    @Override
    public void getCommunications(CommunicationStatus status, Callback<List<Communication>> callback) {
        new ListCommunicationsByStatus(status, dataSource, requestExecutor, commonParams, errorHandler, callback).start();
    }

    @Override
    public void searchColleagues(String query, Callback<Colleague[]> callback) {
        new FetchColleagues(query, dataSource, requestExecutor, dataParams, errorHandler, callback).start();
    }

    /**
     * The notification calls below keep the dashboard order of arguments: dataSource first, then
     * requestExecutor.
     */
    @Override
    public void getNotifications(Callback<ProductInterest[]> callback) {
        new GetNotificationList(dataSource, requestExecutor, commonParams, errorHandler, callback).start();
    }

    @Override
    public void getNotificationCount(Callback<Long> callback) {
        new GetNotificationCount(dataSource, requestExecutor, commonParams, errorHandler, callback).start();
    }

    /**
     * sendNotificationRequest and sendAction differ only in the request type and the interactor.
     */
    @Override
    public void sendNotificationRequest(NotificationRequest request, Callback<Void> callback) {
        new SubmitNotificationReport(request, dataSource, requestExecutor, commonParams, errorHandler, callback).start();
    }

    @Override
    public void sendAction(ActionRequest request, Callback<Void> callback) {
        new AcknowledgeNotification(request, dataSource, requestExecutor, commonParams, errorHandler, callback).start();
    }

    @Override
    public void loadNotificationDetails(long id, Callback<NotificationDetailsResult> callback) {
        new GetNotificationDetails(id, dataSource, requestExecutor, commonParams, errorHandler, callback).start();
    }
}
