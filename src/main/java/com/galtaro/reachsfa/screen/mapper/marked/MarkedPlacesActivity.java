/*
 * Lists the saved marked places and returns a tapped one to the caller. It also deletes places,
 * either all at once or as a selection picked in an action mode, and shows a snackbar that can
 * undo the deletion. onCreate sets up the list and injects the presenter. onStart attaches this
 * view and asks for a load, and the presenter answers through onMarkedPlacesLoaded, which builds a
 * new adapter each time. Deletions go through the presenter, which reloads and then calls
 * showMessageAboutMarksDeletion. The adapter field stays null until the first load.
 */
package com.galtaro.reachsfa.screen.mapper.marked;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class MarkedPlacesActivity extends BaseActivity implements MarkedPlacesView {


    /**
     * Intent extra key under which the tapped MarkedPlace is returned together with RESULT_OK.
     */
    public static final String ARG_MARKED_PLACE = "arg_marked_place";

    @Inject
    public MarkedPlacesPresenter mPresenter;

    private View emptyView;

    private RecyclerView recyclerView;
    private MarkedPlacesAdapter adapter;

    /**
     * Non-null only while the selection action mode is open; onDestroyActionMode sets it back to
     * null, which lets the Select item toggle the mode on and off.
     */
    private ActionMode actionMode;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_marked_places, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuMarkAPlace:
                startActivityForResult(IntentFactory.createNewMarkedPlaceIntent(this),1001);
                break;

            case R.id.menuDeleteAll:
                // Requires a loaded adapter; onPrepareOptionsMenu keeps this item disabled while
                // the adapter is null or empty.
                mPresenter.deletePlaces(adapter.getAllIds());
                break;

            case R.id.menuSelect:
                if (actionMode == null) {
                    actionMode = startSupportActionMode(actionModeCallback);
                }
                else {
                    actionMode.finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both list actions stay disabled until a load has produced at least one place.
        boolean listNotEmpty = adapter != null && adapter.getItemCount() > 0;
        menu.findItem(R.id.menuDeleteAll).setEnabled(listNotEmpty);
        menu.findItem(R.id.menuSelect).setEnabled(listNotEmpty);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Creating the mode switches the adapter to checkboxes with an empty selection. Destroying it
     * switches the adapter back and clears the actionMode field, whether the mode ended through
     * Select, back or a reload.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(R.menu.activity_marked_places_action_mode, menu);
            actionMode.setTitle(formatSelectedCount(0));
            // Delete starts disabled because nothing is selected yet; onSelectionChanged enables
            // it once at least one row is checked.
            menu.findItem(R.id.menuDelete).setEnabled(false);
            if (adapter != null) {
                adapter.setMode(MarkedPlacesAdapter.ViewMode.SELECTION);
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false reports that nothing changed; the title and the Delete state are
            // updated directly in onSelectionChanged instead.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            boolean result = false;
            if (menuItem.getItemId() == R.id.menuDelete) {
                // Passes the adapter's live selection set; the mode stays open until the reload
                // reaches onMarkedPlacesLoaded, which finishes it.
                mPresenter.deletePlaces(adapter.getSelectedIds());
                result = true;
            }
            return result;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            MarkedPlacesActivity.this.actionMode = null;
            if (adapter != null) {
                adapter.setMode(MarkedPlacesAdapter.ViewMode.NORMAL);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_marked_places);
        showUpButton(true);

        emptyView = findViewById(R.id.empty);
        Button addMarkButton = (Button) findViewById(R.id.btnAddMark);
        recyclerView = (RecyclerView) findViewById(R.id.rvMarkedPlaces);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ListDividerDecoration(this, R.drawable.divider_with_padding_16));

        // Injection runs before any use of mPresenter, whose first use is in onStart, after
        // onCreate.
        DaggerMarkedPlacesComponent.builder()
                .setAppComponent(ReachApplication.getAppComponent())
                .setModule(new MarkedPlacesModule())
                .build()
                .inject(this);

        addMarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(IntentFactory.createNewMarkedPlaceIntent(MarkedPlacesActivity.this),1001);
            }
        });
    }


    @Override
    protected void sendGAOnScreenOpenedEvent() {
        super.sendGAOnScreenOpenedEvent();
        AnalyticsTracker.sendScreen("MarkedPlaces");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching here and detaching in onStop limit presenter callbacks to the visible period;
        // the load runs on every start, so returning from the new-place screen refreshes the list.
        mPresenter.attachView(this);
        mPresenter.loadPlaces();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.detachView();
    }




    @Override
    public void onMarkedPlacesLoaded(List<MarkedPlace> places) {
        // Finishing the open mode calls onDestroyActionMode, which switches the old adapter to
        // NORMAL mode and clears its selection before the adapter is replaced.
        if (actionMode != null) {
            actionMode.finish();
        }

        emptyView.setVisibility(places.size() == 0 ? View.VISIBLE : View.GONE);

        adapter = new MarkedPlacesAdapter(places);
        adapter.setPlaceClickListener(new MarkedPlacesAdapter.MarkedPlaceListener() {
            @Override
            public void onPlaceClicked(MarkedPlace place) {
                Intent data = new Intent();
                data.putExtra(ARG_MARKED_PLACE, place);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onSelectionChanged() {
                if (actionMode != null) {
                    // Example: checking two rows sets the title to "2 selected" and enables
                    // Delete; unchecking both sets "0 selected" and disables it again.
                    int selectedCount = adapter.getSelectedIds().size();
                    actionMode.setTitle(formatSelectedCount(selectedCount));
                    actionMode.getMenu().findItem(R.id.menuDelete).setEnabled(selectedCount > 0);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private String formatSelectedCount(int selectedCount) {
        // Only the digits follow the default locale; the surrounding text is fixed English.
        return String.format(Locale.getDefault(), "%d selected", selectedCount);
    }

    @Override
    public void showMessageAboutMarksDeletion(int placesCount) {
        // The plural string is used only for counts above 1, so 0 and 1 both get the singular
        // string; the count is passed as the format argument.
        String msg = getString(placesCount > 1 ? R.string.marks_deleted : R.string.mark_deleted, placesCount);

        // The third argument is a custom display duration in milliseconds.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.content), msg, 3000);
        snackbar.setAction(R.string.undo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.undoDeletion();
            }
        });
        // This runs on every kind of dismissal, including after the Undo action, so pressing Undo
        // calls undoDeletion and then commitDeletion.
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                mPresenter.commitDeletion();
                super.onDismissed(snackbar, event);
            }
        });
        snackbar.show();
    }
}
