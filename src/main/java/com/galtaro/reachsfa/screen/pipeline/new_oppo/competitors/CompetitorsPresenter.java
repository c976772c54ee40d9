/*
 * Holds the competitor selection while the user edits it, and reports back to its view.
 * setCompetitors takes the "None" entry out of the API list and parses a comma-separated selection
 * into a set of names plus a none flag. attachView then shows the list and the selection, and
 * enables the None option only if a None entry came back. Toggles and saveSelection update this
 * state and report whether saving is allowed. save turns the selection back into one string for
 * the view. setCompetitors must run before attachView, because attachView reads the competitors it
 * stores.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.competitors;

import android.text.TextUtils;

import com.galtaro.reachsfa.model.Competitor;
import com.galtaro.reachsfa.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class CompetitorsPresenter extends BasePresenter<CompetitorsView> implements EditCompetitorsPresenter {
    private Competitor[] competitors;
    private Set<String> selectedCompetitorNames = new HashSet<>();
    private boolean noneSelected;
    private Competitor noneCompetitor;

    @Override
    public void onNoneToggled(boolean selected) {
        noneSelected = selected;
        notifySelectionChanged();
    }

    @Override
    public boolean canSave() {
        // A None toggle only counts if the API list actually had a None entry; otherwise at least
        // one named competitor is needed.
        return (noneSelected && noneCompetitor != null) || (selectedCompetitorNames.size() > 0);
    }

    /**
     * Pushes the result to the view only while one is attached.
     */
    private boolean notifySelectionChanged() {
        boolean canSave = canSave();
        if (getView() != null) {
            getView().onCompetitorsSelectionChanged(canSave);
        }
        return canSave;
    }

    @Override
    public void save() {
        if (getView() != null) {
            // None takes priority, so any named competitors still in the set are not saved.
            if (noneSelected && noneCompetitor != null) {
                getView().onCompetitorsShouldBeSaved(noneCompetitor.getCompetitorName());
            } else {
                if (selectedCompetitorNames.contains("None")) {
                    selectedCompetitorNames.remove("None");
                }

                // Order follows HashSet iteration, so {"A", "B"} may come out as "A, B" or "B, A".
                getView().onCompetitorsShouldBeSaved(TextUtils.join(", ", selectedCompetitorNames));
            }
        }
    }

    @Override
    public void saveSelection(Set<String> selectedIds) {
        // Stores the caller's set itself, so the removal in save acts on that same set.
        selectedCompetitorNames = selectedIds;
        notifySelectionChanged();
    }

    @Override
    public void setCompetitors(Competitor[] apiItems, String currentSelection) {
        List<Competitor> items = new ArrayList<>();
        for (Competitor c : apiItems) {
            // A competitor with a null name stays in the list; if several are named "None", the
            // last one kept is the one saved.
            if (c.getCompetitorName() != null &&
                    c.getCompetitorName().equals("None")) {
                noneCompetitor = c;
            } else {
                items.add(c);
            }
        }
        competitors = items.toArray(new Competitor[items.size()]);

        // A null selection keeps the previous names and none flag; a non-null one replaces the
        // names but can only set the flag, never clear it.
        if (currentSelection != null) {
            selectedCompetitorNames.clear();
            // Splits on commas and trims each part, so "A, B" gives {"A", "B"}; empty parts are
            // dropped.
            String[] selectedIds = currentSelection.split(",");
            for (int i = 0; i < selectedIds.length; i++) {
                selectedIds[i] = selectedIds[i].trim();
            }
            selectedCompetitorNames.addAll(Arrays.asList(selectedIds));
            selectedCompetitorNames.remove("");

            // "None" is kept as the flag rather than as a name, so "A, None" becomes {"A"} with
            // noneSelected true.
            if (selectedCompetitorNames.contains("None")) {
                noneSelected = true;
                selectedCompetitorNames.remove("None");
            }
        }
    }

    @Override
    public void attachView(CompetitorsView view) {
        super.attachView(view);

        // getView is read straight after super.attachView with no null check, and competitors is
        // still null if setCompetitors has not run.
        getView().enableNone(noneCompetitor != null);
        getView().showCompetitorsList(competitors, selectedCompetitorNames, noneSelected);
    }
}
