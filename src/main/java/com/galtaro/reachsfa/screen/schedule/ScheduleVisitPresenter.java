/*
 * Declares how a schedule-visit screen drives its presenter. Setters feed form values such as
 * attendees, dates, address, opportunity and reminder, and click handlers trigger navigation.
 * save, canSave and the getters expose the form, and two nested enums list the map-address error
 * kinds and the ways a visit form can start.
 */
package com.galtaro.reachsfa.screen.schedule;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Colleague;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.Presenter;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.galtaro.reachsfa.screen.reminder.ReminderManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface ScheduleVisitPresenter extends Presenter<ScheduleVisitView> {

  void removeAttendee(long id);

  void setAttendeeIds(long[] ids);

  void setPivotDate(long dateMillis);

  void setOpportunity(long id, String name);

  void setAddress(Address address);

  void setRelatedTo(RelatedToType relatedToType, long id);

  void setReminder(ReminderManager reminderManager);

  void setSubject(String subject);

  void setColleagues(ArrayList<Colleague> colleagues);

  void setStartDate(Date date);

  void setEndDate(Date date);

  void setNotificationId(long notificationId);

  void setJointVisit(boolean jointVisit);

  void onCustomerCardClicked();

  void onReminderClicked();

  void onEditAttendeesClicked();

  Address getAddress();

  List<Contact> getAttendees();

  void onAddOpportunityClicked();

  void onEditOpportunityClicked();

  void save();

  Date getStartDate();

  Date getEndDate();

  boolean canSave();

  void refreshData();

  String getOpportunityName();

  long getOpportunityId();

  enum ScheduleVisitError {
    GENERAL_ERROR,
    GETTING_ADDRESS,
    NO_PERMISSIONS,
    NO_ADDRESS,
    HERE_MAPS_NOT_INITIALIZED;
  }

  enum VisitType {
    NEW,
    CLONE_ACCOUNT,
    CLONE_PROSPECT;

    /**
     * Finds the constant by scanning values() for a matching ordinal. Any number outside 0 to 2,
     * such as -1 or 3, falls back to NEW instead of throwing as values()[ordinal] would.
     */
    public static VisitType fromValue(int ordinal) {
      for (VisitType each : values()) {
        if (each.ordinal() == ordinal) {
          return each;
        }
      }

      return NEW;
    }
  }
}
