/*
 * Callbacks from the entity presenter: a choice changed, a filtered list with the current choice
 * is ready, or the choice should be saved.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.entity;

import com.galtaro.reachsfa.model.DashboardFilterEntity;
import com.galtaro.reachsfa.mvp.MvpView;

import java.util.List;

interface SelectEntityView extends MvpView {
    void onEntitySelected(DashboardFilterEntity entity);
    void onEntitiesLoaded(List<DashboardFilterEntity> entities, DashboardFilterEntity filter);
    void onEntityShouldBeSaved(DashboardFilterEntity selectedEntity);
}
