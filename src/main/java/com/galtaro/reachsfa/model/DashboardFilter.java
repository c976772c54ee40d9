/*
 * DashboardFilter holds a three-level dashboard selection: an entity, a team under it and an
 * employee under that team. The team and employee start as their "all" values, so a filter with
 * only an entity set means that whole entity. toQueryParams, getFilterType and getName all read
 * the same three fields and apply the same depth rule. Each level counts only when a level above
 * it is set, so a selected employee has no effect while the team is "all teams". The filter is
 * passed through a Parcel as three nested parcelables.
 */
package com.galtaro.reachsfa.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class DashboardFilter implements Parcelable {

    private DashboardFilterEntity entity;
    /**
     * Starts as the "all" sentinel so that a filter from create() reports its depth as the entity
     * alone until a team is set.
     */
    private DashboardFilterEntityTeam team = DashboardFilterEntityTeam.createAll();
    private DashboardFilterEntityTeamEmployee teamEmployee = DashboardFilterEntityTeamEmployee.createAll();

    private DashboardFilter() {

    }

    /**
     * Reads entity, team and employee in the order writeToParcel writes them.
     */
    protected DashboardFilter(Parcel in) {

        this.entity = in.readParcelable(DashboardFilterEntity.class.getClassLoader());
        this.team = in.readParcelable(DashboardFilterEntityTeam.class.getClassLoader());
        this.teamEmployee = in.readParcelable(DashboardFilterEntityTeamEmployee.class.getClassLoader());
    }

    public static DashboardFilter create() {

        return new DashboardFilter();
    }

    /**
     * Builds request parameters down to the deepest level in effect. For example, with entity "X",
     * a team with id 7 and the all-employees value, the result is {entity=X, teamid=7}. With no
     * entity the map is empty.
     */
    public Map<String, String> toQueryParams() {

        Map<String, String> paramsMap = new HashMap<>();

        if (entity != null) {

            paramsMap.put("entity", entity.getName());

            // The employee is checked only inside this branch, so a specific employee is ignored
            // while the team is "all teams".
            if (!team.isAllTeams()) {

                paramsMap.put("teamid", String.valueOf(team.getTeamId()));

                if (!teamEmployee.isAllEmployees())
                    paramsMap.put("userid", String.valueOf(teamEmployee.getEmployeeId()));
            }
        }

        return paramsMap;
    }

    /**
     * Reports the depth of the filter. It returns 0 with no entity, 1 for the entity alone, 2 for
     * a specific team with all employees, and 3 for a specific team and employee. An employee set
     * under "all teams" still gives 1.
     */
    public int getFilterType() {

        if (entity == null) {

            return 0;

        } else if (!team.isAllTeams() && !teamEmployee.isAllEmployees()) {

            return 3;

        } else if (!team.isAllTeams()) {

            return 2;

        } else {

            return 1;
        }
    }

    /**
     * Returns the label of the deepest level in effect, using the same cases as getFilterType. It
     * returns null when no entity is set.
     */
    public String getName() {

        if (entity == null) {

            return null;

        } else if (!team.isAllTeams() && !teamEmployee.isAllEmployees()) {

            return teamEmployee.getEmployeeName();

        } else if (!team.isAllTeams()) {

            return team.getName();

        } else {

            return entity.getName();
        }
    }

    public DashboardFilterEntity getEntity() {

        return entity;
    }

    public void setEntity(DashboardFilterEntity entityName) {

        this.entity = entityName;
    }

    public DashboardFilterEntityTeam getTeam() {

        return team;
    }

    public void setTeam(DashboardFilterEntityTeam team) {

        this.team = team;
    }

    public DashboardFilterEntityTeamEmployee getTeamEmployee() {

        return teamEmployee;
    }

    public void setTeamEmployee(DashboardFilterEntityTeamEmployee userName) {

        this.teamEmployee = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeParcelable(this.entity, flags);
        dest.writeParcelable(this.team, flags);
        dest.writeParcelable(this.teamEmployee, flags);
    }

    public static final Creator<DashboardFilter> CREATOR = new Creator<DashboardFilter>() {

        @Override
        public DashboardFilter createFromParcel(Parcel in) {

            return new DashboardFilter(in);
        }

        @Override
        public DashboardFilter[] newArray(int size) {

            return new DashboardFilter[size];
        }
    };
}
