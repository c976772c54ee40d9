/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds an implementation from the
 * annotations. Each method maps to one GET, POST or PUT on a path relative to the base URL, and
 * returns a Call that sends nothing until it is executed or enqueued. Segments in braces are
 * filled from @Path arguments, and @Query and @QueryMap arguments become query-string pairs. @Body
 * objects go through the configured converter, except RequestBody, which is sent as given. Methods
 * typed Call<Void> discard the response body.
 */
package com.galtaro.reachsfa.network;

import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.AccountProduct;
import com.galtaro.reachsfa.model.ActionRequest;
import com.galtaro.reachsfa.model.BaseProduct;
import com.galtaro.reachsfa.model.ClosingRatio;
import com.galtaro.reachsfa.model.Colleague;
import com.galtaro.reachsfa.model.CheckInRequest;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationRequest;
import com.galtaro.reachsfa.model.Competitor;
import com.galtaro.reachsfa.model.CompletionSummary;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.ContactRequest;
import com.galtaro.reachsfa.model.ContactResponse;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.CustomerUpdate;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeam;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeamEmployee;
import com.galtaro.reachsfa.model.DashboardReport;
import com.galtaro.reachsfa.model.DetailedAccountCase;
import com.galtaro.reachsfa.model.LeadClosure;
import com.galtaro.reachsfa.model.LeadRequest;
import com.galtaro.reachsfa.model.LeadSummary;
import com.galtaro.reachsfa.model.NotificationDetails;
import com.galtaro.reachsfa.model.NotificationRequest;
import com.galtaro.reachsfa.model.Opportunity;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.model.PipelineStage;
import com.galtaro.reachsfa.model.ProductInterest;
import com.galtaro.reachsfa.model.RecordReference;
import com.galtaro.reachsfa.model.SalesTarget;
import com.galtaro.reachsfa.model.SearchResult;
import com.galtaro.reachsfa.model.SubProduct;
import com.galtaro.reachsfa.model.CompletedVsTarget;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * No path here has a leading slash, so Retrofit appends each one to the base URL's own path, which
 * must end with a slash. A leading slash would replace that path instead.
 */
public interface ReachApi {

    /**
     * For example, accountId 42 gives GET reach/api/v1/accounts/42/communications; the long is
     * written with its plain decimal form.
     */
    @GET("reach/api/v1/accounts/{accountId}/communications")
    Call<List<Communication>> getCommunicationsByAccountId(@Path("accountId") long accountId);

    @GET("reach/api/v1/customers/{customerId}/communications")
    Call<List<Communication>> getCommunicationsByCustomerId(@Path("customerId")long customerId);

    /**
     * The string fills one segment and is percent-encoded, so a slash inside it becomes %2F rather
     * than a new segment. This template has the same shape as getCommunicationById below, and only
     * the value placed in the segment differs.
     */
    @GET("reach/api/v1/communications/{date}")
    Call<List<Communication>> getCommunicationsByDate(@Path("date")String date);

    /**
     * The status is an int in the path, so status 2 gives communications/2/filteredCommunications;
     * getCommunicationCount uses the same segment to return only a count.
     */
    @GET("reach/api/v1/communications/{status}/filteredCommunications")
    Call<List<Communication>> getCommunicationsByStatus(@Path("status")int status);

    @GET("reach/api/v1/communications/opportunity/{opportunityId}")
    Call<List <Communication>> getCommunicationsByOpportunityId(@Path ("opportunityId") long opportunityId);

    @GET("reach/api/v1/communications/{communicationId}")
    Call<Communication> getCommunicationById(@Path("communicationId")long communicationId);

    @GET("reach/api/v1/communications/{status}/counts")
    Call<Long> getCommunicationCount(@Path("status")int status);

    @GET("reach/api/v1/accounts/{accountId}")
    Call<Account> getAccountById(@Path("accountId") long accountId);

    @GET("reach/api/v1/customers/{customerId}")
    Call<Customer> getCustomerById(@Path("customerId")long customerId);

    /**
     * Creates a communication and replies with a Long. putCommunication below sends the same
     * request type to an existing id.
     */
    @POST("reach/api/v1/communications")
    Call<Long> postCommunication(@Body CommunicationRequest request);

    @PUT("reach/api/v1/communications/{id}")
    Call<Long> putCommunication(@Path("id")long id,@Body CommunicationRequest request);

    /**
     * The template name is id while the Java argument is communicationId; only the annotation's
     * name has to match the braces. Success shows only in the HTTP status, since the body is
     * dropped.
     */
    @POST("reach/api/v1/communications/{id}/activities")
    Call<Void> postCommunicationActivityLog(@Path("id") long communicationId,@Body CheckInRequest checkInRequest);

