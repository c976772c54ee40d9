/*
 * Backs the schedule-visit form. A ScheduleVisitModel holds the form state, and this presenter
 * reads and writes it, pushes it to the attached view and turns it into a CommunicationRequest on
 * save. When attached with a connection, it registers on the EventBus and then either copies a
 * visit the view offers for cloning or shows the current selection. ErrorEvents from the data
 * source either repeat that display or report an error. Saving creates or updates a draft
 * communication depending on the model's getTime(), may send a follow-up request tied to
 * relatedCommunicationId, and then tells the view the visit is saved. Map text comes from the
 * address's city or, failing that, from reverse geocoding its coordinates.
 */
package com.galtaro.reachsfa.screen.schedule;

import android.os.Bundle;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.customer.ErrorEvent;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.ActionRequest;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Colleague;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationRequest;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.NotificationRequest;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.galtaro.reachsfa.screen.reminder.ReminderManager;
import com.galtaro.reachsfa.storage.PlaceReminderStore;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Location;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.ReverseGeocodeRequest2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the model's ProgressListener, so the model's onStart and onFinish calls show and
 * hide the view's progress indicator.
 */
public class ScheduleVisitPresenterImpl extends BasePresenter<ScheduleVisitView> implements ScheduleVisitModel.ProgressListener, ScheduleVisitPresenter {

    /**
     * Holds all form state that the presenter's getters read. It is built in the constructor with
     * this presenter as its progress listener.
     */
    private final ScheduleVisitModel visitFormState;

    private final LocationProvider mapsInitializer;
    private final ConnectivityChecker networkStatus;
    private final ReachRepository useCaseExecutor;
    private final PlaceReminderStore reminderLookup;
    private final CountryCodes addressFormatter;
    private final ItemCache opportunityDataSource;
    private final TimelineSource communicationDataSource;

    /**
     * Stays true until clone data has been applied once. It is written to the bundle so a restored
     * screen does not copy the clone source again.
     */
    private boolean checkForClone = true;
    /**
     * The sign picks the follow-up after saving. Positive sends a notification request referencing
     * this id, negative sends an action request for the account, and zero sends nothing.
     */
    private long relatedCommunicationId = 0;

    ScheduleVisitPresenterImpl(CustomerDataSource customerDataSource,
                           ReachRepository useCaseExecutor,
                           LocationProvider mapsInitializer,
                           ConnectivityChecker networkStatus,
                           PlaceReminderStore reminderLookup,
                           CountryCodes addressFormatter,
                           ItemCache opportunityDataSource,
                           TimelineSource communicationDataSource) {
        this.mapsInitializer = mapsInitializer;
        this.networkStatus = networkStatus;
        this.useCaseExecutor = useCaseExecutor;
        this.reminderLookup = reminderLookup;
        this.addressFormatter = addressFormatter;
        this.opportunityDataSource = opportunityDataSource;
        this.visitFormState = new ScheduleVisitModel(this, customerDataSource);
        this.communicationDataSource = communicationDataSource;
    }

    @Override
    public void saveState(Bundle bundle) {
        // Writes the form into the bundle under fixed keys that restoreState reads back, so key
        // names and types must match on both sides.
        bundle.putString("subject", visitFormState.getNotes());
        bundle.putInt("reminder", visitFormState.getReminderManager().getValue());
        bundle.putLong("date_start", visitFormState.getStartDate().getTime());
        bundle.putLong("date_end", visitFormState.getEndDate().getTime());
        bundle.putParcelable("address", visitFormState.getAddress());
        bundle.putBoolean("check_for_clone", checkForClone);

        // Only one of the account and customer keys is written, and restoreState checks account
        // first.
        if (visitFormState.getVisit() != null) {
            bundle.putLong("account", visitFormState.getVisit().getId());
        } else if (visitFormState.getCustomer() != null) {
            bundle.putLong("customer", visitFormState.getCustomer().getId());
        }
        bundle.putLongArray("selected_contacts", visitFormState.getContactIds());
        // The opportunity id and name live in the model's duration and remark fields, so these
        // keys pair with setDuration and setRemark on restore.
        bundle.putLong("opportunity_id", visitFormState.getDuration());
        bundle.putString("opportunity_name", visitFormState.getRemark());

        visitFormState.queueContactsAdd(visitFormState.getContactIds());
    }

