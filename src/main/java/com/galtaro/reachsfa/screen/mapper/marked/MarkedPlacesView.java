/*
 * Callbacks from the presenter into the marked places screen: receive a newly loaded list, and
 * report how many places a deletion covered.
 */
package com.galtaro.reachsfa.screen.mapper.marked;

import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.mvp.MvpView;

import java.util.List;

interface MarkedPlacesView extends MvpView {
    void onMarkedPlacesLoaded(List<MarkedPlace> places);
    void showMessageAboutMarksDeletion(int placesCount);
}
