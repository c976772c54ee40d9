/*
 * Keeps the entity array, the current choice and the last search text, and reports to the attached
 * view. setEntities must run before attachView, since attaching refilters this.entities with the
 * stored text. select notifies the view, and save hands the current choice back.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.entity;

import com.galtaro.reachsfa.model.DashboardFilterEntity;
import com.galtaro.reachsfa.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectEntityPresenterImpl
        extends BasePresenter<SelectEntityView>
        implements SelectEntityPresenter {

    private DashboardFilterEntity[] entities;
    private DashboardFilterEntity selected;
    private String filterText = "";

    @Override
    public void setEntities(DashboardFilterEntity[] entities, DashboardFilterEntity filter) {
        this.entities = entities;
        this.selected = filter;
    }

    @Override
    public void attachView(SelectEntityView mvpView) {
        super.attachView(mvpView);
        filter(filterText);
    }

    @Override
    public boolean hasSelection() {
        // A selection exists as soon as setEntities gets a non-null filter, so Done can be enabled
        // before any tap.
        return selected != null;
    }

    @Override
    public void select(DashboardFilterEntity entity) {
        selected = entity;
        if (isViewAttached())
            getView().onEntitySelected(selected);
    }

    @Override
    public void save() {
        if (isViewAttached())
            getView().onEntityShouldBeSaved(selected);
    }

    @Override
    public void filter(String text) {
        filterText = text;

        List<DashboardFilterEntity> entities = new ArrayList<>();

        for (DashboardFilterEntity entity : this.entities) {
            // Case-insensitive substring match on the code: text "no" keeps "NORTH1" and drops
            // "EAST2"; the empty initial text keeps every entity.
            if (entity.getCode().toLowerCase().contains(filterText.toLowerCase()))
                entities.add(entity);
        }

        if (isViewAttached())
            getView().onEntitiesLoaded(entities, selected);
    }
}