    @Override
    public void restoreState(Bundle state) {
        if (state != null) {
            // Defaults to false, so a restored bundle without this key skips cloning when the view
            // attaches.
            checkForClone = state.getBoolean("check_for_clone", false);
            visitFormState.setNotes(state.getString("subject"));
            visitFormState.setReminderManager(ReminderManager.fromValue(state.getInt("reminder")));
            visitFormState.setStartDate(new Date(state.getLong("date_start")));
            visitFormState.setEndDate(new Date(state.getLong("date_end")));
            visitFormState.setDuration(state.getLong("opportunity_id"));
            visitFormState.setRemark(state.getString("opportunity_name"));
            // A missing address or contact array is skipped rather than queued.
            final Address address = state.getParcelable("address");
            if (address != null) {
                visitFormState.queueAddressLoad(address);
            }
            long[] contacts = state.getLongArray("selected_contacts");
            if (contacts != null) {
                visitFormState.queueContactsAdd(contacts);
            }
            // getLong returns 0 for a missing key. A positive account id goes to setExactTime;
            // otherwise a positive customer id goes to setDelayTime, and with neither nothing is
            // selected.
            long accountId = state.getLong("account");
            if (accountId > 0)
                visitFormState.setExactTime(accountId);
            else {
                accountId = state.getLong("customer");
                if (accountId > 0)
                    visitFormState.setDelayTime(accountId);
            }
        }
    }

    @Override
    public void attachView(ScheduleVisitView view) {
        super.attachView(view);
        // Without a connection the view is told and no subscription or loading happens; detachView
        // still calls unregister.
        if (!networkStatus.isConnected()) {
            getView().onNoInternetConnection();
        } else {
            // Registration comes before loadInitialData, so ErrorEvents posted from then on reach
            // onMessageEvent on the main thread.
            EventBus.getDefault().register(this);
            loadInitialData();
        }
    }

    private void loadInitialData() {
        if (checkForClone) {
            loadCloneData();
        } else {
            notifySelectionLoaded();
        }
    }

    /**
     * Applies the view's clone source to the form once. The flag is cleared first, so a later
     * attach or a restored state goes straight to notifySelectionLoaded. Without a view nothing
     * happens, and the flag stays set for the next attach.
     */
    private void loadCloneData() {
        if (getView() != null) {
            checkForClone = false;

            final ScheduleVisitView.VisitData cloneSource = getView().cloneBy();
            if (cloneSource != null) {
                // An account source selects through setExactTime and a prospect source through
                // setDelayTime. Any other VisitData subtype selects neither but still copies the
                // fields below.
                if (cloneSource instanceof ScheduleVisitView.AccountVisitData) {
                    final ScheduleVisitView.AccountVisitData cloneAccount = (ScheduleVisitView.AccountVisitData) cloneSource;
                    visitFormState.setExactTime(cloneAccount.getAccountId());
                } else if (cloneSource instanceof ScheduleVisitView.ProspectVisitData) {
                    final ScheduleVisitView.ProspectVisitData cloneProspect = (ScheduleVisitView.ProspectVisitData) cloneSource;
                    visitFormState.setDelayTime(cloneProspect.getProspectId());
                }

                visitFormState.queueAddressLoad(cloneSource.getAddress());
                visitFormState.setNotes(cloneSource.getSubject());
                visitFormState.queueContactsAdd(cloneSource.getAttendeeIds());
                // Times of 0 or less keep the model's current dates rather than setting the epoch.
                if (cloneSource.getStartTime() > 0)
                    visitFormState.setStartDate(new Date(cloneSource.getStartTime()));
                if (cloneSource.getEndTime() > 0)
                    visitFormState.setEndDate(new Date(cloneSource.getEndTime()));
                // Stores the source visit id. save() updates an existing communication when this
                // value is positive and creates one otherwise.
                visitFormState.setTime(cloneSource.getVisitId());

                // set opportunity
                if (cloneSource.getOpportunityId() > 0) {
                    visitFormState.setDuration(cloneSource.getOpportunityId());
                    visitFormState.setRemark(cloneSource.getOpportunityName());
                }

                // A negative result falls back to ReminderManager.defaultReminder(); 0 or more
                // minutes is mapped through ReminderManager.fromValue.
                final int reminderMinutes = reminderLookup.getReminderMinutes(cloneSource.getVisitId());
                if (reminderMinutes >= 0)
                    visitFormState.setReminderManager(ReminderManager.fromValue(reminderMinutes));
                else
                    visitFormState.setReminderManager(ReminderManager.defaultReminder());

                // Wraps the array in a new ArrayList, because Arrays.asList gives a fixed-size
                // list and setColleagues takes an ArrayList.
                visitFormState.setColleagues(new ArrayList<>(Arrays.asList(cloneSource.getColleagues())));
            }

            notifySelectionLoaded();
        }
    }

