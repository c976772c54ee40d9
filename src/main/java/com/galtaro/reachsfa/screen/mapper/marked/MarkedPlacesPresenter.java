/*
 * Presenter contract for the marked places screen: load the places, mark places deleted by id,
 * then either undo or commit that deletion.
 */
package com.galtaro.reachsfa.screen.mapper.marked;

import com.galtaro.reachsfa.mvp.Presenter;

import java.util.Set;

public interface MarkedPlacesPresenter extends Presenter<MarkedPlacesView> {
    void loadPlaces();
    void deletePlaces(Set<Long> ids);
    void undoDeletion();
    void commitDeletion();
}