    @GET("reach/api/v1/accounts/{accountId}/cases")
    Call<List<DetailedAccountCase>> getAccountCases(@Path("accountId") long accountId);

    @GET("reach/api/v1/accounts/{accountId}/contacts/{contactId}")
    Call<Contact> getAccountContactById(@Path("accountId")long accountId, @Path("contactId")long contactId);

    @GET("reach/api/v1/communications/getStations")
    Call<String[]> getStations();

    @GET("reach/api/v1/contacts/{contactId}")
    Call<Contact> getContactById(@Path("contactId")long contactId);

    /**
     * Sent as ?phoneNumber=..., which Retrofit URL-encodes, so a leading + becomes %2B. A null
     * argument leaves the parameter out entirely.
     */
    @GET("reach/api/v1/contacts/phoneNumber")
    Call<Address[]> getAddressByPhone(@Query("phoneNumber")String phoneNumber);

    @GET("reach/api/v1/leads")
    Call<LeadSummary[]> searchLeads();

    @GET("reach/api/v1/opportunities/competitors")
    Call<Competitor[]> getCompetitorsPerEntity();

    @GET("reach/api/v1/opportunities/products")
    Call<BaseProduct[]> getProductsPerEntity();

    /**
     * For example, productCode "AB" gives opportunities/subProducts?productCode=AB, while null
     * leaves the bare path.
     */
    @GET("reach/api/v1/opportunities/subProducts")
    Call<SubProduct[]> getSubProductsPerEntity(@Query("productCode") String productCode);

    @GET("reach/api/v1/gcsCases/{caseId}")
    Call<DetailedAccountCase> getAccountCaseById(@Path("caseId")long caseId);

    @GET("reach/api/v1/leads/disqualifyReasons")
    Call<String[]> getDisqualificationReasons();

    @PUT("reach/api/v1/leads/disqualifyLead")
    Call<Long> disqualifyLead(@Body LeadClosure closure);

    @PUT("reach/api/v1/leads/{leadId}/convertToProspect")
    Call<Long> convertLeadToProspect(@Path("leadId")long leadId);

    @GET("reach/api/v1/leads/{leadId}")
    Call<LeadRequest> getLeadById(@Path("leadId")long leadId);

    /**
     * Reads the accounts/Downtraders/ path, trailing slash included, and decodes each element as a
     * ProductInterest; getNotificationsCount reads a separate count path.
     */
    @GET("reach/api/v1/accounts/Downtraders/")
    Call<ProductInterest[]> getNotifications();

    @GET("reach/api/v1/accounts/downtradersCount")
    Call<Long> getNotificationsCount();

    @GET("reach/api/v1/accounts/{notificationId}/AccountNotificationDetails")
    Call<NotificationDetails[]> getNotificationDetails(@Path("notificationId")long notificationId);

    @GET("reach/api/v1/accounts")
    Call<List<Account>> searchAccounts();

    @GET("reach/api/v1/customers")
    Call<List<Customer>> searchCustomers(@Query("customerType") long customerType);

    /**
     * All the years travel as one query value, so any list format inside the string is up to the
     * caller.
     */
    @GET("reach/api/v1/accounts/{accountId}/productions")
    Call<List<AccountProduct>> getAccountProductions(@Path("accountId") long accountId, @Query("years") String years);

    /**
     * The elements are typed Object, so callers must inspect or cast whatever the converter
     * produces for each stage.
     */
    @GET("reach/api/v1/opportunities/stages")
    Call<List<Object>> getStagesPerEntity();

    @POST("reach/api/v1/opportunities")
    Call<RecordReference> postOpportunity(@Body Opportunity opportunity);

    @PUT("reach/api/v1/opportunities/{opportunityId}")
    Call<RecordReference> putOpportunity(@Path("opportunityId")long opportunityId,@Body Opportunity opportunity);

    @GET("reach/api/v1/opportunities ")
    Call<List<OpportunityDetails>> searchOpportunities();

    @GET("reach/api/v1/opportunities/{opportunityId}")
    Call<OpportunityDetails> getOpportunityById(@Path("opportunityId") long opportunityId);

    @POST("reach/api/v1/contacts")
    Call<Long> postContact(@Body ContactRequest contactRequest);

    @PUT("reach/api/v1/contacts/{contactId}")
    Call<Long> putContact(@Path("contactId")long contactId,@Body ContactResponse contactResponse);

