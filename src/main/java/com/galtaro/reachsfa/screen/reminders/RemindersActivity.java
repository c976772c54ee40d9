/*
 * Lists the user's saved reminders, opens one on tap, and deletes either all of them or a chosen
 * subset. The injected RemindersPresenter is attached between onStart and onStop and reports back
 * through onRemindersLoaded and showMessageAboutRemindersDeletion. Each load builds a new
 * RemindersAdapter. A contextual action mode switches that adapter into selection mode, and the
 * adapter's onSelectionChanged callback keeps the delete item enabled only while something is
 * selected.
 */
package com.galtaro.reachsfa.screen.reminders;

import android.os.Bundle;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class RemindersActivity extends BaseActivity implements RemindersView {

    @Inject
    public RemindersPresenter mPresenter;

    /**
     * Callback for the multi-select action mode. It reaches the adapter field, which stays null
     * until the first load arrives, hence the null checks.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.activity_marked_places_action_mode, menu);
            mode.setTitle(formatSelectionCount(0));
            // Delete starts disabled because entering selection mode clears selectedIds;
            // onSelectionChanged re-enables it once the count is above 0.
            menu.findItem(R.id.menuDelete).setEnabled(false);

            if (adapter != null) {
                adapter.setSelectionMode(RemindersAdapter.SelectionMode.SELECTION);
            }

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed during prepare.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean consumed;

            switch (item.getItemId()) {
                case R.id.menuDelete:
                    consumed = true;
                    // Passes the adapter's own selected-id set, not a copy.
                    mPresenter.deleteReminders(adapter.getSelectedIds());
                    break;
                default:
                    consumed = false;
                    break;
            }

            return consumed;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the reference lets the Select menu item start a new action mode next time.
            // Resetting to NORMAL also empties the selection and hides the checkboxes.
            actionMode = null;

            if (adapter != null) {
                adapter.setSelectionMode(RemindersAdapter.SelectionMode.NORMAL);
            }
        }
    };

    private View emptyView;

    private RecyclerView recyclerView;

    private ActionMode actionMode;

    private RemindersAdapter adapter;

    @Override protected void sendGAOnScreenOpenedEvent() {
        super.sendGAOnScreenOpenedEvent();
        AnalyticsTracker.sendScreen("MyReminders");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reminders);
        showUpButton(true);

        emptyView = findViewById(R.id.tvEmpty);

        recyclerView = (RecyclerView) findViewById(R.id.rvReminders);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ListDividerDecoration(this, R.drawable.divider_with_padding_16));

        // Injection runs after the views are set up and before onStart, which is the first place
        // mPresenter is used.
        DaggerRemindersComponent
                .builder()
                .applicationComponent(ReachApplication.getAppComponent())
                .module(new RemindersModule())
                .build()
                .inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Attaching comes before the load so the presenter has a view to report to. The list is
        // reloaded on every start, not only on creation.
        mPresenter.attachView(this);
        mPresenter.loadReminders();
    }

    @Override protected void onStop() {
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_reminders, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean enable;

        // Both items stay disabled before the first load, when adapter is null, and when the list
        // is empty.
        if (adapter != null && adapter.getItemCount() > 0) {
            enable = true;
        } else {
            enable = false;
        }

        menu.findItem(R.id.menuDeleteAll).setEnabled(enable);
        menu.findItem(R.id.menuSelect).setEnabled(enable);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuDeleteAll:
                AnalyticsTracker.sendEvent("Reminders", "Edit", "Settings-Edit-Reminders");
                // getAllIds builds a fresh set of every listed id, in list order.
                mPresenter.deleteReminders(adapter.getAllIds());
                break;
            case R.id.menuSelect:
                // Select starts the action mode only when none is open. The mode returned by
                // startSupportActionMode is stored so later taps and selection callbacks can reach
                // it.
                if (actionMode == null) {
                    actionMode = startSupportActionMode(actionModeCallback);
                } else {
                    actionMode.finish();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Formats with the default locale, so a count of 3 gives "3 selected" with the device's
     * digits.
     */
    private String formatSelectionCount(int count) {
        return String.format(Locale.getDefault(), "%d selected", count);
    }

    @Override
    public void onRemindersLoaded(List<Reminder> reminders) {
        if (actionMode != null) {
            actionMode.finish();
        }

        emptyView.setVisibility(reminders.size() == 0 ? View.VISIBLE : View.GONE);

        // A new adapter on every load starts in NORMAL mode with an empty selection, so any
        // earlier selection is dropped.
        adapter = new RemindersAdapter(this, reminders);
        adapter.setListener(new RemindersAdapter.OnReminderActionListener() {
            @Override
            public void onReminderClicked(Reminder reminder) {
                startActivity(IntentFactory.createReminderDetailsIntent(
                        RemindersActivity.this,
                        reminder.getReminderId()));
            }

            @Override
            public void onSelectionChanged() {
                if (actionMode != null) {
                    // Counts the adapter's current set after the tap has already added or removed
                    // the id.
                    int selectedCount = adapter.getSelectedIds().size();
                    actionMode.setTitle(formatSelectionCount(selectedCount));
                    actionMode.getMenu().findItem(R.id.menuDelete).setEnabled(selectedCount > 0);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showMessageAboutRemindersDeletion(int count) {
        String msgRemindersDeleted;

        // The plural string is used only above 1; a count of 1 or 0 uses the singular string.
        if (count > 1) {
            msgRemindersDeleted = getString(R.string.reminders_deleted, count);
        } else {
            msgRemindersDeleted = getString(R.string.reminder_deleted, count);
        }

        // 3000 is the display duration in milliseconds passed to Snackbar.make.
        Snackbar
                .make(findViewById(R.id.content), msgRemindersDeleted, 3000)
                .setAction(R.string.undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.deleteAllReminders();
                    }
                })
                .addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // Runs for every dismissal cause, including timeout, swipe and the action
                        // tap.
                        mPresenter.closeDataSource();
                        super.onDismissed(snackbar, event);
                    }
                }).show();
    }
}
