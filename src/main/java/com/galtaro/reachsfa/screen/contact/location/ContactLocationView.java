/*
 * Callbacks a presenter uses to deliver a loaded contact with a coordinate to zoom to, or report
 * location problems.
 */
package com.galtaro.reachsfa.screen.contact.location;

import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.MvpView;
import com.here.android.mpa.common.GeoCoordinate;

interface ContactLocationView extends MvpView {

    void contactLoaded(Contact contact, GeoCoordinate zoomTo);

    void onNoLocationManager();

    void onPositionIsIncorrect();

}
