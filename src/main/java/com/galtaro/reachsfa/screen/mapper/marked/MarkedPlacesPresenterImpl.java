/*
 * Drives the marked places screen over a PlaceReminderStore with a two-step delete. Places are
 * first marked deleted and the view is reloaded, and later they are either restored or purged.
 * Every method uses the store even when no view is attached, and only the view callbacks are
 * skipped then.
 */
package com.galtaro.reachsfa.screen.mapper.marked;

import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.storage.PlaceReminderStore;

import java.util.List;
import java.util.Set;

public class MarkedPlacesPresenterImpl extends BasePresenter<MarkedPlacesView> implements MarkedPlacesPresenter {

    private PlaceReminderStore markedPlaceManager;

    public MarkedPlacesPresenterImpl(PlaceReminderStore markedPlaceManager) {
        this.markedPlaceManager = markedPlaceManager;
    }

    @Override
    public void loadPlaces() {
        List<MarkedPlace> places = markedPlaceManager.getPlaces();
        if (getView() != null) {
            getView().onMarkedPlacesLoaded(places);
        }
    }

    @Override
    public void deletePlaces(Set<Long> ids) {
        // The count is read first because the reload can lead the view to clear the very set it
        // passed in, as happens for a selection delete.
        int count = ids.size();
        markedPlaceManager.markPlacesDeleted(ids);
        // The reload happens before the message, so the list is already updated when the undo
        // snackbar appears.
        loadPlaces();
        if (getView() != null) {
            getView().showMessageAboutMarksDeletion(count);
        }
    }

    @Override
    public void undoDeletion() {
        markedPlaceManager.restorePlaces();
        loadPlaces();
    }

    @Override
    public void commitDeletion() {
        markedPlaceManager.purgeDeletedPlaces();
    }
}