    /**
     * Returns a single SearchResult object rather than a list; a null term drops the query
     * parameter.
     */
    @GET("reach/api/v1/customers/search")
    Call<SearchResult> searchAccountsAndProspects(@Query("searchTerm") String searchTerm);

    @GET("reach/api/v1/communications/searchColleagues")
    Call<Colleague[]> searchColleagues(@Query("searchTerm") String searchTerm);

    /**
     * Both action loggers return Void and differ only in path and body type: NotificationRequest
     * here, and ActionRequest in logAccountAction.
     */
    @POST("reach/api/v1/accounts/AccountNotificationActions")
    Call<Void> logNotificationAction(@Body NotificationRequest notificationRequest);

    @POST("reach/api/v1/accounts/accountNotifications")
    Call<Void> logAccountAction(@Body ActionRequest actionRequest);

    @POST("reach/api/v1/customers")
    Call<Long> postCustomer(@Body CustomerUpdate customerUpdate);

    /**
     * gadgetType and year fill path segments, and each map entry becomes an extra query pair.
     * Retrofit rejects a null map, key or value with an exception when the request is created. For
     * example, gadgetType 3 with an empty map gives Dashboards/3/TargetMeasures/ followed by the
     * year, with no query string.
     */
    @GET("reach/api/v1/Dashboards/{gadgetType}/TargetMeasures/{year}")
    Call<SalesTarget[]> getDashboardActualVsTarget(@Path("gadgetType") int gadgetType, @Path("year") int year,
                                                   @QueryMap Map<String, String> filters);

    @GET("reach/api/v1/Dashboards/{gadgetType}/ActivePipelines")
    Call<PipelineStage[]> getDashboardPipeline(@Path("gadgetType") int gadgetType,
                                               @QueryMap Map<String, String> filters);

    @GET("reach/api/v1/Dashboards/{gadgetType}/ClosingRatios")
    Call<ClosingRatio> getDashboardClosingRatio(@Path("gadgetType") int gadgetType,
                                                @QueryMap Map<String, String> filters);

    /**
     * FromDate and ToDate are added before the map's entries. If the filters also hold either key,
     * the query string carries that name twice, because Retrofit does not merge them.
     */
    @GET("reach/api/v1/Dashboards/{gadgetType}/NewVsExistingCustomers")
    Call<DashboardReport> getDashboardNewVsExistingVisits(@Path("gadgetType") int gadgetType,
                                                          @Query("FromDate") String fromDate,
                                                          @Query("ToDate") String toDate,
                                                          @QueryMap Map<String, String> filters);

    @GET("reach/api/v1/Dashboards/{gadgetType}/CustomerVisits")
    Call<CompletionSummary> getDashboardPlannedVsUnplannedVisits(@Path("gadgetType") int gadgetType,
                                                                 @Query("FromDate") String fromDate,
                                                                 @Query("ToDate") String toDate,
                                                                 @QueryMap Map<String, String> filters);

    @GET("reach/api/v1/Dashboards/{gadgetType}/GainedAccountsCount")
    Call<Long> getGainedAccountsCount(@Path("gadgetType") int gadgetType,
                                      @QueryMap Map<String, String> filters);

    @GET("reach/api/v1/Dashboards/{gadgetType}/VisitTargets/{year}")
    Call<CompletedVsTarget[]> getDashboardCompletedVsTarget(@Path("gadgetType") int gadgetType, @Path("year") int year,
                                                      @QueryMap Map<String, String> filters);

    /**
     * Lists teams for an entity code given as a query value; getEmployeesForTeam then takes a
     * numeric teamId in the path instead.
     */
    @GET("reach/api/v1/communications/searchEntityTeams")
    Call<DashboardFilterEntityTeam[]> getTeamsForEntity(@Query("entityCode") String entityCode);

    @GET("reach/api/v1/communications/{teamId}/searchTeamMembers")
    Call<DashboardFilterEntityTeamEmployee[]> getEmployeesForTeam(@Path("teamId")long teamId);

    /**
     * The RequestBody skips the converter and goes out unchanged, with its own content type. The
     * customer and opportunity uploads below work the same way and differ only in path.
     */
    @POST("reach/api/v1/documents/{accountId}/accountDocuments")
    Call<Void> uploadDocumentToAccount(@Path("accountId")long accountId,@Body RequestBody file);

    @POST("reach/api/v1/documents/{customerId}/customerDocuments")
    Call<Void> uploadDocumentToCustomer(@Path("customerId")long customerId,@Body RequestBody file);

    @POST("reach/api/v1/documents/{opportunityId}/opportunityDocuments")
    Call<Void> uploadDocumentToOpportunity(@Path("opportunityId")long opportunityId,@Body RequestBody file);

}
