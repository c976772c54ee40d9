/*
 * Loads one reminder by id and reports it to the details view. While a view is attached, it
 * reloads whenever a matching ReminderEvent arrives on the EventBus. setReminderId must be called
 * before attachView, because attaching loads at once using the stored id. Delete removes that
 * single id, resets the repository and tells the view to close.
 */
package com.galtaro.reachsfa.screen.reminders.details;

import java.util.HashSet;
import java.util.Set;

import com.galtaro.reachsfa.datasource.reminder.ReminderEvent;
import com.galtaro.reachsfa.datasource.reminder.ReminderRepository;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReminderDetailsPresenterImpl extends BasePresenter<ReminderDetailsView> implements ReminderDetailsPresenter {

    private final ReminderRepository reminderDataSource;
    /**
     * Stays 0 until setReminderId is called. Incoming events are matched against this value.
     */
    private long reminderId;

    public ReminderDetailsPresenterImpl(ReminderRepository dataSource) {
        reminderDataSource = dataSource;
    }

    @Override
    public void detachView() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReminderEvent event) {
        // Events for other reminders are ignored, so only changes to this reminder trigger a
        // reload.
        if (event.getReminderId() == reminderId)
            loadReminder();
    }

    @Override
    public void onEditClicked() {
        if (isViewAttached())
            getView().navigateToReminderEditScreen(reminderId);
    }

    @Override
    public void onDeleteClicked() {
        Set<Long> reminderIds = new HashSet<>();
        reminderIds.add(reminderId);
        reminderDataSource.deleteReminders(reminderIds);
        // resetAll runs after the deletion. The view is notified only if it is still attached.
        reminderDataSource.resetAll();
        if (isViewAttached())
            getView().onReminderDeleted();
    }

    @Override
    public void setReminderId(long reminderId) {
        this.reminderId = reminderId;
    }

    @Override
    public void attachView(ReminderDetailsView view) {
        super.attachView(view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        loadReminder();
    }

    private void loadReminder() {
        Reminder reminder = reminderDataSource.getReminder(reminderId);
        // A null reminder triggers the failure callback, which the activity answers by showing an
        // error and closing.
        if (reminder == null)
            getView().onReminderLoadingFailed();
        else
            getView().onReminderLoaded(reminder);
    }
}
