/*
 * Contract the competitors activity calls into: seed data with setCompetitors, report selection
 * changes and the none switch, ask canSave, and save.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.competitors;

import com.galtaro.reachsfa.model.Competitor;
import com.galtaro.reachsfa.mvp.Presenter;

import java.util.Set;

interface EditCompetitorsPresenter extends Presenter<CompetitorsView> {

    void saveSelection(Set<String> selectedCompetitorNames);

    void onNoneToggled(boolean isChecked);

    void setCompetitors(Competitor[] competitors, String selectedCompetitors);

    void save();

    boolean canSave();

}
