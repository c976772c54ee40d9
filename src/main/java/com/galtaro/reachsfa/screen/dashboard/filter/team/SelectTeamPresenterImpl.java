/*
 * Holds the full team array, the current pick and the last search text. It pushes a filtered list
 * to the view on every attach and every search change, and save hands the pick back through the
 * view.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.team;

import com.galtaro.reachsfa.model.DashboardFilterEntityTeam;
import com.galtaro.reachsfa.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectTeamPresenterImpl extends BasePresenter<SelectTeamView> implements SelectTeamPresenter {

    private DashboardFilterEntityTeam selectedTeam;
    private DashboardFilterEntityTeam[] teams;
    /**
     * Starts empty, so the first attach shows every team.
     */
    private String searchQuery = "";


    @Override
    public void init(DashboardFilterEntityTeam[] allTeams, DashboardFilterEntityTeam selected) {
        teams = allTeams;
        selectedTeam = selected;
    }

    @Override
    public void attachView(SelectTeamView mvpView) {
        super.attachView(mvpView);
        filterTeams(searchQuery);
    }

    @Override
    public void selectTeam(DashboardFilterEntityTeam team) {
        selectedTeam = team;
    }

    @Override
    public void save() {
        if (isViewAttached()) getView().onTeamShouldBeSaved(selectedTeam);
    }

    @Override
    public void filterTeams(String text) {
        searchQuery = text;
        List<DashboardFilterEntityTeam> filtered = new ArrayList<>();
        for (DashboardFilterEntityTeam team : teams) {
            // Case-insensitive substring match: the query "nor" keeps "North Hub" and "Minor" but
            // drops "South". A team with a null name would throw here.
            if (team.getName().toLowerCase().contains(searchQuery.toLowerCase())) filtered.add(team);
        }
        if (isViewAttached()) getView().onTeamsLoaded(filtered, selectedTeam);
    }
}
