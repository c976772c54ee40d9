/*
 * Declares the view-side contract of the visit scheduling screen: callbacks through which loaded
 * addresses, attendees, colleagues, reminders, dates and the subject reach the screen, plus
 * navigation requests, save and loading outcomes, progress toggles and opportunity bottom-sheet
 * requests. cloneBy hands back a snapshot of the form as a VisitData, which is either an
 * AccountVisitData or a ProspectVisitData depending on whether the visit targets an account or a
 * prospect. The data classes are plain immutable holders: every field is final and set once in a
 * constructor, and they expose only getters.
 */
package com.galtaro.reachsfa.screen.schedule;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Colleague;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.reminder.ReminderManager;

import java.util.Date;
import java.util.List;

interface ScheduleVisitView extends MvpView {
    /**
     * Returns the current form contents as a VisitData snapshot; callers can tell account visits
     * from prospect visits by the concrete subclass.
     */
    VisitData cloneBy();

    void onAddressLoaded(Address address);

    void updateAttendees(List<Contact> contacts);

    void onAttendeeRemoved();

    void updateColleagues(List<Colleague> colleagues);

    void updateReminder(ReminderManager reminder);

    void updateDatesAndTimes(Date startTime, Date endTime);

    void updateSubject(String subject);

    void navigateToReminderList(ReminderManager reminder);

    void navigateToProspectsList(long prospectId);

    void navigateToAccountsList(long accountId);

    void navigateToAttendees(List<Contact> attendees, List<Contact> customerContacts);

    void onVisitSavedSuccessfully();

    void onVisitSavingFailed(InteractorException ex);

    void hideProgressIndicator();

    void showProgressIndicator();

    void onNoInternetConnection();

    void checkIfCanSave();

    void onProspectSelected(Customer prospect);

    void onAccountSelected(Account account);

    void onNoAccountOrProspectSelected();

    void onDataSourceLoadingError(InteractorException ex);

    void onOpportunityLoadingError(InteractorException ex);

    void onOpportunityAddBottomSheetShouldBeOpenedForProspect(long prospectId);

    void onOpportunityAddBottomSheetShouldBeOpenedForAccount(long accountId);

    void onOpportunityEditBottomSheetShouldBeOpened(long opportunityId, boolean editable);

    void onOpportunityUpdated();

    void onAddressForMapLoaded(String location);

    void onAddressForMapLoadedWithError(ScheduleVisitPresenter.ScheduleVisitError error);

    /**
     * Shared fields of a scheduled visit. Times are held as long values rather than Date. Arrays
     * are stored by reference, so the getters return the same arrays the constructor received, and
     * any change to those arrays is visible through this object.
     */
    abstract class VisitData {
        private final Address address;
        private final long[] attendeeIds;
        private final long visitId;
        private final String subject;
        private final long startTime;
        private final long endTime;
        private final long opportunityId;
        private final String opportunityName;
        private final Colleague[] colleagues;

        /**
         * Takes colleagues as the third argument, while both subclasses take it last, so keep the
         * argument order in mind when forwarding.
         */
        public VisitData(Address address, long[] attendeeIds, Colleague[] colleagues,
                         long visitId, String subject, long startTime, long endTime,
                         long opportunityId, String opportunityName) {
            this.address = address;
            this.attendeeIds = attendeeIds;
            this.colleagues = colleagues;
            this.visitId = visitId;
            this.subject = subject;
            this.startTime = startTime;
            this.endTime = endTime;
            this.opportunityId = opportunityId;
            this.opportunityName = opportunityName;
        }

        public long getVisitId() {
            return visitId;
        }

        public String getSubject() {
            return subject;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public Address getAddress() {
            return address;
        }

        public long[] getAttendeeIds() {
            return attendeeIds;
        }

        public long getOpportunityId() {
            return opportunityId;
        }

        public String getOpportunityName() {
            return opportunityName;
        }

        public Colleague[] getColleagues() {
            return colleagues;
        }
    }

    /**
     * Visit tied to an account; it adds only the account id to the shared fields.
     */
    final class AccountVisitData extends VisitData {

        private final long accountId;

        /**
         * accountId sits between endTime and opportunityId, and all three are long, so
         * swapping them still compiles; check the position when calling.
         */
        public AccountVisitData(Address address, long[] attendeeIds, long visitId, String subject,
                                long startTime, long endTime, long accountId,
                                long opportunityId, String opportunityName, Colleague[] colleagues) {
            super(address, attendeeIds, colleagues, visitId, subject, startTime, endTime, opportunityId, opportunityName);
            this.accountId = accountId;
        }

        public long getAccountId() {
            return accountId;
        }
    }

    /**
     * Same layout as AccountVisitData, with the customer id kept as prospectId instead.
     */
    final class ProspectVisitData extends VisitData {

        private final long prospectId;

        public ProspectVisitData(Address address, long[] attendeeIds, long visitId, String subject,
                                 long startTime, long endTime, long prospectId,
                                 long opportunityId, String opportunityName, Colleague[] colleagues) {
            super(address, attendeeIds, colleagues, visitId, subject, startTime, endTime, opportunityId, opportunityName);
            this.prospectId = prospectId;
        }

        public long getProspectId() {
            return prospectId;
        }
    }
}
