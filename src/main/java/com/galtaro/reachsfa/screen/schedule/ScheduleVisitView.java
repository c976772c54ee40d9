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

/**
 * Presenter contract for the schedule-visit screen. setExactTime and setDelayTime mirror the
 * model's mutually exclusive load modes.
 */
public interface ScheduleVisitView extends Presenter<ScheduleVisitScreen> {

  void setExactTime(long id);

  void setContactIds(long[] ids);

  void setDelayTime(long delayTime);

  void showErrorMessage(long id, String message);

  void setAddress(Address address);

  void showRelatedTo(RelatedToType restrictedToType, long id);

  void setReminderManager(ReminderManager reminderManager);

  void setNotes(String notes);

  void setColleagues(ArrayList<Colleague> colleagues);

  void setStartDate(Date date);

  void setEndDate(Date date);

  void setTime(long date);

  void setLoading(boolean loading);

  void showLoading();

  void hideLoading();

  void showCustomerContacts();

  Address getAddress();

  List<Contact> getContacts();

  void goBack();

  void showColleagues();

  void showAddress();

  Date getStartDate();

  Date getEndDate();

  boolean isLoading();

  void finishVisit();

  String getRemark();

  long getTime2();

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
     * Unknown ordinals fall back to NEW instead of throwing. For example, 1 gives CLONE_ACCOUNT,
     * while 7 or -1 give NEW. Reordering the constants changes which value each stored ordinal
     * maps to.
     */
    public static VisitType fromOrdinal(int ordinal) {
      for (VisitType each : values()) {
        if (each.ordinal() == ordinal) {
          return each;
        }
      }

      return NEW;
    }
  }
}
