/*
 * Callbacks from the presenter: onTeamsLoaded delivers the filtered list with the current pick,
 * and onTeamShouldBeSaved delivers the final choice.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.team;

import com.galtaro.reachsfa.model.DashboardFilterEntityTeam;
import com.galtaro.reachsfa.mvp.MvpView;

import java.util.List;

public interface SelectTeamView extends MvpView {

    void onTeamsLoaded(List<DashboardFilterEntityTeam> teams, DashboardFilterEntityTeam selected);
    void onTeamShouldBeSaved(DashboardFilterEntityTeam selectedTeam);
}
