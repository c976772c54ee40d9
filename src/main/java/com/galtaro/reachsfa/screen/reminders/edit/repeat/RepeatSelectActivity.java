/*
 * Lets the user pick how a reminder repeats. The current choice arrives as a RepeatType code under
 * ARG_REPEAT and is checked in the list; tapping a row returns its code under RESULT_REPEAT with
 * RESULT_OK.
 */
package com.galtaro.reachsfa.screen.reminders.edit.repeat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.mvp.BaseActivity;

public class RepeatSelectActivity extends BaseActivity {

    public static final String ARG_REPEAT = "arg_repeat";
    public static final String RESULT_REPEAT = "result_repeat";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_select);
        showUpButton(true);
        setTitle(R.string.repeat_select_title);

        final Reminder.RepeatType[] repeatTypes = Reminder.RepeatType.values();
        String[] names = new String[repeatTypes.length];
        for (int i = 0; i < repeatTypes.length; i++) {
            names[i] = repeatTypes[i].getName();
        }

        ListView listView = (ListView) findViewById(R.id.lvRepeat);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        Reminder.RepeatType selected = Reminder.RepeatType.fromCode(
                getIntent().getIntExtra(ARG_REPEAT, Reminder.RepeatType.NEVER.getCode()));
        listView.setItemChecked(selected.ordinal(), true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                result.putExtra(RESULT_REPEAT, repeatTypes[position].getCode());
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
