/*
 * Runs every ReachServices call through one shared execute helper. Each public method asks
 * ReachApi for a fresh Retrofit Call, runs it synchronously on the calling thread and returns the
 * converted body. execute turns HTTP failures, timeouts, I/O failures and other exceptions into
 * the interactor error types, and writes a LogRecord for the HTTP, I/O and other failures.
 * Successful calls are timed and logged only when the method passes a non-null event id; methods
 * that pass null stay silent on success but still log failures.
 */
package com.galtaro.reachsfa.network;

import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.interactor.error.ApiError;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.interactor.error.NoInternetException;
import com.galtaro.reachsfa.interactor.error.TimeoutException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.AccountProduct;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.BaseProduct;
import com.galtaro.reachsfa.model.CheckInRequest;
import com.galtaro.reachsfa.model.ClosingRatio;
import com.galtaro.reachsfa.model.Colleague;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationRequest;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.model.CompletedVsTarget;
import com.galtaro.reachsfa.model.CompletionSummary;
import com.galtaro.reachsfa.model.Competitor;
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
import com.galtaro.reachsfa.model.ActionRequest;
import com.galtaro.reachsfa.network.log.LogRecord;
import com.galtaro.reachsfa.network.log.LogStore;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/*package*/ class ReachApiClient implements ReachServices {

	/**
	 * Source of the Call objects; every request gets a new Call, since a Retrofit Call can be
	 * executed only once.
	 */
	private final ReachApi api;

	/**
	 * Receives a LogRecord for timed successful calls and for HTTP, I/O and unexpected failures;
	 * timeouts are not logged.
	 */
	private final LogStore eventLogger;

	/**
	 * The constructor is package-private, so instances are made inside this package. Neither
	 * argument is checked, and a null logger surfaces as NullPointerException the first time
	 * execute logs.
	 */
	ReachApiClient(ReachApi api, LogStore eventLogger) {
		this.api = api;

		this.eventLogger = eventLogger;
	}

	/**
	 * Runs call synchronously and returns its body, or throws: ApiError for a non-2xx response,
	 * TimeoutException when the I/O is interrupted, NoInternetException for any other IOException,
	 * and InteractorException wrapping anything else. eventId names the timing metric; null skips
	 * both the timing and the success log.
	 */
	private <T> T execute(Call<T> call, String eventId) throws InteractorException {
		try {
			// Blocks until OkHttp returns a response or throws; a Call run here cannot be executed
			// a second time.
			Response<T> response = call.execute();
			// Retrofit treats codes 200 to 299 as successful, so a 204 response lands here with a
			// null body.
			if (response.raw() != null && response.isSuccessful()) {
				if (eventId != null) {
					// Elapsed time is taken from OkHttp's send and receive stamps: sent at 1000 ms
					// and received at 1240 ms gives 240 ms.
					AnalyticsTracker.sendTiming(eventId, response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis());
					// The success record holds "METHOD: url", such as "GET: " followed by the full
					// request URL, and the status code as text, such as "200".
					this.eventLogger.log(new LogRecord(2, 1,
							String.format(Locale.getDefault(), "%s: %s", call.request().method(), call.request().url().toString()),
							String.format(Locale.getDefault(), "%d", response.code())));
				}
				// The body may be null, as for empty responses, so the Void methods below return
				// null on success.
				return response.body();
			} else {
				ApiError error = ApiError.fromResponse(response);
				// The failure record holds "status: message", for example "500: Null body" when
				// the ApiError carries no parsed body.
				this.eventLogger.log(new LogRecord(3, 1,
						String.format(Locale.getDefault(), "%s: %s", call.request().method(), call.request().url().toString()),
						String.format(Locale.getDefault(), "%d: %s", error.getStatus().getCode(), error.getBody() != null ? error.getBody().getMessage() : "Null body")));
				// ApiError is a Throwable but not an Exception, so it passes the handlers below and
				// reaches the caller as it is.
				throw error;
			}
		} catch (InterruptedIOException ignored) {
			// InterruptedIOException is itself an IOException (OkHttp's socket timeouts are one
			// kind), so this handler must stay before the broader one, or timeouts would be
			// reported as lost connectivity; no LogRecord is written here.
			throw new TimeoutException();
		} catch (Exception ex) {
			// Other I/O failures, such as an unknown host or a dropped connection, are treated as
			// loss of network.
			if (ex instanceof IOException) {
				// One analytics event is sent before logging, whatever the eventId; the log detail
				// is the exception's message, which may be null.
				AnalyticsTracker.sendEvent("External", "InternetDisconnectivity", "InternetDisconnectivity");
				this.eventLogger.log(new LogRecord(3, 3,
						String.format(Locale.getDefault(), "%s: %s", call.request().method(), call.request().url().toString()),
						ex.getMessage()));
				throw new NoInternetException();
			} else {
				// Anything else lands here, including runtime exceptions from the timing and
				// success-logging calls above, since they sit inside the same try; the record
				// names the exception class and its localized message.
				this.eventLogger.log(new LogRecord(3, 2,
						ex.getClass().getName(),
						String.format(Locale.getDefault(), "%s: %s", ex.getClass(), ex.getLocalizedMessage())));
				// The original exception is kept as the cause for callers that inspect it.
				throw new InteractorException(ex);
			}
		}
	}

	@Override
	public Long addCommunication(CommunicationRequest request) throws InteractorException {
		// Each public method follows this pattern: build one Call from ReachApi and hand it to
		// execute with its event id. The methods differ only in endpoint, arguments and id.
		return this.execute(this.api.postCommunication(request), "Visit-Scheduling");
	}

	@Override
	public Long addCommunicationRecord(long id, CommunicationRequest request) throws InteractorException {
		// Takes the same request type as addCommunication but goes through the id-specific
		// api.putCommunication call and is timed under its own id.
		return this.execute(this.api.putCommunication(id, request), "Visit-Update");
	}

	@Override
	public List<Communication> getCommunicationsByReference(String code) throws InteractorException {
		return this.execute(this.api.getCommunicationsByDate(code), "Visits-Load");
	}

	@Override
	public List<Communication> getCommunications(long id) throws InteractorException {
		return this.execute(this.api.getCommunicationsByCustomerId(id), "VisitHistory-ProspectCard");
	}

	@Override
	public List<Communication> getCommunicationsByAccount(long id) throws InteractorException {
		return this.execute(this.api.getCommunicationsByAccountId(id), "VisitHistory-AccountCard");
	}

	@Override
	public List<Communication> getPendingCommunications(long id) throws InteractorException {
		// Passes null, so successful loads send no timing and write no success record.
		return this.execute(this.api.getCommunicationsByOpportunityId(id), null);
	}

	@Override
	public Communication getCommunication(long id) throws InteractorException {
		return this.execute(this.api.getCommunicationById(id), "VisitDetails-load");
	}

	@Override
	public Void updateCommunication(long id, CheckInRequest request) throws InteractorException {
		// The result is Void, so execute returns null on success and callers learn only of
		// failure, through exceptions.
		return this.execute(this.api.postCommunicationActivityLog(id, request), "Visit-LogActivity");
	}

	@Override
	public Long addCommunicationQuery(CommunicationStatus status) throws InteractorException {
		// Only the status code is sent. A null status throws NullPointerException before any
		// request is made, and that exception escapes unwrapped because it arises outside execute.
		return this.execute(this.api.getCommunicationCount(status.getStatusCode()), null);
	}

	@Override
	public List<Communication> searchCommunications(CommunicationStatus status) throws InteractorException {
		return this.execute(this.api.getCommunicationsByStatus(status.getStatusCode()), null);
	}

	@Override
	public Account getAccount(long id) throws InteractorException {
		return this.execute(this.api.getAccountById(id), "AccountCard-load");
	}

	@Override
	public List<Account> getAccounts() throws InteractorException {
		return this.execute(this.api.searchAccounts(), "AccountList-load");
	}

	@Override
	public List<AccountProduct> searchAccountSummaries(long id, String code) throws InteractorException {
		return this.execute(this.api.getAccountProductions(id, code), "AccountProductionChart-load");
	}

	@Override
	public List<DetailedAccountCase> getAccountCases(long id) throws InteractorException {
		return this.execute(this.api.getAccountCases(id), "GCSCasesList-Load");
	}

	@Override
	public DetailedAccountCase getAccountCase(long id) throws InteractorException {
		return this.execute(this.api.getAccountCaseById(id), null);
	}

	@Override
	public Contact getContactDetails(long id) throws InteractorException {
		return this.execute(this.api.getContactById(id), "ContactProfile-load");
	}

	@Override
	public Contact getContact(long accountid, long contactId) throws InteractorException {
		// Shares the "ContactProfile-load" id with getContactDetails, so both calls feed one
		// timing metric.
		return this.execute(this.api.getAccountContactById(accountid, contactId), "ContactProfile-load");
	}

	@Override
	public Address[] getAddresses(String phone) throws InteractorException {
		return this.execute(this.api.getAddressByPhone(phone), null);
	}

	@Override
	public Long addContact(ContactRequest request) throws InteractorException {
		return this.execute(this.api.postContact(request), "Add-Contact");
	}

	@Override
	public Long addContactAddress(long id, ContactResponse request) throws InteractorException {
		return this.execute(this.api.putContact(id, request), "Contact-UpdateAddress");
	}

	@Override
	public List<Customer> getCustomers(long userId) throws InteractorException {
		return this.execute(this.api.searchCustomers(userId), "ProspectList-load");
	}

	@Override
	public Customer getCustomer(long id) throws InteractorException {
		return this.execute(this.api.getCustomerById(id), "ProspectCard-load");
	}

	@Override
	public Long addCustomer(CustomerUpdate request) throws InteractorException {
		return this.execute(this.api.postCustomer(request), "Add-Prospect");
	}

	@Override
	public SearchResult getCustomerSearchResult(String term) throws InteractorException {
		return this.execute(this.api.searchAccountsAndProspects(term), "Search-Suitcase");
		}

	@Override
	public List<OpportunityDetails> getProductItems() throws InteractorException {
		return this.execute(this.api.searchOpportunities(), "OpportunityList-load");
	}

	@Override
	public OpportunityDetails getProduct(long id) throws InteractorException {
		return this.execute(this.api.getOpportunityById(id), null);
	}

	@Override
	public RecordReference addProduct(Opportunity request) throws InteractorException {
		return this.execute(this.api.postOpportunity(request), "Add-Opportunity");
	}

	@Override
	public RecordReference updateProduct(long id, Opportunity request) throws InteractorException {
		return this.execute(this.api.putOpportunity(id, request), "Edit-Opportunity");
	}

	@Override
	public BaseProduct[] getBaseProducts() throws InteractorException {
		return this.execute(this.api.getProductsPerEntity(), null);
	}

	@Override
	public SubProduct[] getProductDetails(String id) throws InteractorException {
		return this.execute(this.api.getSubProductsPerEntity(id), null);
	}

	@Override
	public Competitor[] getCompetitors() throws InteractorException {
		return this.execute(this.api.getCompetitorsPerEntity(), null);
	}

	@Override
	public LeadSummary[] getLookupItems() throws InteractorException {
		return this.execute(this.api.searchLeads(), "MyLeadsListLoad");
	}

	@Override
	public LeadRequest getLookupDetails(long id) throws InteractorException {
		return this.execute(this.api.getLeadById(id), "LeadCard-View-MyLeads");
	}

	@Override
	public String[] getLookupNames() throws InteractorException {
		return this.execute(this.api.getDisqualificationReasons(), null);
	}

	@Override
	public Long addItem(LeadClosure request) throws InteractorException {
		return this.execute(this.api.disqualifyLead(request), "Disqualify-Lead");
	}

	@Override
	public Long getLookupCount(long id) throws InteractorException {
		// The Long result is whatever body api.convertLeadToProspect returns, timed under
		// "Convert-LeadToProspect".
		return this.execute(this.api.convertLeadToProspect(id), "Convert-LeadToProspect");
	}

	@Override
	public PipelineStage[] getDashboardFilters(int id, Map<String, String> options) throws InteractorException {
		// The options map goes straight to the api call; this class neither copies nor checks it.
		return this.execute(this.api.getDashboardPipeline(id, options), null);
	}

	@Override
	public ClosingRatio getDashboardSummary(int id, Map<String, String> options) throws InteractorException {
		return this.execute(this.api.getDashboardClosingRatio(id, options), null);
	}

	@Override
	public CompletionSummary getDashboardDetail(int id, String startDate, String endDate,
			Map<String, String> options) throws InteractorException {
		// startDate and endDate are passed through as strings, with no format check in this class.
		return this.execute(this.api.getDashboardPlannedVsUnplannedVisits(id,  startDate,  endDate,  options),
				"AgentDashboard-load-Pipeline");
	}

	@Override
	public DashboardReport getDashboardReport(int id, String startDate, String endDate, Map<String, String> options)
			throws InteractorException {
		return this.execute(this.api.getDashboardNewVsExistingVisits(id,  startDate,  endDate,  options),
				"AgentDashboard-load-Visits");
	}

	@Override
	public SalesTarget[] getDashboardEntries(int id, int cyearIndex, Map<String, String> options)
			throws InteractorException {
		return this.execute(this.api.getDashboardActualVsTarget(id, cyearIndex, options), "AgentDashboard-load-ActualVsTarget");
	}

	@Override
	public CompletedVsTarget[] getDashboardCharts(int id, int cyearIndex, Map<String, String> options)
			throws InteractorException {
		return this.execute(this.api.getDashboardCompletedVsTarget(id, cyearIndex, options),
				"AgentDashboard-load-CompletedVsTarget");
	}

	@Override
	public Long getDashboardCount(int id, Map<String, String> options) throws InteractorException {
		return this.execute(this.api.getGainedAccountsCount(id, options), null);
	}

	@Override
	public Void uploadPhoto(long id, RequestBody body) throws InteractorException {
		// The caller builds the RequestBody; the three upload methods differ only in target
		// endpoint, and none of them is timed.
		return this.execute(this.api.uploadDocumentToOpportunity(id, body), null);
	}

	@Override
	public Void uploadDocument(long id, RequestBody body) throws InteractorException {
		return this.execute(this.api.uploadDocumentToAccount(id, body), null);
	}

	@Override
	public Void uploadSignature(long id, RequestBody body) throws InteractorException {
		return this.execute(this.api.uploadDocumentToCustomer(id, body), null);
	}

	@Override
	public Colleague[] searchColleagues(String name) throws InteractorException {
		return this.execute(this.api.searchColleagues(name), null);
	}

	@Override
	public Long getUnreadCount() throws InteractorException {
		return this.execute(this.api.getNotificationsCount(), null);
	}

	@Override
	public ProductInterest[] getNotifications() throws InteractorException {
		return this.execute(this.api.getNotifications(), null);
	}

	@Override
	public Void sendNotification(NotificationRequest request) throws InteractorException {
		return this.execute(this.api.logNotificationAction(request), null);
	}

	@Override
	public Void registerDevice(ActionRequest request) throws InteractorException {
		// Forwards the ActionRequest to api.logAccountAction and returns null on success.
		return this.execute(this.api.logAccountAction(request), null);
	}

	@Override
	public NotificationDetails[] getNotificationDetails(long notificationId) throws InteractorException {
		return this.execute(this.api.getNotificationDetails(notificationId), null);
	}

	@Override
	public String[] getDashboardNames() throws InteractorException {
		return this.execute(this.api.getStations(), null);
	}

	@Override
	public DashboardFilterEntityTeam[] getDashboardTeams(String entityCode) throws InteractorException {
		return this.execute(this.api.getTeamsForEntity(entityCode), null);
	}

	@Override
	public DashboardFilterEntityTeamEmployee[] getDashboardTeamEmployees(long teamId) throws InteractorException {
		return this.execute(this.api.getEmployeesForTeam(teamId), null);
	}
}
