/*
 * Contract for the team picker: init must run before a view attaches. selectTeam records a pick,
 * save reports it, and filterTeams narrows the list.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.team;

import com.galtaro.reachsfa.model.DashboardFilterEntityTeam;
import com.galtaro.reachsfa.mvp.Presenter;

public interface SelectTeamPresenter extends Presenter<SelectTeamView> {

    void init(DashboardFilterEntityTeam[] teams, DashboardFilterEntityTeam selected);
    void selectTeam(DashboardFilterEntityTeam team);
    void save();
    void filterTeams(String text);
}
