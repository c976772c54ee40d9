/*
 * Small commands that each update one part of a ScheduleVisitModel when execute is called: setting
 * the address, choosing attendee contacts with a fallback to a default customer contact, or
 * resolving attendees from ids. Attendee resolution matches ids against the model's customer
 * contacts, so those must be loaded before the tasks run or no attendees are found.
 */
package com.galtaro.reachsfa.screen.schedule;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.helpers.ContactUtils;

import java.util.ArrayList;

public abstract class ScheduleTask {
    /**
     * Private, so only the nested task classes can extend this.
     */
    private ScheduleTask() {
    }

    public abstract void execute();

    // Replaces the selected contacts with the customer contacts whose ids are listed.
    private static void fillAttendees(ScheduleVisitModel stateManager, long[] attendeeIds) {
        // Starts from a fresh list, so earlier selections are dropped even when no ids match.
        // Results follow the order of attendeeIds: ids [7, 3] checked against customer contacts
        // with ids 3 and 7 give [contact 7, contact 3]. An id listed twice adds its contact twice,
        // and unknown ids are skipped.
        stateManager.setContacts(new ArrayList<Contact>());
        if (stateManager.getCustomerContacts() != null) {
            for (long attendeeId : attendeeIds) {
                for (Contact contact : stateManager.getCustomerContacts()) {
                    if (contact.getId() == attendeeId) {
                        stateManager.getContacts().add(contact);
                    }
                }
            }
        }
    }

    public static class AddressLoadAction extends ScheduleTask {

        private final ScheduleVisitModel state;
        private final Address address;

        public AddressLoadAction(ScheduleVisitModel state, Address address) {
            this.state = state;
            this.address = address;
        }

        @Override
        public void execute() {
            state.setAddress(address);
        }
    }

    public static class ContactLoadAction extends ScheduleTask {

        private final ScheduleVisitModel state;
        private final long[] attendeeIds;

        public ContactLoadAction(ScheduleVisitModel state, long[] attendeeIds) {
            this.state = state;
            this.attendeeIds = attendeeIds;
        }

        @Override
        public void execute() {
            state.getContacts().clear();
            if (attendeeIds != null) {
                fillAttendees(state, attendeeIds);
                // The first resolved attendee supplies the visit address; with no match the
                // address is left unchanged.
                if (state.getContacts().size() > 0) {
                    state.setAddress(state.getContacts().get(0).getAddress());
                }
            } else if (state.getVisit() != null) {
                // Without explicit attendees, fall back to a default contact of the customer
                Contact contact = ContactUtils.findBillingContact(state.getCustomerContacts());
                if (contact != null) {
                    state.getContacts().add(contact);
                    state.setAddress(contact.getAddress());
                }
            } else if (state.getCustomer() != null) {
                Contact contact = ContactUtils.findPrimaryContact(state.getCustomerContacts());
                if (contact != null) {
                    state.getContacts().add(contact);
                    state.setAddress(contact.getAddress());
                }
            }
        }
    }

    public static class AttendeesByIdsAction extends ScheduleTask {

        private final ScheduleVisitModel state;
        private final long[] attendeeIds;

        public AttendeesByIdsAction(ScheduleVisitModel state, long[] attendeeIds) {
            this.state = state;
            this.attendeeIds = attendeeIds;
        }

        @Override
        public void execute() {
            fillAttendees(state, attendeeIds);
        }
    }
}
