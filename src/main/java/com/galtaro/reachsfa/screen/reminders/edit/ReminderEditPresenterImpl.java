/*
 * Keeps one Reminder being created or edited, applies the changes the edit screen sends, and saves
 * it through ReminderRepository, logging an analytics event for the outcome. The reminder must
 * first be filled by loadReminder or initReminder. attachView then sends it to the view, or
 * reports a load error if it is still null. Each on...Click method asks the view to open a picker
 * seeded with the current value, and the matching set method writes the picked value back.
 * save runs the same check as canSave, stamps the session user's id and reports the result
 * to the view.
 */
package com.galtaro.reachsfa.screen.reminders.edit;

import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.datasource.reminder.ReminderRepository;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

public class ReminderEditPresenterImpl extends BasePresenter<ReminderEditView> implements ReminderEditPresenter {

    /**
     * Stores and fetches reminders; its boolean save result chooses the success or failure branch
     * in save.
     */
    private final ReminderRepository reminderDataSource;
    /**
     * Read here only to get the logged-in user's id when saving.
     */
    private final ReachRepository apiManager;

    /**
     * Null until loadReminder or initReminder runs. Every setter and select method dereferences
     * it, so one of those two must be called first.
     */
    private Reminder reminder;
    /**
     * Set by the view. When true, isReminderValid also requires an address. Starts false.
     */
    private boolean repeatUntilEnabled = false;

    public ReminderEditPresenterImpl(ReminderRepository reminderDataSource, ReachRepository apiManager) {
        this.reminderDataSource = reminderDataSource;
        this.apiManager = apiManager;
    }

    @Override
    public void save() {
        // An invalid reminder is dropped without notice: nothing is saved and the view gets no
        // callback, so the view checks canSave first if it wants to give feedback.
        if (isReminderValid()) {
            // Overwrites any user id already on the reminder with the current session user's id.
            reminder.setUserId(apiManager.getSettings().getUser().getUserId());
            boolean saved = reminderDataSource.saveReminder(reminder);

            // The save has already happened by this point; a detached view only misses the
            // analytics event and the callback.
            if (isViewAttached()) {
                if (saved) {
                    // Each reference type maps to its own event label. Any other type sends no
                    // event but still reaches the success callback.
                    switch (reminder.getReferenceType()) {
                        case VISIT:
                            AnalyticsTracker.sendEvent("Reminders", "Add", "Visits-Add-Reminder-Succeeded");
                            break;
                        case ACCOUNT:
                            AnalyticsTracker.sendEvent("Reminders", "Add", "Accounts-Add-Reminder-Succeeded");
                            break;
                        case PROSPECT:
                            AnalyticsTracker.sendEvent("Reminders", "Add", "Prospects-Add-Reminder-Succeeded");
                            break;
                        case OPPORTUNITY:
                            AnalyticsTracker.sendEvent("Reminders", "Add", "Opportunities-Add-Reminder-Succeeded");
                            break;
                    }
                    getView().onReminderSavedSuccessfully();
                } else {
                    switch (reminder.getReferenceType()) {
                        case VISIT:
                            AnalyticsTracker.sendEvent("Reminders", "Add", "Visits-Add-Reminder-Failed");
                            break;
                        case ACCOUNT:
                            AnalyticsTracker.sendEvent("Reminders", "Add", "Accounts-Add-Reminder-Failed");
                            break;
                        case PROSPECT:
                            AnalyticsTracker.sendEvent("Reminders", "Add", "Prospects-Add-Reminder-Failed");
                            break;
                        case OPPORTUNITY:
                            AnalyticsTracker.sendEvent("Reminders", "Add", "Opportunities-Add-Reminder-Failed");
                            break;
                    }
                    getView().onReminderSavingError();
                }
            }
        }
    }

    @Override
    public void loadReminder(long id) {
        // If the repository gives null for this id, the next attachView calls
        // onErrorLoadingReminder.
        reminder = reminderDataSource.getReminder(id);
    }

    @Override
    public void initReminder(Reminder.ReferenceType refType, long refId, String refTitle) {
        // Starts a blank reminder tied to the referenced record, with priority NONE and remind
        // time 0 as defaults, and uses the record's title as the reminder title.
        reminder = new Reminder();
        reminder.setReferenceType(refType);
        reminder.setReferenceId(refId);
        reminder.setPriority(Reminder.Priority.NONE);
        reminder.setRemindTime(0L);
        reminder.setTitle(refTitle);
    }

    @Override
    public void attachView(ReminderEditView view) {
        super.attachView(view);

        // Runs on every attach, so re-attaching the view sends the current reminder again.
        if (reminder ==null) {
            view = getView();
            view.onErrorLoadingReminder();
        }
        else {
            view = getView();
            view.onReminderLoaded(reminder);
        }
    }

    @Override
    public void refreshReminder() {
        if (isViewAttached()) {
            getView().onReminderLoaded(reminder);
        }
    }

    @Override
    public boolean canSave() {
        return isReminderValid();
    }


    @Override
    public void setPriority(Reminder.Priority priority) {
        reminder.setPriority(priority);
    }

    @Override
    public void setTitle(String reminderTitle) {
        reminder.setTitle(reminderTitle);
    }

    @Override
    public void setNote(String note) {
        reminder.setNote(note);
    }

    private boolean isReminderValid() {
        // The title must be non-null and non-empty; for example, "" fails here.
        if (reminder.getTitle() == null || reminder.getTitle().length() == 0) {
            return false;
        }
        // With repeat-until enabled, a titled reminder still fails if it has no address.
        if (repeatUntilEnabled && reminder.getAddress() == null) {
            return false;
        }
        return true;
    }

    @Override
    public void onRepeatClick() {
        if (isViewAttached()) {
            getView().navigateToRepeatSelector(reminder.getRepeatType());
        }
    }

    @Override
    public void setRepeat(Reminder.RepeatType repeatType) {
        reminder.setRepeatType(repeatType);
        // Only NEVER resets the end time, to 0; other repeat types keep the earlier end time.
        // EndRepeatActivity shows 0 as repeat forever.
        if (repeatType == Reminder.RepeatType.NEVER) {
            reminder.setEndRepeatTime(0);
        }
    }

    @Override
    public void onRemindDateClick() {
        if (isViewAttached()) {
            getView().openRemindDatePicker(reminder.getRemindTime());
        }
    }

    @Override
    public void setRemindTime(long millis) {
        reminder.setRemindTime(millis);
    }

    @Override
    public void setEndRepeatTime(long millis) {
        reminder.setEndRepeatTime(millis);
    }

    @Override
    public void onRemindTimeClick() {
        if (isViewAttached()) {
            getView().openRemindTimePicker(reminder.getRemindTime());
        }
    }

    @Override
    public void onEndDateClick() {
        if (isViewAttached()) {
            getView().openEndRepeatDateSelect(reminder.getEndRepeatTime());
        }
    }

    @Override
    public void onAddressClick() {
        if (isViewAttached()) {
            // Passes address, radius and remind-on-leave together, so the selector opens with the
            // current location settings.
            getView().onAddressShouldBeSelected(reminder.getAddress(), reminder.getRadius(), reminder.isRemindOnLeave());
        }
    }

    @Override
    public void setLocationEnabled(boolean enabled) {
        repeatUntilEnabled = enabled;
    }

    @Override
    public void setLocationReminder(Address address, long radius, boolean remindWhenLeave) {
        reminder.setAddress(address);
        reminder.setRadius(radius);
        reminder.setRemindOnLeave(remindWhenLeave);
    }
}
