/*
 * Lets the user pick one reminder lead time and returns it to the caller as an int minute value.
 * The incoming extra, if any, preselects a row in ReminderOptionsAdapter, which holds the
 * selection while the screen is open. The Done menu item reads the selection back, puts its value
 * under the same key and finishes with RESULT_OK.
 */
package com.galtaro.reachsfa.screen.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.mvp.BaseActivity;

public class EventReminderSelectActivity extends BaseActivity {

    /**
     * Key used both for the incoming preselected value and for the returned result, so callers
     * read and write the same int minutes under one name.
     */
    public static final String ARG_REMINDER_VALUE = "reminder_value";

    private ReminderOptionsAdapter reminderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_reminder);
        showUpButton(true);

        reminderAdapter = new ReminderOptionsAdapter(this);

        // Without extras the adapter keeps its own default of BEFORE_15_MINUTES; with extras but
        // no key, getInt falls back to 15, which selects the same option.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            reminderAdapter.setSelectedOption(ReminderManager.fromValue(
                    data.getInt(ARG_REMINDER_VALUE, ReminderManager.defaultReminder().getValue())));
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvReminders);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(
                recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(ActivityCompat.getDrawable(this, R.drawable.divider_with_padding_16));
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setAdapter(reminderAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_event_reminder, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;

        switch (item.getItemId()) {
            case R.id.menuDone:
                consumed = true;
                Intent intent = new Intent();
                intent.putExtra(ARG_REMINDER_VALUE, reminderAdapter.getSelectedOption().getValue());
                setResult(RESULT_OK, intent);
                finish();
                break;

            // Only Done sets a result; every other item goes to the base class, so no result is
            // set here.
            default:
                consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

}