    /**
     * Hands a runnable to the model's execute. It tells the view whether an account, a prospect or
     * nothing is selected, checking account first, and then refreshes every form field.
     */
    private void notifySelectionLoaded() {
        visitFormState.execute(new Runnable() {
            @Override
            public void run() {
                if (visitFormState.getVisit() != null) {
                    if (getView() != null) {
                        getView().onAccountSelected(visitFormState.getVisit());
                    }
                } else if (visitFormState.getCustomer() != null) {
                    if (getView() != null) {
                        getView().onProspectSelected(visitFormState.getCustomer());
                    }
                } else {
                    if (getView() != null) {
                        getView().onNoAccountOrProspectSelected();
                    }
                }

                refreshView();
            }
        });
    }

    /**
     * Pushes the whole form to the view. checkIfCanSave comes last, so the save state is judged
     * after every field is shown.
     */
    private void refreshView() {
        if (getView() != null) {
            getView().updateDatesAndTimes(visitFormState.getStartDate(), visitFormState.getEndDate());
            getView().updateAttendees(visitFormState.getContacts());

            getView().onAddressLoaded(visitFormState.getAddress());

            // With an address the map text comes from loadAddressForMap; with none the view gets
            // NO_ADDRESS at once.
            if (visitFormState.getAddress() != null) {
                loadAddressForMap(visitFormState.getAddress());
            } else {
                getView().onAddressForMapLoadedWithError(ScheduleVisitPresenter.ScheduleVisitError.NO_ADDRESS);
            }

            getView().updateReminder(visitFormState.getReminderManager());
            getView().updateSubject(visitFormState.getNotes());
            getView().updateColleagues(visitFormState.getColleagues());

            getView().checkIfCanSave();
        }
    }

