/*
 * Lets the user pick which competitors apply, or mark that there are none, and returns the choice
 * to the caller as a string result. onCreate wires the views, injects the presenter through the
 * generated component, and hands the presenter the competitors array and the preselected string
 * from the intent. setCompetitors runs in onCreate, before attachView is called in onStart;
 * detachView runs in onStop. The presenter talks back through CompetitorsView to build the list,
 * enable the none switch, refresh the Done button and finish with a result.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.competitors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.model.Competitor;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;

import java.util.Set;

import javax.inject.Inject;

public class EditCompetitorsActivity extends BaseActivity implements CompetitorsView {

    /**
     * Intent extra keys. ARG_COMPETITORS carries a Parcelable array of Competitor, and
     * ARG_SELECTED_COMPETITORS carries the current selection as one string.
     */
    public static final String ARG_COMPETITORS = "arg_competitors";
    public static final String ARG_SELECTED_COMPETITORS = "arg_selected_competitors";

    @Inject
    public EditCompetitorsPresenter mPresenter;

    private SwitchCompat noCompetitorsSwitch;
    private RecyclerView competitorsList;
    private CompetitorsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_competitors);
        showUpButton(true);

        noCompetitorsSwitch = (SwitchCompat) findViewById(R.id.switchNoCompetitors);
        // Locking the adapter first clears its selected set and disables the check boxes, then the
        // presenter is told. adapter is null if the switch changes before showCompetitorsList has
        // run.
        noCompetitorsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (adapter != null) {
                    adapter.setSelectionLocked(isChecked);
                }
                mPresenter.onNoneToggled(isChecked);
            }
        });

        competitorsList = (RecyclerView) findViewById(R.id.rvCompetitors);
        competitorsList.addItemDecoration(new ListDividerDecoration(this,
                R.drawable.divider_with_padding_16));
        competitorsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));

        // Injection must come before the setCompetitors call below, which is the first use of
        // mPresenter in onCreate.
        DaggerCompetitorsComponent.builder().setApplicationComponent(ReachApplication.getAppComponent()).setModule(new CompetitorsModule())
                .build().inject(this);

        Bundle extras = getIntent().getExtras();
        // Missing extras and a missing competitors array both end the screen with a generic
        // message. A missing selection string is passed on as null.
        if (extras == null) {
            showMessage(R.string.something_went_wrong);
            finish();
        } else {
            Parcelable[] parcelables = extras.getParcelableArray(ARG_COMPETITORS);
            String selectedCompetitors = extras.getString(ARG_SELECTED_COMPETITORS);
            if (parcelables != null) {
                // Copied element by element because getParcelableArray returns Parcelable[], which
                // cannot be cast to Competitor[] as a whole. A non-Competitor element would throw
                // ClassCastException.
                Competitor[] competitors = new Competitor[parcelables.length];
                for (int i = 0; i < parcelables.length; i++) {
                    competitors[i] = (Competitor) parcelables[i];
                }
                mPresenter.setCompetitors(competitors, selectedCompetitors);
            } else {
                showMessage(R.string.something_went_wrong);
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_competitors, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem doneButton = menu.findItem(R.id.menuDone);
        if (doneButton != null) {
            // Done is enabled from canSave each time the menu is prepared.
            // onCompetitorsSelectionChanged calls invalidateOptionsMenu so this runs again.
            doneButton.setEnabled(mPresenter.canSave());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuDone) {
            // The event is consumed here. The result intent is built only when
            // onCompetitorsShouldBeSaved is called.
            mPresenter.save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showCompetitorsList(Competitor[] competitors, Set<String> selectedCompetitors, boolean isNoneSelected) {
        // A new adapter is built on every call and shares the given set. The lock state is read
        // from the switch before the switch is updated. If setChecked then changes the switch, its
        // listener locks the adapter, which clears the set, and notifies the presenter.
        adapter = new CompetitorsAdapter(competitors, selectedCompetitors);
        adapter.setSelectionLocked(noCompetitorsSwitch.isChecked());
        adapter.setSelectionListener(new CompetitorsAdapter.SelectionListener() {

            @Override
            public void onSelectionChanged(Set<String> selectedNames) {
                mPresenter.saveSelection(selectedNames);
            }

        });
        competitorsList.setAdapter(adapter);
        noCompetitorsSwitch.setChecked(isNoneSelected);
    }

    @Override
    public void enableNone(boolean enable) {
        noCompetitorsSwitch.setEnabled(enable);
    }

    @Override
    public void onCompetitorsSelectionChanged(boolean isNoneSelected) {
        invalidateOptionsMenu();
    }

    @Override
    public void onCompetitorsShouldBeSaved(String selectedCompetitors) {
        Intent intent = new Intent();
        // The key result_competitors is a literal, not one of the ARG constants, so the calling
        // screen must read that exact key.
        intent.putExtra("result_competitors",
                selectedCompetitors);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


}
