package com.galtaro.reachsfa.network.api;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.ClosingRatio;
import com.galtaro.reachsfa.model.CompletedVsTarget;
import com.galtaro.reachsfa.model.CompletionSummary;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeam;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeamEmployee;
import com.galtaro.reachsfa.model.DashboardReport;
import com.galtaro.reachsfa.model.PipelineStage;
import com.galtaro.reachsfa.model.SalesTarget;

import java.util.Map;

/**
 * API interface for Dashboard management
 */
public interface DashboardApi {
    /**
     * Get dashboard details for given stage, state and pipeline
     *
     * @param stage   Pipeline stage parameter
     * @param state   Pipeline state parameter
     * @param type    Pipeline type parameter
     * @param filters Various filters
     * @return Dashboard with related data to filters
     * @throws InteractorException
     */
    CompletionSummary getDashboardDetail(int stage, String state, String type, Map<String, String> filters) throws InteractorException;

    /**
     * Get sales target details
     *
     * @param stage  Pipeline stage parameter
     * @param userId User identifier
     * @param filter Filters
     * @return Sales target details
     * @throws InteractorException
     */
    SalesTarget[] getDashboardEntries(int stage, int userId, Map<String, String> filter) throws InteractorException;

    /**
     * Get filter data for a sales pipeline
     *
     * @param stage   Pipeline stage parameter
     * @param filters Filters
     * @return Filter data for the given pipeline
     * @throws InteractorException
     */
    PipelineStage[] getDashboardFilters(int stage, Map<String, String> filters) throws InteractorException;

    /**
     * Get summary of dashboard for given parameteres.
     *
     * @param stage Pipeline stage parameter
     * @param state Filters
     * @return Dashboard summary
     * @throws InteractorException
     */
    ClosingRatio getDashboardSummary(int stage, Map<String, String> state) throws InteractorException;

    /**
     * Get dashboard report
     *
     * @param stage  Pipeline stage parameter
     * @param userId User id
     * @param type   Pipeline type parameter
     * @param filter Filters
     * @return Dashboard report
     * @throws InteractorException
     */
    DashboardReport getDashboardReport(int stage, String userId, String type, Map<String, String> filter) throws InteractorException;

    /**
     * Get completed vd target details period
     *
     * @param stage   Pipeline stage parameter
     * @param state   Pipeline state parameter
     * @param filters Various period parameters
     * @return Completion data vs target for given period
     * @throws InteractorException
     */
    CompletedVsTarget[] getDashboardCharts(int stage, int state, Map<String, String> filters) throws InteractorException;

    /**
     * Get opportunity count
     *
     * @param stage Pipeline stage parameter
     * @param state Filters
     * @return Opportunity count
     * @throws InteractorException
     */
    Long getDashboardCount(int stage, Map<String, String> state) throws InteractorException;

    /**
     * Get available dashboard filter teams data
     *
     * @param countryCode Country code to filter
     * @return List of teams for the given country
     * @throws InteractorException
     */
    DashboardFilterEntityTeam[] getDashboardTeams(String countryCode) throws InteractorException;

    /**
     * Get available dashboard pipeline names
     *
     * @return Dashboard names
     * @throws InteractorException
     */
    String[] getDashboardNames() throws InteractorException;

    /**
     * Get available dashboard filter employee data
     *
     * @param teamId Team id to filter
     * @return List of employees for the given team
     * @throws InteractorException
     */
    DashboardFilterEntityTeamEmployee[] getDashboardTeamEmployees(long teamId) throws InteractorException;
}
