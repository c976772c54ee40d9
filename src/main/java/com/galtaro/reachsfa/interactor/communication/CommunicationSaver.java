/*
 * Copies one communication into a calendar event through CalendarHelper: subject, a note,
 * coordinates, the default time zone and the from/to dates. A reminder and one view per contact
 * are attached only when the helper returns a positive event id.
 */
package com.galtaro.reachsfa.interactor.communication;

import com.galtaro.reachsfa.calendar.CalendarHelper;
import com.galtaro.reachsfa.model2.ScheduleEntry;
import com.galtaro.reachsfa.model2.ViewConfig;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Contact;

import java.util.Locale;
import java.util.TimeZone;

class CommunicationSaver {

    /**
     * notificationMinutes goes to the reminder unchanged; calendarId selects the calendar that
     * receives the event.
     */
    static void saveCommunication(Communication communication, CalendarHelper helper, int notificationMinutes, long calendarId) {
        Address address = communication.getAddress();
        // The place is stored as the event's time zone, which the calendar takes as a zone id.
        String place = TimeZone.getDefault().getID();
        // Latitude and longitude keep a decimal point in every locale, since a comma separates
        // them; with no address the code is empty.
        String geoCode = address != null ? String.format(Locale.US, "%f,%f", address.getLatitude(), address.getLongitude()) : "";
        ScheduleEntry newCommunication = new ScheduleEntry();
        newCommunication.setName(communication.getSubject());
        // The note has two lines: the customer's name, then a reference built from the
        // communication id. The customer must be non-null here.
        newCommunication.setNote(String.format(Locale.getDefault(), "%s\n%s", communication.getCustomer().getName(), String.format(Locale.getDefault(), "http://app.example/communications/%d", communication.getId())));
        newCommunication.setCode(geoCode);
        newCommunication.setPlace(place);
        newCommunication.setStartDate(communication.getDateFrom());
        newCommunication.setEndDate(communication.getDateTo());

        long entryId = helper.addEvent(calendarId, newCommunication);
        // A zero or negative id is treated as failure: no reminder or views are added and nothing
        // signals it to the caller.
        if (entryId > 0) {
            helper.addReminder(entryId, notificationMinutes);

            Contact[] contacts = communication.getContacts();
            // A null or empty contact array adds the event and reminder but no views.
            if (contacts != null && contacts.length > 0) {
                for (Contact contact : contacts) {
                    ViewConfig config = new ViewConfig();
                    config.setTitle(contact.getTitle());
                    config.setSubtitle(contact.getEmailAddress());
                    helper.addView(entryId, config);
                }
            }
        }
    }

}
