/*
 * View contract that receives the screen's visits, items and marked places when the presenter
 * delivers them.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here;

import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.mvp.MvpView;

import java.util.ArrayList;

interface WhatIsHereView extends MvpView {
    void onDataLoaded(ArrayList<Communication> visits, ArrayList<WhatIsHereItem> items, ArrayList<MarkedPlace> markedPlaces);
}
