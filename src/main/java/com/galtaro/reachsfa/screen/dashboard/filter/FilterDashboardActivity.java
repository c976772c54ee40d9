/*
 * Screen where the user chooses between viewing the whole dashboard and drilling down by entity,
 * team and team employee. onCreate reads the current filter and the entity list from the launching
 * intent and hands them to the injected presenter. The radio buttons and the three selector rows
 * forward user actions to the presenter, which answers through onFilterChanged and the navigate
 * callbacks. Each picker is an activity started for a result, and its choice goes back to the
 * presenter in onActivityResult. Done triggers a save, and the filter is returned to the caller.
 */
package com.galtaro.reachsfa.screen.dashboard.filter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.DashboardFilter;
import com.galtaro.reachsfa.model.DashboardFilterEntity;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeam;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeamEmployee;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.dashboard.filter.selector.FilterSelectorView;

import java.util.Arrays;

import javax.inject.Inject;

public class FilterDashboardActivity extends BaseActivity implements DashboardFilterView {

    /**
     * Extra keys the caller must use to pass the current DashboardFilter and the array of
     * DashboardFilterEntity parcelables.
     */
    public static final String ARG_FILTER = "arg_filter";
    public static final String ARG_ENTITIES = "arg_entities";
    private RadioGroup filterTypeGroup;
    private FilterSelectorView entityFilterSelector;
    private FilterSelectorView entityTeamFilterSelector;
    private FilterSelectorView entityTeamEmployeeFilterSelector;
    @Inject
    public FilterDashboardPresenter mPresenter;
    private ErrorHandler errorHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_dashboard);
        errorHandler = ErrorMessageHandler.create(this, this);

        showUpButton(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        filterTypeGroup = (RadioGroup) findViewById(R.id.radioGroup);
        entityFilterSelector = (FilterSelectorView) findViewById(R.id.filterSelectorEntity);
        entityTeamFilterSelector = (FilterSelectorView) findViewById(R.id.filterSelectorEntityTeam);
        entityTeamEmployeeFilterSelector = (FilterSelectorView) findViewById(R.id.filterSelectorEntityTeamEmployee);

        // Injection has to finish before initFilter below, because mPresenter stays null until
        // inject runs.
        DaggerFilterDashboardComponent.builder()
                .appComponent(ReachApplication.getAppComponent())
                .module(new FilterDashboardModule())
                .build()
                .inject(this);

        DashboardFilter filter = getIntent().getParcelableExtra(ARG_FILTER);
        Parcelable[] parcelables = getIntent().getParcelableArrayExtra(ARG_ENTITIES);

        DashboardFilterEntity[] entities;

        // A missing entities extra becomes an empty array, so the presenter never receives null
        // for it.
        if (parcelables == null) {
            entities = new DashboardFilterEntity[]{};
        } else {
            // getParcelableArrayExtra returns Parcelable[]; Arrays.copyOf with the target class
            // builds a true DashboardFilterEntity[] where a plain cast would throw
            // ClassCastException, and an element of another type throws ArrayStoreException.
            entities = Arrays.copyOf(parcelables, parcelables.length, DashboardFilterEntity[].class);
        }

        // initFilter runs here, before attachView in onStart, so the presenter has its state
        // before a view is attached.
        mPresenter.initFilter(filter, entities);

        // Check IDs other than the two radio buttons, such as -1 when the selection is cleared,
        // are ignored.
        filterTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.radioViewAll) {
                    mPresenter.onViewAllChecked();
                } else if (checkedId == R.id.radioFilterBy) {
                    mPresenter.onFilterByChecked();
                }
            }
        });

        // Both the primary and the secondary action of each selector row open the same picker.
        entityFilterSelector.setSelectorListener(new FilterSelectorView.SelectorListener() {
            @Override
            public void onPrimaryAction() {
                mPresenter.openEntitySelector();
            }

            @Override
            public void onSecondaryAction() {
                mPresenter.openEntitySelector();
            }
        });
        entityTeamFilterSelector.setSelectorListener(new FilterSelectorView.SelectorListener() {
            @Override
            public void onPrimaryAction() {
                mPresenter.openEntityTeamSelector();
            }

            @Override
            public void onSecondaryAction() {
                mPresenter.openEntityTeamSelector();
            }
        });
        entityTeamEmployeeFilterSelector.setSelectorListener(new FilterSelectorView.SelectorListener() {
            @Override
            public void onPrimaryAction() {
                mPresenter.openEntityTeamEmployeeSelector();
            }

            @Override
            public void onSecondaryAction() {
                mPresenter.openEntityTeamEmployeeSelector();
            }
        });
    }

    /**
     * Request codes 1001, 1002 and 1003 tie each picker to its branch in onActivityResult, so a
     * code changed here must also change there.
     */
    @Override
    public void navigateToEntitySelector(DashboardFilterEntity[] entities, DashboardFilterEntity checkedEntity) {
        startActivityForResult(IntentFactory.createSelectEntityIntent(this, entities, checkedEntity), 1001);
    }

    @Override
    public void navigateToEntityTeamSelector(DashboardFilterEntityTeam[] teams, DashboardFilterEntityTeam checkedTeam) {
        startActivityForResult(IntentFactory.createSelectTeamIntent(this, teams, checkedTeam), 1002);
    }

    @Override
    public void navigateToEntityTeamEmployeeSelector(DashboardFilterEntityTeamEmployee[] employees, DashboardFilterEntityTeamEmployee checkedEmployee) {
        startActivityForResult(IntentFactory.createSelectEmployeeIntent(this, employees, checkedEmployee), 1003);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attach and detach are paired with onStart and onStop, so each start attaches this
        // activity once and each stop detaches it.
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch needs the matching request code, RESULT_OK and non-null data, and the extra
        // key must match the one the picker sets; a cancelled picker falls through to the
        // superclass and the presenter is not called.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            DashboardFilterEntity resultEntity = data.getParcelableExtra("filter_entity");
            mPresenter.selectEntity(resultEntity);
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            DashboardFilterEntityTeam resultTeam = data.getParcelableExtra("filter_entity_team");
            mPresenter.selectEntityTeam(resultTeam);
        } else if (requestCode == 1003 && resultCode == RESULT_OK && data != null) {
            DashboardFilterEntityTeamEmployee resultEmployee = data.getParcelableExtra("filter_entity_team_employee");
            mPresenter.selectEntityTeamEmployee(resultEmployee);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_filter_dashboard, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done is consumed here and returns true; every other item goes to BaseActivity's
        // handling.
        boolean result = true;

        if (item.getItemId() == R.id.menuDone) {
            mPresenter.saveFilter();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Rebuilds the rows on every call: all three selectors are reset first, then the team row
     * appears only once an entity is chosen and the employee row only when that team is not the
     * all-teams choice. When an entity is set, its team's name and isAllTeams are read directly,
     * so the filter must carry a team.
     */
    @Override
    public void onFilterChanged(DashboardFilter filter, boolean filterAllowed) {
        if (filterAllowed) {
            // RadioGroup.check fires the listener set in onCreate whenever the checked button
            // actually changes, so this also calls back into the presenter.
            filterTypeGroup.check(R.id.radioFilterBy);
            DashboardFilterEntity selectedEntity = filter.getEntity();
            DashboardFilterEntityTeam selectedEntityTeam = filter.getTeam();
            DashboardFilterEntityTeamEmployee selectedTeamEmployee = filter.getTeamEmployee();

            entityFilterSelector.setVisibility(View.VISIBLE);
            entityTeamFilterSelector.setVisibility(View.GONE);
            entityTeamEmployeeFilterSelector.setVisibility(View.GONE);

            if (selectedEntity != null) {
                entityFilterSelector.setValue("Entity", selectedEntity.getName(), "Edit entity filter");
                entityTeamFilterSelector.setVisibility(View.VISIBLE);
                entityTeamFilterSelector.setValue("Entity team", selectedEntityTeam.getName(), "Edit team filter");
                if (!selectedEntityTeam.isAllTeams()) {
                    entityTeamEmployeeFilterSelector.setVisibility(View.VISIBLE);
                    entityTeamEmployeeFilterSelector.setValue("Team employee", selectedTeamEmployee.getEmployeeName(), "Edit team filter");
                }
            } else {
                // With no entity chosen, only the entity row shows, in a placeholder state that
                // prompts a selection.
                entityFilterSelector.showHint("Select entity", "Drill down to view particular dashboard");
            }
        } else {
            filterTypeGroup.check(R.id.radioViewAll);
            entityFilterSelector.setVisibility(View.GONE);
            entityTeamFilterSelector.setVisibility(View.GONE);
            entityTeamEmployeeFilterSelector.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the filter to the launching screen under result_filter with RESULT_OK and closes;
     * the caller must read that exact key.
     */
    @Override
    public void onFilterShouldBeSaved(DashboardFilter filter) {
        Intent intent = new Intent();
        intent.putExtra("result_filter", filter);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * All three loading failures go through the single ErrorHandler built in onCreate.
     */
    @Override
    public void onStationsLoadingFailed(InteractorException e) {
        errorHandler.handle(e);
    }

    @Override
    public void onTeamsLoadingFailed(InteractorException e) {
        errorHandler.handle(e);
    }

    @Override
    public void onEmployeesLoadingFailed(InteractorException e) {
        errorHandler.handle(e);
    }
}
