/*
 * Presenter contract that turns a map coordinate into an address for an attached GeocodeView.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.geocode;

import com.galtaro.reachsfa.mvp.Presenter;
import com.here.android.mpa.common.GeoCoordinate;

public interface GeocodePresenter extends Presenter<GeocodeView> {
    void geocode(GeoCoordinate coordinate);
}
