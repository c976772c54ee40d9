/*
 * Stores the screen's three lists, sorting the items first, and passes them to the view when
 * asked. setData must come before deliverData; otherwise the view receives null for every list.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here;

import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

class WhatIsHerePresenterImpl extends BasePresenter<WhatIsHereView> implements WhatIsHerePresenter {

    private ArrayList<Communication> communications;
    private ArrayList<WhatIsHereItem> items;
    private ArrayList<MarkedPlace> markedPlaces;

    @Override
    public void setData(ArrayList<Communication> communications, ArrayList<WhatIsHereItem> items, ArrayList<MarkedPlace> markedPlaces) {
        this.communications = communications;
        this.items = items;
        this.markedPlaces = markedPlaces;

        if (this.items != null) {
            // Sorts the caller's own list in place, by type ascending and then by title. For
            // example, (2,"A"), (1,"B"), (1,"A") becomes (1,"A"), (1,"B"), (2,"A"). Title order is
            // case-sensitive String.compareTo, and a null title on an item of equal type throws
            // NullPointerException.
            Collections.sort(this.items, new Comparator<WhatIsHereItem>() {
                @Override
                public int compare(WhatIsHereItem whatIsHereItem, WhatIsHereItem t1) {
                    return compareItems(whatIsHereItem, t1);
                }

                public int compareItems(WhatIsHereItem item1, WhatIsHereItem item2) {
                    return item1.getType() == item2.getType() ? item1.getTitle().compareTo(item2.getTitle()) : item1.getType() - item2.getType();
                }
            });
        }
    }

    @Override
    public void deliverData() {
        // With no view, nothing happens and the stored data stays, so a later call can still
        // deliver it.
        if (getView() != null) {
            getView().onDataLoaded(communications, items, markedPlaces);
        }
    }
}
