/*
 * Callbacks the competitors presenter drives: show the list with its selection, report whether
 * saving is allowed, deliver the joined selection string, enable None.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.competitors;

import com.galtaro.reachsfa.model.Competitor;
import com.galtaro.reachsfa.mvp.MvpView;

import java.util.Set;

interface CompetitorsView extends MvpView {
    void showCompetitorsList(Competitor[] competitors, Set<String> selectedCompetitorsIds, boolean noneSelected);
    void onCompetitorsSelectionChanged(boolean canSave);
    void onCompetitorsShouldBeSaved(String selection);

    void enableNone(boolean isEnabled);
}
