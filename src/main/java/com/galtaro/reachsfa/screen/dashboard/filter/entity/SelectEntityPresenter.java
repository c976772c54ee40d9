/*
 * Presenter contract for the entity selection screen: seed the entities and starting choice,
 * change, query and save the choice, and filter by text.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.entity;

import com.galtaro.reachsfa.model.DashboardFilterEntity;
import com.galtaro.reachsfa.mvp.Presenter;

public interface SelectEntityPresenter extends Presenter<SelectEntityView> {
    void setEntities(DashboardFilterEntity[] entities, DashboardFilterEntity filter);
    boolean hasSelection();
    void select(DashboardFilterEntity entity);
    void save();
    void filter(String text);
}
