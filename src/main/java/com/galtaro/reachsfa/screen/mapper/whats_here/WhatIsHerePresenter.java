/*
 * Presenter contract for the screen: setData stores the visits, items and marked places, and
 * deliverData later passes them to the attached view.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here;

import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.mvp.Presenter;

import java.util.ArrayList;

interface WhatIsHerePresenter extends Presenter<WhatIsHereView> {
    void setData(ArrayList<Communication> visits, ArrayList<WhatIsHereItem> items, ArrayList<MarkedPlace> markedPlaces);
    void deliverData();
}
