/*
 * Screen where the user ticks one or more contact types and returns them to the caller. The
 * incoming intent may carry the current selection as an int array of ContactType ids; onCreate
 * turns it into a set and hands it to ContactTypesAdapter, which owns the selection from then on.
 * Each tap on a row refreshes the menu, so Done is enabled only while something is selected. Done
 * sends the chosen ids back in the result intent.
 */
package com.galtaro.reachsfa.screen.contact.new_contact.contact_type;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;

import java.util.HashSet;
import java.util.Set;

public class ContactTypesActivity extends BaseActivity implements ContactTypesAdapter.ContactTypeSelectionListener {

    /**
     * The same key is used for the input extra and the result extra, and both hold int arrays of
     * ContactType ids.
     */
    public static final String ARG_SELECTED_CONTACT_TYPES = "arg_selected_contact_types";

    private ContactTypesAdapter adapter = new ContactTypesAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_types);

        showUpButton(true);

        RecyclerView rvContactTypes = (RecyclerView) findViewById(R.id.rvContactTypes);
        rvContactTypes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContactTypes.addItemDecoration(new ListDividerDecoration(this, R.drawable.divider_with_padding_16));

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            int[] selectedContactTypeIds = bundle.getIntArray(ARG_SELECTED_CONTACT_TYPES);

            if (selectedContactTypeIds != null) {
                Set<ContactType> contactTypeSet = new HashSet<>(selectedContactTypeIds.length);

                for (int contactTypeId : selectedContactTypeIds) {
                    // An unknown id makes fromId throw, which aborts onCreate. Duplicate ids
                    // collapse into a single set entry.
                    contactTypeSet.add(ContactType.fromId(contactTypeId));
                }

                adapter.setSelectedContactTypes(contactTypeSet);
            }
        }

        // The listener must be set before the adapter is attached, because rows bound without a
        // listener get no click handler.
        adapter.setSelectionListener(this);
        rvContactTypes.setAdapter(adapter);
    }

    @Override
    protected void sendGAOnScreenOpenedEvent() {
        super.sendGAOnScreenOpenedEvent();
        AnalyticsTracker.sendScreen("SelectContactType");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_contact_types, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem doneMenuItem = menu.findItem(R.id.menuDone);

        if (doneMenuItem != null) {
            // Enabled only while at least one type is selected, so this item never returns an
            // empty selection.
            doneMenuItem.setEnabled(adapter.getSelectedContactTypes().size() > 0);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuDone) {
            Intent intent = new Intent();

            Set<ContactType> selectedTypesSet = adapter.getSelectedContactTypes();
            // The array follows the HashSet's iteration order, so the ids come back in no
            // guaranteed order.
            int[] selectedTypesIdArray = new int[selectedTypesSet.size()];

            int index = 0;
            for (ContactType contactType : selectedTypesSet) {
                selectedTypesIdArray[index] = contactType.getId();
                index++;
            }

            intent.putExtra(ARG_SELECTED_CONTACT_TYPES, selectedTypesIdArray);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onContactTypeSelected() {
        // Forces onPrepareOptionsMenu to run again so the Done item tracks the new selection size.
        invalidateOptionsMenu();
    }
}
