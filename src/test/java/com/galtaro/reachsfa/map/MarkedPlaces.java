package com.galtaro.reachsfa.map;

import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.storage.PlaceReminderStore;

/** Marked places as the app stores them (SQLite). */
final class MarkedPlaces {

    private MarkedPlaces() {
    }

    static PlaceReminderStore store() {
        return ReachApplication.getAppComponent().getSettingsProvider();
    }

    static MarkedPlace place(String title, double latitude, double longitude) {
        Address address = new Address();
        address.setCity("Dubai");
        address.setStreet(title + " Street");
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        MarkedPlace place = new MarkedPlace();
        place.setTitle(title);
        place.setAddress(address);
        return place;
    }

    /** Stores it and answers it as stored (with its id). */
    static MarkedPlace save(MarkedPlace place) {
        store().insertPlace(place);
        for (MarkedPlace stored : store().getPlaces()) {
            if (stored.getTitle().equals(place.getTitle())) {
                return stored;
            }
        }
        throw new AssertionError("not stored: " + place.getTitle());
    }
}
