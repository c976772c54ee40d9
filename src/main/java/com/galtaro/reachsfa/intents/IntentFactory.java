package com.galtaro.reachsfa.intents;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.Settings;

import com.galtaro.reachsfa.interactor.notification.NotificationDetailsResult;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Colleague;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Competitor;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.DashboardFilter;
import com.galtaro.reachsfa.model.DashboardFilterEntity;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeam;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeamEmployee;
import com.galtaro.reachsfa.model.LeadProduct;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.model.OpportunityProduct;
import com.galtaro.reachsfa.model.Product;
import com.galtaro.reachsfa.model.ProductInterest;
import com.galtaro.reachsfa.model.TimelineEvent;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.screen.account_details.AccountCardActivity;
import com.galtaro.reachsfa.screen.account_details.tab.info.gcs.GCSCasesActivity;
import com.galtaro.reachsfa.screen.account_details.tab.info.gcs.details.GCSCaseDetailsActivity;
import com.galtaro.reachsfa.screen.account_details.tab.info.visits.VisitType;
import com.galtaro.reachsfa.screen.account_details.tab.info.visits.VisitsHistoryActivity;
import com.galtaro.reachsfa.screen.account_details.tab.products.charts.ProductionChartsActivity;
import com.galtaro.reachsfa.screen.account_details.tab.products.product_details.ProductDetailsActivity;
import com.galtaro.reachsfa.screen.address_map.AddressSearchMapActivity;
import com.galtaro.reachsfa.screen.address_search.AddressSearchActivity;
import com.galtaro.reachsfa.screen.address_update.AddressUpdateActivity;
import com.galtaro.reachsfa.screen.attendee.AttendeeListActivity;
import com.galtaro.reachsfa.screen.contact.ContactDetailsActivity;
import com.galtaro.reachsfa.screen.contact.location.ContactLocationActivity;
import com.galtaro.reachsfa.screen.contact.new_contact.contact_type.ContactTypesActivity;
import com.galtaro.reachsfa.screen.dashboard.filter.FilterDashboardActivity;
import com.galtaro.reachsfa.screen.dashboard.filter.employee.SelectEmployeeActivity;
import com.galtaro.reachsfa.screen.dashboard.filter.entity.SelectEntityActivity;
import com.galtaro.reachsfa.screen.dashboard.filter.team.SelectTeamActivity;
import com.galtaro.reachsfa.screen.email.ComposeEmailActivity;
import com.galtaro.reachsfa.screen.event.EventDetailsActivity;
import com.galtaro.reachsfa.screen.leads.details.LeadDetailsActivity;
import com.galtaro.reachsfa.screen.leads.details.disqualify.DisqualifyLeadActivity;
import com.galtaro.reachsfa.screen.leads.details.products.LeadProductsActivity;
import com.galtaro.reachsfa.screen.login.LoginActivity;
import com.galtaro.reachsfa.screen.main.MainActivity;
import com.galtaro.reachsfa.screen.mapper.marked.MarkedPlacesActivity;
import com.galtaro.reachsfa.screen.mapper.marked.details.MarkDetailsActivity;
import com.galtaro.reachsfa.screen.mapper.marked.new_mark.NewMarkedPlaceActivity;
import com.galtaro.reachsfa.screen.mapper.whats_here.WhatIsHereActivity;
import com.galtaro.reachsfa.screen.mapper.whats_here.WhatIsHereItem;
import com.galtaro.reachsfa.screen.mapper.whats_here.account.AccountExpandedActivity;
import com.galtaro.reachsfa.screen.mapper.whats_here.prospect.ProspectExpandedActivity;
import com.galtaro.reachsfa.screen.onboarding.BoardingActivity;
import com.galtaro.reachsfa.screen.permission.PermissionsActivity;
import com.galtaro.reachsfa.screen.pipeline.filter.PipelineFiltersActivity;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.NewOpportunityActivity;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.competitors.EditCompetitorsActivity;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.products.ProductsActivity;
import com.galtaro.reachsfa.screen.pipeline.opportunity_card.OpportunityCardActivity;
import com.galtaro.reachsfa.screen.pipeline.opportunity_card.competitors.CompetitorsActivity;
import com.galtaro.reachsfa.screen.pipeline.selector.OpportunitySelectActivity;
import com.galtaro.reachsfa.screen.relatedto.RelatedToActivity;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.galtaro.reachsfa.screen.reminder.EventReminderSelectActivity;
import com.galtaro.reachsfa.screen.reminder.ReminderManager;
import com.galtaro.reachsfa.screen.reminders.RemindersActivity;
import com.galtaro.reachsfa.screen.reminders.details.ReminderDetailsActivity;
import com.galtaro.reachsfa.screen.reminders.edit.AddEditReminderActivity;
import com.galtaro.reachsfa.screen.reminders.edit.end.EndRepeatActivity;
import com.galtaro.reachsfa.screen.reminders.edit.location.ReminderLocationActivity;
import com.galtaro.reachsfa.screen.reminders.edit.repeat.RepeatSelectActivity;
import com.galtaro.reachsfa.screen.scanner.DocumentScannerActivity;
import com.galtaro.reachsfa.screen.schedule.ScheduleVisitActivity;
import com.galtaro.reachsfa.screen.schedule.colleague.ColleaguesActivity;
import com.galtaro.reachsfa.screen.search.account_prospect.MyAccountsProspectsActivity;
import com.galtaro.reachsfa.screen.search.new_prospect.NewProspectActivity;
import com.galtaro.reachsfa.screen.search.prospect_details.ProspectCardActivity;
import com.galtaro.reachsfa.screen.visit_details.VisitDetailsActivity;
import java.util.ArrayList;
import java.util.Date;

