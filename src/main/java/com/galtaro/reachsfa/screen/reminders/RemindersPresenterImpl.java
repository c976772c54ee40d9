/*
 * Presents the signed-in user's reminders. Each load reads them from the reminder repository and
 * hands them to the attached view, and every deletion reloads the list afterwards. While a view is
 * attached, the presenter is registered on the default EventBus, so any ReminderEvent posted
 * elsewhere triggers a reload on the main thread.
 */
package com.galtaro.reachsfa.screen.reminders;

import com.galtaro.reachsfa.datasource.reminder.ReminderEvent;
import com.galtaro.reachsfa.datasource.reminder.ReminderRepository;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemindersPresenterImpl extends BasePresenter<RemindersView> implements RemindersPresenter {

    private final ReminderRepository reminderDataSource;
    private final ReachRepository apiManager;

    public RemindersPresenterImpl(ReminderRepository dataSource, ReachRepository apiManager) {
        this.reminderDataSource = dataSource;
        this.apiManager = apiManager;
    }

    @Override
    public void attachView(RemindersView view) {
        super.attachView(view);

        // The isRegistered check stops repeated attachView calls from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        // Unregistering before the base detach stops events from reloading into a view that is
        // about to be cleared.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReminderEvent event) {
        loadReminders();
    }

    @Override
    public void loadReminders() {
        // Reminders are loaded for the currently signed-in user
        List<Reminder> reminders = reminderDataSource.getRemindersForSession(apiManager.getSettings().getUser().getUserId());
        if (getView() != null)
            getView().onRemindersLoaded(reminders);
    }

    @Override
    public void deleteReminders(Set<Long> ids) {
        // The count is taken from the requested set before deleting. Three ids give 3, whatever
        // the repository actually removes.
        int numberOfReminders = ids.size();
        reminderDataSource.deleteReminders(ids);
        loadReminders();
        if (getView() != null)
            getView().showMessageAboutRemindersDeletion(numberOfReminders);
    }

    @Override
    public void deleteAllReminders() {
        // Deleting everything relies on clearCache. The reload that follows shows the view
        // whatever remains.
        reminderDataSource.clearCache();
        loadReminders();
    }

    @Override
    public void closeDataSource() {
        reminderDataSource.resetAll();
    }

}
