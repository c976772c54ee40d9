/*
 * Holds the state of the visit being scheduled: dates, notes, reminder, selected contacts,
 * colleagues, and the customer or visit it belongs to. It also runs queued tasks against that
 * state. Callers queue ScheduleTask actions, choose a source with setExactTime or setDelayTime,
 * then call execute. execute signals onStart, optionally loads the chosen record from
 * CustomerDataSource, then drains the queue, signals onFinish and runs the caller's runnable.
 * Loading a record switches which of customer or visit is set, replaces customerContacts and
 * empties the selected contacts.
 */
package com.galtaro.reachsfa.screen.schedule;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Colleague;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.screen.reminder.ReminderManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class ScheduleVisitModel {

  /**
   * Holds at most 10 pending actions. add on a full ArrayBlockingQueue throws
   * IllegalStateException, so more than ten queue calls between two executes fail.
   */
  private final Queue<ScheduleTask> pendingActions = new ArrayBlockingQueue<>(10);
  private final ProgressListener progressListener;
  private final CustomerDataSource localDataSource;
  private Customer customer;
  private Account visit;
  private Address address;
  private Date startDate;
  private Date endDate;
  private ReminderManager reminderManager = ReminderManager.defaultReminder();
  private String notes;
  private List<Contact> contacts = new ArrayList<>();
  private List<Contact> customerContacts = null;
  private long exactTime = 0;
  private long delayTime = 0;
  private List<Colleague> colleagues;
  private long duration = 0;
  private String remark = null;
  private long time;

  public ScheduleVisitModel(ProgressListener listener, CustomerDataSource dataSource) {
    this.progressListener = listener;
    this.localDataSource = dataSource;

    initDates();
  }

  /**
   * The end defaults to about one hour after the start, since the two values read the clock
   * separately. For a start of 09:15 the end is 10:15.
   */
  private void initDates() {
    startDate = new Date();

    Calendar endTime = new GregorianCalendar();
    endTime.add(GregorianCalendar.MINUTE, 60);
    endDate = endTime.getTime();
  }

  public void queueAddressLoad(Address address) {
    enqueue(new ScheduleTask.AddressLoadAction(this, address));
  }

  public void queueContactsAdd(long[] contactIds) {
    enqueue(new ScheduleTask.AttendeesByIdsAction(this, contactIds));
  }

  public void queueContactsRemove(long[] contactIds) {
    enqueue(new ScheduleTask.ContactLoadAction(this, contactIds));
  }

  private void enqueue(ScheduleTask action) {
    pendingActions.add(action);
  }

  public void clearQueue() {
    pendingActions.clear();
  }

  /**
   * Polls until the queue is empty, so actions run first in, first out, and any action queued
   * while draining also runs in this pass. onFinish fires before the runnable.
   */
  private void flushQueue(final Runnable runnable) {
    for (ScheduleTask action = pendingActions.poll(); action != null; action = pendingActions.poll()) {
      action.execute();
    }

    progressListener.onFinish();

    runnable.run();
  }

  /**
   * If the data source is not ready, only onStart is called. The queue stays intact, and neither
   * onFinish nor the runnable runs.
   */
  public void execute(final Runnable runnable) {
    progressListener.onStart();

    if (localDataSource.isReady()) {
      ActionCallback callback = new ActionCallback() {
        @Override
        public void onSuccess() {
          flushQueue(runnable);
        }

        // A load failure is swallowed and the queue still drains, so queued tasks run against the
        // earlier customer or visit state.
        @Override
        public void onError(InteractorException error) {
          ignoreError(error);
          flushQueue(runnable);
        }
      };

      // exactTime is checked first. Each setter zeroes the other field, so normally only one is
      // positive, and when both are zero nothing is loaded.
      if (exactTime > 0) {
        loadVisit(exactTime, callback);
      } else if (delayTime > 0) {
        loadCustomer(delayTime, callback);
      } else {
        flushQueue(runnable);
      }
    }
  }

  private void ignoreError(InteractorException error) {
    //ignore error
  }

  public void setExactTime(long time) {
    exactTime = time;
    delayTime = 0;
  }

  public void setDelayTime(long delayTime) {
    this.delayTime = delayTime;
    this.exactTime = 0;
  }

  private void loadCustomer(
      long id, final ActionCallback callback) {

    localDataSource.getCustomer(id, new CustomerDataSource.LoadCallback<Customer>() {
      @Override
      public void onLoaded(Customer result, Contact[] contacts) {
        // When contacts is null the result is not applied, but onSuccess still fires.
        // customerContacts is taken from the customer itself, not from the contacts argument.
        if (contacts != null) {
          customer = result;
          visit = null;

          ScheduleVisitModel.this.contacts.clear();

          // Arrays.asList returns a fixed-size list backed by the array, so adding to or removing
          // from customerContacts throws UnsupportedOperationException.
          customerContacts = Arrays.asList(customer.getContacts());
        }

        callback.onSuccess();
      }

      @Override
      public void onError(InteractorException error) {
        callback.onError(error);
      }
    });
  }

  /**
   * Copies the ids in list order. Contacts with ids 4 and 9 give [4, 9], and an empty selection
   * gives an empty array.
   */
  public long[] getContactIds() {
    long[] ids = new long[contacts.size()];

    int index = 0;

    for (Contact each : contacts) {
      ids[index++] = each.getId();
    }

    return ids;
  }

  public String getNotes() {
    return notes;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  public ReminderManager getReminderManager() {
    return reminderManager;
  }

  public void setReminderManager(ReminderManager reminderManager) {
    this.reminderManager = reminderManager;
  }

  public Account getVisit() {
    return visit;
  }

  public Customer getCustomer() {
    return customer;
  }

  public Date getStartDate() {
    return startDate;
  }

  public void setStartDate(Date date) {
    startDate = date;
  }

  public Date getEndDate() {
    return endDate;
  }

  public void setEndDate(Date date) {
    endDate = date;
  }

  public Address getAddress() {
    return address;
  }

  public void setAddress(Address address) {
    this.address = address;
  }

  public List<Contact> getCustomerContacts() {
    return customerContacts;
  }

  public List<Contact> getContacts() {
    return contacts;
  }

  public void setContacts(List<Contact> contacts) {
    this.contacts = contacts;
  }

  private void loadVisit(long id, final ActionCallback callback) {
    localDataSource.getContact(id, new CustomerDataSource.LoadCallback<Account>() {
      @Override
      public void onLoaded(Account result, Contact[] contacts) {
        if (contacts != null) {
          visit = result;
          customer = null;
          customerContacts = null;

          customerContacts = Arrays.asList(contacts);

          ScheduleVisitModel.this.contacts.clear();
        }

        callback.onSuccess();
      }

      @Override
      public void onError(InteractorException error) {
        callback.onError(error);
      }
    });
  }

  public void removeContact(Contact contact) {
    getContacts().remove(contact);
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public long getDuration() {
    return duration;
  }

  public void setDuration(long time) {
    this.duration = time;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public List<Colleague> getColleagues() {
    return colleagues;
  }

  public void setColleagues(ArrayList<Colleague> colleagues) {
    this.colleagues = colleagues;
  }

  public interface ActionCallback {

    void onSuccess();

    void onError(InteractorException error);
  }

  public interface ProgressListener {

    void onStart();

    void onFinish();
  }
}