    // Data source finished loading: show its error or refresh the selection
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ErrorEvent event) {
        // A null error shows the selection again. Otherwise, only while a view is attached, the
        // spinner is hidden and the error is passed on.
        if (event.getError() == null) {
            notifySelectionLoaded();
        } else {
            if (isViewAttached()) {
                getView().hideProgressIndicator();
                getView().onDataSourceLoadingError(event.getError());
            }
        }
    }

    @Override
    public void detachView() {
        // Unregisters first, so no event is delivered after the base class drops the view.
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    /**
     * Opens the list that matches the current selection, passing its id; with nothing selected it
     * opens the accounts list with -1.
     */
    @Override
    public void onCustomerCardClicked() {
        if (getView() != null) {
            if (visitFormState.getVisit() != null) {
                getView().navigateToAccountsList(visitFormState.getVisit().getId());
            } else if (visitFormState.getCustomer() != null) {
                getView().navigateToProspectsList(visitFormState.getCustomer().getId());
            } else {
                getView().navigateToAccountsList(-1);
            }
        }
    }

    @Override
    public void onReminderClicked() {
        if (getView() != null) {
            getView().navigateToReminderList(visitFormState.getReminderManager());
        }
    }

    @Override
    public Date getStartDate() {
        return visitFormState.getStartDate();
    }

    @Override
    public void setStartDate(Date startDate) {
        // Only dates and times are redrawn. checkIfCanSave is not called, and canSave does not
        // look at dates.
        visitFormState.setStartDate(startDate);
        if (getView() != null) {
            getView().updateDatesAndTimes(visitFormState.getStartDate(), visitFormState.getEndDate());
        }
    }

    @Override
    public Date getEndDate() {
        return visitFormState.getEndDate();
    }

    @Override
    public void setEndDate(Date endDate) {
        visitFormState.setEndDate(endDate);
        if (getView() != null) {
            getView().updateDatesAndTimes(visitFormState.getStartDate(), visitFormState.getEndDate());
        }
    }

    /**
     * Besides setting the reminder, this queues the current contact ids and address into the model
     * again, the same queueing refreshData performs.
     */
    @Override
    public void setReminder(ReminderManager reminder) {
        visitFormState.setReminderManager(reminder);
        visitFormState.queueContactsAdd(visitFormState.getContactIds());
        visitFormState.queueAddressLoad(visitFormState.getAddress());
    }

    /**
     * Ids of 0 or less are ignored. ACCOUNT selects through setExactTime and every other
     * RelatedToType through setDelayTime. The model's queue and queued contacts are then cleared,
     * and the opportunity goes to id 0, which onEditOpportunityClicked treats as none.
     */
    @Override
    public void setRelatedTo(RelatedToType relatedTo, long id) {
        if (id > 0) {
            if (relatedTo == RelatedToType.ACCOUNT) {
                visitFormState.setExactTime(id);
            } else {
                visitFormState.setDelayTime(id);
            }
            visitFormState.clearQueue();
            visitFormState.queueContactsRemove((long[]) null);

            // reset the opportunity
            visitFormState.setDuration(0);
            visitFormState.setRemark(null);
        }
    }

    @Override
    public void onEditAttendeesClicked() {
        // Needs the selected customer's contacts to be loaded; until then the click does nothing.
        if (getView() != null && visitFormState.getCustomerContacts() != null) {
            getView().navigateToAttendees(visitFormState.getCustomerContacts(), visitFormState.getContacts());
        }
    }

    @Override
    public void setAttendeeIds(long[] contactIds) {
        // Empties the current contact list before the given ids are handed to queueContactsRemove.
        visitFormState.getContacts().clear();
        visitFormState.queueContactsRemove(contactIds);
    }

    @Override
    public void removeAttendee(long contactId) {
        // Removes at most the first contact with a matching id and breaks at once, so the loop
        // never advances over the list it just changed. The view is notified even when no id
        // matched.
        for (Contact contact : visitFormState.getContacts()) {
            if (contact.getId() == contactId) {
                visitFormState.removeContact(contact);
                break;
            }
        }
        if (getView() != null) {
            getView().onAttendeeRemoved();
            getView().checkIfCanSave();
        }
    }

    /**
     * Needs a subject that is not blank after trimming (e.g. "  " fails), at least one contact and
     * an address. Dates, reminder and account or prospect selection are not checked.
     */
    @Override
    public boolean canSave() {
        return visitFormState.getNotes() != null && visitFormState.getNotes().trim().length() > 0 &&
                visitFormState.getContacts() != null && visitFormState.getContacts().size() > 0 &&
                visitFormState.getAddress() != null;
    }

    @Override
    public void setSubject(String notes) {
        // The subject is one of the canSave conditions, so the view rechecks saving after each
        // change.
        visitFormState.setNotes(notes);
        if (getView() != null) {
            getView().checkIfCanSave();
        }
    }

    @Override
    public Address getAddress() {
        return visitFormState.getAddress();
    }

    /**
     * The address is not set on the model directly. It goes through queueAddressLoad, after the
     * current contact ids are queued again.
     */
    @Override
    public void setAddress(Address address) {
        long[] ids = visitFormState.getContactIds();
        visitFormState.queueContactsAdd(ids);
        visitFormState.queueAddressLoad(address);
    }

    @Override
    public void refreshData() {
        long[] ids = visitFormState.getContactIds();
        visitFormState.queueContactsAdd(ids);
        visitFormState.queueAddressLoad(visitFormState.getAddress());
    }

    /**
     * Moves the start to the given day, keeping its time of day, then sets the end to one hour
     * after the new start. For example, a 14:30 start becomes 14:30 to 15:30 on the pivot day. A
     * 23:15 start gives HOUR_OF_DAY 24, which the lenient calendar rolls to 00:15 on the next day.
     */
    @Override
    public void setPivotDate(long timeMillis) {
        Calendar fixedCalendar = new GregorianCalendar();
        fixedCalendar.setTime(new Date(timeMillis));

        Calendar startCalendar = new GregorianCalendar();
        startCalendar.setTime(visitFormState.getStartDate());
        // Day, month and year are set separately, but Calendar resolves pending fields together on
        // getTime(). A day of 31 is therefore not applied against the old month first.
        startCalendar.set(Calendar.DAY_OF_MONTH, fixedCalendar.get(Calendar.DAY_OF_MONTH));
        startCalendar.set(Calendar.MONTH, fixedCalendar.get(Calendar.MONTH));
        startCalendar.set(Calendar.YEAR, fixedCalendar.get(Calendar.YEAR));
        visitFormState.setStartDate(startCalendar.getTime());

        Calendar endCalendar = new GregorianCalendar();
        endCalendar.setTime(visitFormState.getStartDate());
        endCalendar.set(Calendar.HOUR_OF_DAY, startCalendar.get(Calendar.HOUR_OF_DAY) + 1);
        visitFormState.setEndDate(endCalendar.getTime());
    }

    @Override
    public List<Contact> getAttendees() {
        return visitFormState.getContacts();
    }

    /**
     * Updates when the model's getTime() is positive (set from a cloned visit id) and creates
     * otherwise. The progress indicator stays up until a callback path hides it.
     */
    @Override
    public void save() {
        if (getView() != null) {
            getView().showProgressIndicator();
        }

        if (visitFormState.getTime() > 0) {
            updateCommunication();
        } else {
            createCommunication();
        }
    }

    /**
     * Builds a draft request from the form and sends it with the reminder value. A positive
     * returned id becomes a Communication, which is pushed to the timeline source and then to
     * handleSavedCommunication. An id of 0 or less, or an error, hides progress and reports
     * failure.
     */
    private void createCommunication() {
        final CommunicationRequest request = new CommunicationRequest();
        request.setSubject(visitFormState.getNotes());
        try {
            if (visitFormState.getAddress() != null) {
                final Address address = (Address) visitFormState.getAddress().clone();
                // Country codes longer than two characters are swapped for a two-letter code on a
                // clone, so the address held by the form is left unchanged.
                if (address != null && address.getCountryCode() != null && address.getCountryCode().length() > 2) {
                    address.setCountryCode(addressFormatter.getCountryName(address.getCountryCode()));
                }
                request.setAddress(address);
            }
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the request goes out without an address.
            e.printStackTrace();
        }

        // A selected prospect wins, with account id 0 and its own id as customer id. A selected
        // account supplies its customer's id and its own id. With neither selected, both ids keep
        // the request's defaults.
        if (visitFormState.getCustomer() != null) {
            request.setAccountId(0);
            request.setCustomerId(visitFormState.getCustomer().getId());
        } else if (visitFormState.getVisit() != null) {
            request.setCustomerId(visitFormState.getVisit().getCustomer().getId());
            request.setAccountId(visitFormState.getVisit().getId());
        }
        request.setOutcome("");
        request.setStatus(CommunicationStatus.DRAFT);
        request.resetCommunicationDate(visitFormState.getStartDate());
        request.resetCommunicationDateTo(visitFormState.getEndDate());
        List<Long> contactIds = new ArrayList<>();
        for (Contact contact : visitFormState.getContacts()) {
            contactIds.add(contact.getId());
        }
        request.setContactIds(contactIds);
        // After setJointVisit(false) the colleagues are null, so no actioned-by ids are set; an
        // empty list sends an empty list.
        if (visitFormState.getColleagues() != null) {
            List<Long> actionedByIds = new ArrayList<>(visitFormState.getColleagues().size());

            for (Colleague colleague : visitFormState.getColleagues()) {
                actionedByIds.add(colleague.getId());
            }

            request.setActionedByIds(actionedByIds);
        }
        // Stays 0 when no opportunity has been chosen or after setRelatedTo reset it.
        request.setOpportunityId(visitFormState.getDuration());

        useCaseExecutor.createCommunication(request, visitFormState.getReminderManager().getValue(), new Callback<Long>() {
            @Override
            public void onSuccess(Long id) {
                if (id > 0) {
                    final Communication communication = Communication.create(id, request, visitFormState.getVisit(),
                            visitFormState.getVisit() != null ?
                                    visitFormState.getVisit().getCustomer() :
                                    visitFormState.getCustomer(),
                            getAttendees(),
                            visitFormState.getColleagues());

                    communicationDataSource.updateCommunication(communication);
                    handleSavedCommunication(communication);
                } else {
                    if (getView() != null) {
                        getView().hideProgressIndicator();
                        getView().onVisitSavingFailed(new InteractorException("Created communication id is incorrect."));
                    }
                }
            }

            @Override
            public void onError(InteractorException error) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onVisitSavingFailed(error);
                }
            }
        });
    }

    /**
     * Builds the same request as createCommunication but sends it as an update of the
     * communication whose id the model's getTime() holds. Any change to the request fields must be
     * made in both methods.
     */
    private void updateCommunication() {
        final CommunicationRequest request = new CommunicationRequest();
        request.setSubject(visitFormState.getNotes());
        try {
            if (visitFormState.getAddress() != null) {
                final Address address = (Address) visitFormState.getAddress().clone();
                if (address != null && address.getCountryCode() != null && address.getCountryCode().length() > 2) {
                    address.setCountryCode(addressFormatter.getCountryName(address.getCountryCode()));
                }
                request.setAddress(address);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (visitFormState.getCustomer() != null) {
            request.setAccountId(0);
            request.setCustomerId(visitFormState.getCustomer().getId());
        } else if (visitFormState.getVisit() != null) {
            request.setCustomerId(visitFormState.getVisit().getCustomer().getId());
            request.setAccountId(visitFormState.getVisit().getId());
        }
        request.setOutcome("");
        request.setStatus(CommunicationStatus.DRAFT);
        request.resetCommunicationDate(visitFormState.getStartDate());
        request.resetCommunicationDateTo(visitFormState.getEndDate());
        List<Long> contactIds = new ArrayList<>();
        for (Contact contact : visitFormState.getContacts()) {
            contactIds.add(contact.getId());
        }
        request.setContactIds(contactIds);
        if (visitFormState.getColleagues() != null) {
            List<Long> actionedByIds = new ArrayList<>(visitFormState.getColleagues().size());

            for (Colleague colleague : visitFormState.getColleagues()) {
                actionedByIds.add(colleague.getId());
            }

            request.setActionedByIds(actionedByIds);
        }
        request.setOpportunityId(visitFormState.getDuration());

        useCaseExecutor.updateCommunication(visitFormState.getTime(), request, visitFormState.getReminderManager().getValue(), new Callback<Long>() {
            @Override
            public void onSuccess(Long id) {
                if (id > 0) {
                    final Communication communication = Communication.create(id, request, visitFormState.getVisit(),
                            visitFormState.getVisit() != null ?
                                    visitFormState.getVisit().getCustomer() :
                                    visitFormState.getCustomer(),
                            getAttendees(),
                            visitFormState.getColleagues());
                    communicationDataSource.updateCommunication(communication);
                    handleSavedCommunication(communication);
                } else {
                    if (getView() != null) {
                        getView().hideProgressIndicator();
                        getView().onVisitSavingFailed(new InteractorException("Communication id is not correct."));
                    }
                }
            }

            @Override
            public void onError(InteractorException error) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onVisitSavingFailed(error);
                }
            }
        });
    }

    /**
     * Every branch ends by hiding progress and calling onVisitSavedSuccessfully. A failed
     * follow-up request takes the same route, since the communication has already been stored.
     */
    private void handleSavedCommunication(final Communication communication) {
        if (relatedCommunicationId > 0) {
            useCaseExecutor.sendNotificationRequest(NotificationRequest.forReference(relatedCommunicationId, communication.getId()), new Callback<Void>() {
                @Override
                public void onSuccess(Void success) {
                    if (getView() != null) {
                        getView().hideProgressIndicator();
                        getView().onVisitSavedSuccessfully();
                    }
                }

                @Override
                public void onError(InteractorException error) {
                    if (getView() != null) {
                        getView().hideProgressIndicator();
                        getView().onVisitSavedSuccessfully();
                    }
                }
            });
        } else if (relatedCommunicationId < 0) {
            // Sends the saved communication's account id, with the new communication id as the
            // reference.
            useCaseExecutor.sendAction(ActionRequest.ofAccountWithReference(communication.getAccount().getId(), communication.getId()), new Callback<Void>() {
                @Override
                public void onSuccess(Void success) {
                    if (getView() != null) {
                        getView().hideProgressIndicator();
                        getView().onVisitSavedSuccessfully();
                    }
                }

                @Override
                public void onError(InteractorException error) {
                    if (getView() != null) {
                        getView().hideProgressIndicator();
                        getView().onVisitSavedSuccessfully();
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().hideProgressIndicator();
                getView().onVisitSavedSuccessfully();
            }
        }
    }

    /**
     * A known city is formatted locally with no map call. Otherwise the map SDK's init state is
     * checked, and only a state other than initializing, missing permissions or failed leads to
     * reverse geocoding the coordinates.
     */
    private void loadAddressForMap(final Address address) {
        if (address.getCity() != null) {
            if (getView() != null) {
                getView().onAddressForMapLoaded(AddressUtils.formatAddress(address));
            }
        } else if (mapsInitializer.getStatus() == LocationProvider.InitStatus.INITIALIZING) {
            if (getView() != null) {
                getView().onAddressForMapLoadedWithError(ScheduleVisitPresenter.ScheduleVisitError.GETTING_ADDRESS);
            }
        } else if (mapsInitializer.getStatus() == LocationProvider.InitStatus.NO_REQUIRED_PERMISSIONS) {
            if (getView() != null) {
                getView().onAddressForMapLoadedWithError(ScheduleVisitPresenter.ScheduleVisitError.NO_PERMISSIONS);
            }
        } else if (mapsInitializer.getStatus() == LocationProvider.InitStatus.INITIALIZATION_FAILED) {
            if (getView() != null) {
                getView().onAddressForMapLoadedWithError(ScheduleVisitPresenter.ScheduleVisitError.HERE_MAPS_NOT_INITIALIZED);
            }
        } else {
            reverseGeocode(address.getLatitude(), address.getLongitude());
        }
    }

    /**
     * Errors can surface in two places: execute may return a non-NONE code at once, or the
     * listener may receive one later. Both, like a result with no address, report GENERAL_ERROR.
     */
    private void reverseGeocode(double lat, double lon) {
        final GeoCoordinate coordinate = new GeoCoordinate(lat, lon);
        final ReverseGeocodeRequest2 geocodeRequest = new ReverseGeocodeRequest2(coordinate);
        final ResultListener resultListener = new ResultListener() {

            @Override
            public void onCompleted(Object o, ErrorCode errorCode) {
                // The untyped result is cast to Location, and the outcome is reported only while a
                // view is attached.
                handleResult((Location) o, errorCode);
            }

            public void handleResult(Location location, ErrorCode error) {

                if (getView() != null) {
                    if (error == ErrorCode.NONE) {
                        if (location != null && location.getAddress() != null) {
                            getView().onAddressForMapLoaded(location.getAddress().getText());
                        } else {
                            getView().onAddressForMapLoadedWithError(ScheduleVisitPresenter.ScheduleVisitError.GENERAL_ERROR);
                        }
                    } else {
                        getView().onAddressForMapLoadedWithError(ScheduleVisitPresenter.ScheduleVisitError.GENERAL_ERROR);
                    }
                }
            }
        };
        ErrorCode returnedError = geocodeRequest.execute(resultListener);
        if (returnedError != ErrorCode.NONE) {
            if (getView() != null) {
                getView().onAddressForMapLoadedWithError(ScheduleVisitPresenter.ScheduleVisitError.GENERAL_ERROR);
            }
        }
    }

    /**
     * Called by the model as its ProgressListener and paired with onFinish, so each load shows and
     * then hides the progress indicator.
     */
    @Override
    public void onStart() {
        if (getView() != null) {
            getView().showProgressIndicator();
        }
    }

    @Override
    public void onFinish() {
        if (getView() != null) {
            getView().hideProgressIndicator();
        }
    }

    @Override
    public long getOpportunityId() {
        return visitFormState.getDuration();
    }

    @Override
    public String getOpportunityName() {
        return visitFormState.getRemark();
    }

    /**
     * Opens the add sheet for the selected account, or else for the prospect returned by
     * getCustomer().
     */
    @Override
    public void onAddOpportunityClicked() {
        if (getView() != null) {
            if (visitFormState.getVisit() != null) {
                getView().onOpportunityAddBottomSheetShouldBeOpenedForAccount(visitFormState.getVisit().getId());
            } else {
                getView().onOpportunityAddBottomSheetShouldBeOpenedForProspect(visitFormState.getCustomer().getId());
            }
        }
    }

    @Override
    public void onEditOpportunityClicked() {
        // Only an existing opportunity with an id above 0 can be edited. checkItem reports loading
        // progress, then its checked flag goes to the edit sheet together with the id.
        if (visitFormState.getDuration() > 0) {
            opportunityDataSource.checkItem(visitFormState.getDuration(), new ItemCache.ToggleCallback() {
                @Override
                public void onLoading() {
                    if (getView() != null) {
                        getView().showProgressIndicator();
                    }
                }

                @Override
                public void onFinished() {
                    if (getView() != null) {
                        getView().hideProgressIndicator();
                    }
                }

                @Override
                public void onResult(boolean checked) {
                    if (getView() != null) {
                        getView().onOpportunityEditBottomSheetShouldBeOpened(visitFormState.getDuration(), checked);
                    }
                }

                @Override
                public void onError(InteractorException error) {
                    if (getView() != null) {
                        getView().onOpportunityLoadingError(error);
                    }
                }
            });
        }
    }

    @Override
    public void setNotificationId(long relatedCommunicationId) {
        this.relatedCommunicationId = relatedCommunicationId;
    }

    /**
     * Turning this on keeps an existing colleague list and creates an empty one only when none
     * exists. Turning it off sets null, which both save paths read as sending no actioned-by ids.
     */
    @Override
    public void setJointVisit(boolean loading) {
        if (loading) {
            if (visitFormState.getColleagues() == null) {
                visitFormState.setColleagues(new ArrayList<>());
            }
        } else {
            visitFormState.setColleagues((ArrayList<Colleague>) null);
        }

        if (isViewAttached()) {
            getView().updateColleagues(visitFormState.getColleagues());
        }
    }

    /**
     * Passing id 0 makes onEditOpportunityClicked ignore later edit clicks.
     */
    @Override
    public void setOpportunity(long id, String label) {
        visitFormState.setDuration(id);
        visitFormState.setRemark(label);
        if (getView() != null) {
            getView().onOpportunityUpdated();
        }
    }

    /**
     * The same list reference goes to the model and to the view.
     */
    @Override
    public void setColleagues(ArrayList<Colleague> attendees) {
        visitFormState.setColleagues(attendees);
        if (isViewAttached()) {
            getView().updateColleagues(attendees);
        }
    }

}