/**
 * Builds every intent the app starts. Each intent carries the extras, under the keys, that its
 * target activity reads.
 */
public class IntentFactory {

    private static final String APP_PACKAGE = "com.galtaro.reachsfa";
    private static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";

    // Values of ScheduleVisitPresenter.VisitType, read by ScheduleVisitActivity as ordinals.
    private static final int SCHEDULE_MODE_CLONE_ACCOUNT = 1;
    private static final int SCHEDULE_MODE_CLONE_PROSPECT = 2;

    //region Start-up

    /**
     * Also started from the application context on logout, so it opens a new task and clears the
     * screens of the old one: only the login remains.
     */
    public static Intent createLoginIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static Intent createPermissionsIntent(Context context) {
        return new Intent(context, PermissionsActivity.class);
    }

    public static Intent createBoardingIntent(Context context) {
        return new Intent(context, BoardingActivity.class);
    }

    public static Intent createMainIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static Intent createAppSettingsIntent() {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", APP_PACKAGE, null));
    }

    //endregion

    //region Outside apps

    public static Intent createDialIntent(String phone) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }

    /**
     * Turn-by-turn navigation in Google Maps; callers use it only when that app is installed.
     */
    public static Intent createNavigationIntent(double latitude, double longitude) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("google.navigation:q=" + latitude + "," + longitude));
        intent.setPackage(GOOGLE_MAPS_PACKAGE);
        return intent;
    }

    public static Intent createGeoIntent(double latitude, double longitude) {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude));
    }

    public static Intent createViewUrlIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static Intent createCalendarEventIntent(long eventId) {
        return new Intent(Intent.ACTION_VIEW,
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId));
    }

    //endregion

    //region Visits

    public static Intent createVisitDetailsIntent(Context context, long visitId) {
        Intent intent = new Intent(context, VisitDetailsActivity.class);
        intent.putExtra(VisitDetailsActivity.ARG_VISIT_ID, visitId);
        return intent;
    }

    public static Intent createAccountVisitsHistoryIntent(Context context, long accountId) {
        Intent intent = new Intent(context, VisitsHistoryActivity.class);
        intent.putExtra(VisitsHistoryActivity.ARG_TYPE, VisitType.ACCOUNT.getValue());
        intent.putExtra(VisitsHistoryActivity.ARG_ID, accountId);
        return intent;
    }

    public static Intent createOpportunityVisitsHistoryIntent(Context context, long opportunityId) {
        Intent intent = new Intent(context, VisitsHistoryActivity.class);
        intent.putExtra(VisitsHistoryActivity.ARG_TYPE, VisitType.OPPORTUNITY.getValue());
        intent.putExtra(VisitsHistoryActivity.ARG_ID, opportunityId);
        return intent;
    }

    public static Intent createScheduleVisitIntent(Context context, Date pivotDate) {
        Intent intent = new Intent(context, ScheduleVisitActivity.class);
        if (pivotDate != null) {
            intent.putExtra(ScheduleVisitActivity.ARG_PIVOT_DATE, pivotDate.getTime());
        }
        return intent;
    }

    /**
     * A visit to the account with its billing contact as the attendee, at that contact's address.
     */
    public static Intent createVisitForContactsIntent(Context context, Account account, Contact[] contacts) {
        Intent intent = new Intent(context, ScheduleVisitActivity.class);
        intent.putExtra(ScheduleVisitActivity.ARG_MODE, SCHEDULE_MODE_CLONE_ACCOUNT);
        intent.putExtra(ScheduleVisitActivity.ARG_ACCOUNT_OR_PROSPECT_ID, account.getAccountId());
        putContact(intent, contacts != null ? ContactUtils.findBillingContact(contacts) : null);
        return intent;
    }

    /**
     * A visit to the prospect with its primary contact as the attendee, at that contact's address.
     */
    public static Intent createProspectVisitIntent(Context context, Customer customer) {
        Intent intent = new Intent(context, ScheduleVisitActivity.class);
        intent.putExtra(ScheduleVisitActivity.ARG_MODE, SCHEDULE_MODE_CLONE_PROSPECT);
        intent.putExtra(ScheduleVisitActivity.ARG_ACCOUNT_OR_PROSPECT_ID, customer.getId());
        putContact(intent, customer.getContacts() != null
                ? ContactUtils.findPrimaryContact(customer.getContacts()) : null);
        return intent;
    }

    public static Intent createVisitForNotificationIntent(Context context, ProductInterest productInterest,
                                                          Account account, Contact[] contacts) {
        Intent intent = createVisitForContactsIntent(context, account, contacts);
        intent.putExtra(ScheduleVisitActivity.ARG_NOTIFICATION_ID, productInterest.getId());
        return intent;
    }

    public static Intent createCloneOpportunityVisitIntent(Context context, OpportunityDetails opportunity) {
        Intent intent = new Intent(context, ScheduleVisitActivity.class);
        if (opportunity.getAccount() != null) {
            intent.putExtra(ScheduleVisitActivity.ARG_MODE, SCHEDULE_MODE_CLONE_ACCOUNT);
            intent.putExtra(ScheduleVisitActivity.ARG_ACCOUNT_OR_PROSPECT_ID, opportunity.getAccount().getAccountId());
        } else if (opportunity.getCustomer() != null) {
            intent.putExtra(ScheduleVisitActivity.ARG_MODE, SCHEDULE_MODE_CLONE_PROSPECT);
            intent.putExtra(ScheduleVisitActivity.ARG_ACCOUNT_OR_PROSPECT_ID, opportunity.getCustomer().getId());
        }
        putContact(intent, opportunity.getContact());
        intent.putExtra(ScheduleVisitActivity.ARG_VISIT_OPPORTUNITY_ID, opportunity.getId());
        intent.putExtra(ScheduleVisitActivity.ARG_VISIT_OPPORTUNITY_NAME, opportunity.getTitle());
        return intent;
    }

    private static void putContact(Intent intent, Contact contact) {
        if (contact != null) {
            intent.putExtra(ScheduleVisitActivity.ARG_CONTACT_IDS, new long[]{contact.getId()});
            intent.putExtra(ScheduleVisitActivity.ARG_ADDRESS, contact.getAddress());
        }
    }

    public static Intent createAttendeeListIntent(Context context, ArrayList<Contact> parties, long[] selectedIds) {
        Intent intent = new Intent(context, AttendeeListActivity.class);
        intent.putParcelableArrayListExtra(AttendeeListActivity.ARG_ATTENDEES, parties);
        intent.putExtra(AttendeeListActivity.ARG_SELECTED_IDS, selectedIds);
        return intent;
    }

    public static Intent createSingleAttendeeSelectionIntent(Context context, long[] selectedIds,
                                                             RelatedToType type, long id,
                                                             boolean singleSelect) {
        Intent intent = new Intent(context, AttendeeListActivity.class);
        intent.putExtra(type == RelatedToType.ACCOUNT
                ? AttendeeListActivity.ARG_ACCOUNT_ID : AttendeeListActivity.ARG_CUSTOMER_ID, id);
        intent.putExtra(AttendeeListActivity.ARG_SELECTED_IDS, selectedIds);
        intent.putExtra(AttendeeListActivity.ARG_SINGLE_SELECT, singleSelect);
        return intent;
    }

    public static Intent createColleaguesIntent(Context context, ArrayList<Colleague> colleagues) {
        Intent intent = new Intent(context, ColleaguesActivity.class);
        intent.putParcelableArrayListExtra(ColleaguesActivity.ARG_COLLEAGUES, colleagues);
        return intent;
    }

    public static Intent createRelatedToIntent(Context context, RelatedToType type, long relatedToId) {
        Intent intent = new Intent(context, RelatedToActivity.class);
        intent.putExtra(RelatedToActivity.ARG_RELATED_TO_TYPE, type.getValue());
        intent.putExtra(RelatedToActivity.ARG_RELATED_TO_ID, relatedToId);
        return intent;
    }

    public static Intent createEventReminderSelectIntent(Context context, ReminderManager reminder) {
        Intent intent = new Intent(context, EventReminderSelectActivity.class);
        if (reminder != null) {
            intent.putExtra(EventReminderSelectActivity.ARG_REMINDER_VALUE, reminder.getValue());
        }
        return intent;
    }

    public static Intent createEventDetailsIntent(Context context, TimelineEvent event) {
        Intent intent = new Intent(context, EventDetailsActivity.class);
        intent.putExtra(EventDetailsActivity.ARG_EVENT, event);
        return intent;
    }

    //endregion

    //region Accounts, prospects, contacts

    public static Intent createAccountCardIntent(Context context, long accountId) {
        Intent intent = new Intent(context, AccountCardActivity.class);
        intent.putExtra(AccountCardActivity.ARG_ACCOUNT_ID, accountId);
        return intent;
    }

    public static Intent createProspectCardIntent(Context context, long prospectId) {
        Intent intent = new Intent(context, ProspectCardActivity.class);
        intent.putExtra(ProspectCardActivity.ARG_PROSPECT_ID, prospectId);
        return intent;
    }

    public static Intent createNewProspectIntent(Context context) {
        return new Intent(context, NewProspectActivity.class);
    }

    public static Intent createMyAccountsProspectsIntent(Context context, RelatedToType type) {
        Intent intent = new Intent(context, MyAccountsProspectsActivity.class);
        intent.putExtra(MyAccountsProspectsActivity.ARG_TYPE, type.getValue());
        return intent;
    }

    public static Intent createContactDetailsByAccountIntent(Context context, long accountId, long contactId,
                                                             boolean isAccountContact) {
        Intent intent = new Intent(context, ContactDetailsActivity.class);
        intent.putExtra(ContactDetailsActivity.ARG_ACCOUNT_ID, accountId);
        intent.putExtra(ContactDetailsActivity.ARG_CONTACT_ID, contactId);
        intent.putExtra(ContactDetailsActivity.ARG_IS_ACCOUNT_CONTACT, isAccountContact);
        return intent;
    }

    public static Intent createContactDetailsIntent(Context context, Contact contact) {
        Intent intent = new Intent(context, ContactDetailsActivity.class);
        intent.putExtra(ContactDetailsActivity.ARG_CONTACT, contact);
        return intent;
    }

    public static Intent createContactLocationIntent(Context context, Contact contact) {
        Intent intent = new Intent(context, ContactLocationActivity.class);
        intent.putExtra(ContactLocationActivity.ARG_CONTACT, contact);
        return intent;
    }

    public static Intent createContactTypesIntent(Context context, int[] selectedContactTypes) {
        Intent intent = new Intent(context, ContactTypesActivity.class);
        intent.putExtra(ContactTypesActivity.ARG_SELECTED_CONTACT_TYPES, selectedContactTypes);
        return intent;
    }

    public static Intent createProductionChartsIntent(Context context, long accountId) {
        Intent intent = new Intent(context, ProductionChartsActivity.class);
        intent.putExtra(ProductionChartsActivity.ARG_ACCOUNT_ID, accountId);
        return intent;
    }

    public static Intent createProductDetailsIntent(Context context, Product product,
                                                    NotificationDetailsResult details) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra(ProductDetailsActivity.ARG_PRODUCT, product);
        intent.putExtra(ProductDetailsActivity.ARG_NOTIFICATION_DETAILS, details);
        return intent;
    }

    public static Intent createGcsCasesIntent(Context context, long accountId) {
        Intent intent = new Intent(context, GCSCasesActivity.class);
        intent.putExtra(GCSCasesActivity.ARG_ACCOUNT_ID, accountId);
        return intent;
    }

    public static Intent createGcsCaseDetailsIntent(Context context, long caseId) {
        Intent intent = new Intent(context, GCSCaseDetailsActivity.class);
        intent.putExtra(GCSCaseDetailsActivity.ARG_CASE, caseId);
        return intent;
    }

    //endregion

    //region Addresses and map

    public static Intent createAddressUpdateIntent(Context context, Address address, boolean enableMarks) {
        Intent intent = new Intent(context, AddressUpdateActivity.class);
        intent.putExtra(AddressUpdateActivity.ARG_ADDRESS, address);
        intent.putExtra(AddressUpdateActivity.ARG_ENABLE_MARKS, enableMarks);
        return intent;
    }

    public static Intent createAddressSearchIntent(Context context, String query) {
        Intent intent = new Intent(context, AddressSearchActivity.class);
        intent.putExtra(AddressSearchActivity.ARG_QUERY, query);
        return intent;
    }

    public static Intent createAddressSearchMapIntent(Context context, Address address) {
        Intent intent = new Intent(context, AddressSearchMapActivity.class);
        intent.putExtra(AddressSearchMapActivity.ARG_ADDRESS, address);
        return intent;
    }

    public static Intent createAddressMapIntent(Context context) {
        return new Intent(context, AddressSearchMapActivity.class);
    }

    public static Intent createMarkedPlacesIntent(Context context) {
        return new Intent(context, MarkedPlacesActivity.class);
    }

    public static Intent createNewMarkedPlaceIntent(Context context) {
        return new Intent(context, NewMarkedPlaceActivity.class);
    }

    public static Intent createMarkedPlaceEditIntent(Context context, MarkedPlace place) {
        Intent intent = new Intent(context, NewMarkedPlaceActivity.class);
        intent.putExtra(NewMarkedPlaceActivity.ARG_MARKED_PLACE, place);
        return intent;
    }

    public static Intent createMarkedPlaceFromAddressIntent(Context context, Address address) {
        Intent intent = new Intent(context, NewMarkedPlaceActivity.class);
        intent.putExtra(NewMarkedPlaceActivity.ARG_ADDRESS, address);
        return intent;
    }

    public static Intent createMarkDetailsIntent(Context context, MarkedPlace place) {
        Intent intent = new Intent(context, MarkDetailsActivity.class);
        intent.putExtra(MarkDetailsActivity.ARG_MARK, place);
        return intent;
    }

    public static Intent createWhatIsHereIntent(Context context, ArrayList<WhatIsHereItem> items,
                                                ArrayList<Communication> visits,
                                                ArrayList<MarkedPlace> markedPlaces) {
        Intent intent = new Intent(context, WhatIsHereActivity.class);
        intent.putParcelableArrayListExtra(WhatIsHereActivity.ARG_ITEMS, items);
        intent.putParcelableArrayListExtra(WhatIsHereActivity.ARG_VISITS, visits);
        intent.putParcelableArrayListExtra(WhatIsHereActivity.ARG_MARKED_PLACES, markedPlaces);
        return intent;
    }

    public static Intent createAccountExpandedIntent(Context context, long accountId) {
        Intent intent = new Intent(context, AccountExpandedActivity.class);
        intent.putExtra(AccountExpandedActivity.ARG_ACCOUNT_ID, accountId);
        return intent;
    }

    public static Intent createProspectExpandedIntent(Context context, long prospectId) {
        Intent intent = new Intent(context, ProspectExpandedActivity.class);
        intent.putExtra(ProspectExpandedActivity.ARG_PROSPECT_ID, prospectId);
        return intent;
    }

    //endregion

    //region Pipeline and documents

    public static Intent createOpportunityCardIntent(Context context, long opportunityId) {
        Intent intent = new Intent(context, OpportunityCardActivity.class);
        intent.putExtra(OpportunityCardActivity.ARG_OPPORTUNITY_CARD, opportunityId);
        return intent;
    }

    public static Intent createNewOpportunityIntent(Context context) {
        return new Intent(context, NewOpportunityActivity.class);
    }

    public static Intent createNewOpportunityFromRelatedIntent(Context context, RelatedToType relatedTo,
                                                               long accountId, long communicationId) {
        Intent intent = new Intent(context, NewOpportunityActivity.class);
        intent.putExtra(NewOpportunityActivity.ARG_RELATED_TO, relatedTo.getValue());
        intent.putExtra(NewOpportunityActivity.ARG_ACCOUNT_ID, accountId);
        intent.putExtra(NewOpportunityActivity.ARG_COMMUNICATION_ID, communicationId);
        return intent;
    }

    public static Intent createOpportunityEditIntent(Context context, long opportunityId, long communicationId) {
        Intent intent = new Intent(context, NewOpportunityActivity.class);
        intent.putExtra(NewOpportunityActivity.ARG_OPPORTUNITY_ID, opportunityId);
        intent.putExtra(NewOpportunityActivity.ARG_COMMUNICATION_ID, communicationId);
        return intent;
    }

    public static Intent createOpportunitySelectIntent(Context context, RelatedToType visitType,
                                                       long accountOrProspectId, long communicationId) {
        Intent intent = new Intent(context, OpportunitySelectActivity.class);
        intent.putExtra(OpportunitySelectActivity.ARG_VISIT_TYPE, visitType.getValue());
        intent.putExtra(OpportunitySelectActivity.ARG_ACCOUNT_OR_PROSPECT_ID, accountOrProspectId);
        intent.putExtra(OpportunitySelectActivity.ARG_COMMUNICATION_ID, communicationId);
        return intent;
    }

    public static Intent createEditCompetitorsIntent(Context context, Competitor[] competitors,
                                                     String selectedCompetitorsIds) {
        Intent intent = new Intent(context, EditCompetitorsActivity.class);
        intent.putExtra(EditCompetitorsActivity.ARG_COMPETITORS, competitors);
        intent.putExtra(EditCompetitorsActivity.ARG_SELECTED_COMPETITORS, selectedCompetitorsIds);
        return intent;
    }

    public static Intent createCompetitorsIntent(Context context, String competitors) {
        Intent intent = new Intent(context, CompetitorsActivity.class);
        intent.putExtra(CompetitorsActivity.ARG_COMPETITORS, competitors);
        return intent;
    }

    public static Intent createProductsIntent(Context context, ArrayList<OpportunityProduct> products,
                                              boolean editable) {
        Intent intent = new Intent(context, ProductsActivity.class);
        intent.putParcelableArrayListExtra(ProductsActivity.ARG_PRODUCTS, products);
        intent.putExtra(ProductsActivity.ARG_EDITABLE, editable);
        return intent;
    }

    public static Intent createPipelineFiltersIntent(Context context) {
        return new Intent(context, PipelineFiltersActivity.class);
    }

    /**
     * The type selects the upload: 1 account, 2 prospect, 3 opportunity documents.
     */
    public static Intent createDocumentScannerIntent(Context context, int type, long id) {
        Intent intent = new Intent(context, DocumentScannerActivity.class);
        intent.putExtra(DocumentScannerActivity.ARG_TYPE, type);
        intent.putExtra(DocumentScannerActivity.ARG_ID, id);
        return intent;
    }

    //endregion

    //region Reminders

    public static Intent createAddReminderIntent(Context context, Reminder.ReferenceType referencedTo,
                                                 long referencedObjectId, String predefinedTitle) {
        Intent intent = new Intent(context, AddEditReminderActivity.class);
        intent.putExtra(AddEditReminderActivity.ARG_REFERENCED_TO, referencedTo.getCode());
        intent.putExtra(AddEditReminderActivity.ARG_REFERENCED_OBJECT_ID, referencedObjectId);
        intent.putExtra(AddEditReminderActivity.ARG_PREDEFINED_TITLE, predefinedTitle);
        return intent;
    }

    public static Intent createEditReminderIntent(Context context, long reminderId) {
        Intent intent = new Intent(context, AddEditReminderActivity.class);
        intent.putExtra(AddEditReminderActivity.ARG_REMINDER_ID, reminderId);
        return intent;
    }

    public static Intent createRemindersIntent(Context context) {
        return new Intent(context, RemindersActivity.class);
    }

    public static Intent createReminderDetailsIntent(Context context, long reminderId) {
        Intent intent = new Intent(context, ReminderDetailsActivity.class);
        intent.putExtra(ReminderDetailsActivity.ARG_REMINDER_ID, reminderId);
        return intent;
    }

    public static Intent createRepeatSelectIntent(Context context, Reminder.RepeatType repeatType) {
        Intent intent = new Intent(context, RepeatSelectActivity.class);
        intent.putExtra(RepeatSelectActivity.ARG_REPEAT, repeatType.getCode());
        return intent;
    }

    public static Intent createEndRepeatIntent(Context context, long endRepeatTime) {
        Intent intent = new Intent(context, EndRepeatActivity.class);
        intent.putExtra(EndRepeatActivity.ARG_TIME, endRepeatTime);
        return intent;
    }

    public static Intent createReminderLocationIntent(Context context, Address address, long radius,
                                                      boolean remindWhenLeave) {
        Intent intent = new Intent(context, ReminderLocationActivity.class);
        intent.putExtra(ReminderLocationActivity.ARG_ADDRESS, address);
        intent.putExtra(ReminderLocationActivity.ARG_RADIUS, radius);
        intent.putExtra(ReminderLocationActivity.ARG_REMIND_WHEN_LEAVE, remindWhenLeave);
        return intent;
    }

    //endregion

    //region Dashboards

    public static Intent createFilterDashboardIntent(Context context, DashboardFilter filter,
                                                     DashboardFilterEntity[] entities) {
        Intent intent = new Intent(context, FilterDashboardActivity.class);
        intent.putExtra(FilterDashboardActivity.ARG_FILTER, filter);
        intent.putExtra(FilterDashboardActivity.ARG_ENTITIES, entities);
        return intent;
    }

    public static Intent createSelectEntityIntent(Context context, DashboardFilterEntity[] entities,
                                                  DashboardFilterEntity checked) {
        Intent intent = new Intent(context, SelectEntityActivity.class);
        intent.putExtra(SelectEntityActivity.ARG_ENTITIES, entities);
        intent.putExtra(SelectEntityActivity.ARG_FILTER, checked);
        return intent;
    }

    public static Intent createSelectTeamIntent(Context context, DashboardFilterEntityTeam[] teams,
                                                DashboardFilterEntityTeam checked) {
        Intent intent = new Intent(context, SelectTeamActivity.class);
        intent.putExtra(SelectTeamActivity.ARG_TEAMS, teams);
        intent.putExtra(SelectTeamActivity.ARG_FILTER, checked);
        return intent;
    }

    public static Intent createSelectEmployeeIntent(Context context, DashboardFilterEntityTeamEmployee[] employees,
                                                    DashboardFilterEntityTeamEmployee checked) {
        Intent intent = new Intent(context, SelectEmployeeActivity.class);
        intent.putExtra(SelectEmployeeActivity.ARG_EMPLOYEES, employees);
        intent.putExtra(SelectEmployeeActivity.ARG_FILTER, checked);
        return intent;
    }

    //endregion

    //region Leads

    public static Intent createLeadDetailsIntent(Context context, long leadId) {
        Intent intent = new Intent(context, LeadDetailsActivity.class);
        intent.putExtra(LeadDetailsActivity.ARG_LEAD_ID, leadId);
        return intent;
    }

    public static Intent createDisqualifyLeadIntent(Context context, long leadId, String[] reasons) {
        Intent intent = new Intent(context, DisqualifyLeadActivity.class);
        intent.putExtra(DisqualifyLeadActivity.ARG_LEAD_ID, leadId);
        intent.putExtra(DisqualifyLeadActivity.ARG_DISQUALIFICATION_REASONS, reasons);
        return intent;
    }

    public static Intent createLeadProductsIntent(Context context, LeadProduct[] products) {
        Intent intent = new Intent(context, LeadProductsActivity.class);
        intent.putExtra(LeadProductsActivity.ARG_PRODUCTS, products);
        return intent;
    }

    //endregion

    //region Email

    /**
     * The "to" contacts are pre-filled; the other contacts are offered for completion.
     */
    public static Intent createComposeEmailIntent(Activity activity, String sender, Contact[] to, Contact[] contacts) {
        Intent intent = new Intent(activity, ComposeEmailActivity.class);
        intent.putExtra(ComposeEmailActivity.ARG_SENDER, sender);
        intent.putExtra(ComposeEmailActivity.ARG_TO_PARTICIPANTS, to);
        intent.putExtra(ComposeEmailActivity.ARG_CONTACTS, contacts);
        return intent;
    }

    //endregion
}
