/*
 * Lets the user pick one team from a searchable list and returns the pick to the caller. onCreate
 * reads the teams and the current choice from the intent, injects the presenter and hands it both.
 * The presenter then pushes filtered lists to the adapter whenever the view attaches or the search
 * text changes. Item clicks only record a pick, and the Done menu item makes the presenter call
 * onTeamShouldBeSaved, which sets the result and finishes.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.team;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeam;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.dashboard.filter.adapter.FilterAdapter;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;

import java.util.List;

import javax.inject.Inject;

public class SelectTeamActivity extends BaseActivity implements SelectTeamView {

    // external arguments
    public static final String ARG_FILTER = "arg_filter";
    public static final String ARG_TEAMS = "arg_teams";

    // internal members
    @Inject public SelectTeamPresenter mPresenter;
    private RecyclerView teamList;
    private FilterAdapter<DashboardFilterEntityTeam> adapter;

    private EditText searchInput;
    private ImageView clearButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_select_entity_team);
        showUpButton(true);

        searchInput = (EditText) findViewById(R.id.etSearch);
        clearButton = (ImageView) findViewById(R.id.btnClear);
        teamList = (RecyclerView) findViewById(R.id.rvEntityTeams);
        teamList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        teamList.addItemDecoration(new ListDividerDecoration(this, R.drawable.divider_with_padding_16));

        // The launching intent must carry ARG_TEAMS, because its length is read directly. Copying
        // with a per-element cast yields a typed array whatever the runtime type of the returned
        // array, and every element must be a DashboardFilterEntityTeam.
        Parcelable[] parcelableArray = getIntent().getParcelableArrayExtra(ARG_TEAMS);
        DashboardFilterEntityTeam[] teams = new DashboardFilterEntityTeam[parcelableArray.length];
        for (int i = 0; i < teams.length; i++) teams[i] = (DashboardFilterEntityTeam) parcelableArray[i];
        // ARG_FILTER is the caller's current choice; if it is absent this is null, and it stays
        // the pick until an item is clicked.
        DashboardFilterEntityTeam filterTeam = getIntent().getParcelableExtra(ARG_FILTER);

        // Injection must come before init, which dereferences mPresenter. Building a new component
        // in each onCreate gives every activity instance its own presenter.
        DaggerSelectTeamComponent.builder()
                .appComponent(ReachApplication.getAppComponent())
                .selectTeamModule(new SelectTeamModule())
                .build()
                .inject(this);

        mPresenter.init(teams, filterTeam);

        // The adapter starts empty; its items arrive through onTeamsLoaded once onStart attaches
        // the view.
        adapter = new FilterAdapter<>(filterTeam);
        adapter.setItemClickListener(new FilterAdapter.OnItemClickListener<DashboardFilterEntityTeam>() {
            @Override
            public void onItemClick(DashboardFilterEntityTeam item) {
                mPresenter.selectTeam(item);
            }
        });
        teamList.setAdapter(adapter);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text: typing "a" shows it, and
                // deleting that character hides it again.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                mPresenter.filterTeams(s.toString());
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the text watcher, so it also hides this button and reloads
                // the full list through filterTeams("").
                searchInput.setText("");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On attach the presenter re-runs its last search, so the list is current again after the
        // screen returns from the background.
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_select_entity_team, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuDone) {
            mPresenter.save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    // region: View implementation ====================================================================================================================================================================================================================

    @Override
    public void onTeamsLoaded(List<DashboardFilterEntityTeam> teams, DashboardFilterEntityTeam selected) {
        adapter.setItems(teams);
    }

    @Override
    public void onTeamShouldBeSaved(DashboardFilterEntityTeam selectedTeam) {
        Intent result = new Intent();
        // The result key is the literal "filter_entity_team", not ARG_FILTER, and the caller must
        // read that key. The value is null if no filter was passed in and nothing was clicked.
        result.putExtra("filter_entity_team", selectedTeam);
        setResult(RESULT_OK, result);
        finish();
    }

    // endregion: View implementation ====================================================================================================================================================================================================================



}
