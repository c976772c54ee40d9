/*
 * Resolves a coordinate to an address through an AddressResolver and forwards the outcome to the
 * attached GeocodeView: success goes to showAddress, failure to showError2.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.geocode;

import com.galtaro.reachsfa.common.AddressResolver;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.here.android.mpa.common.GeoCoordinate;

public class GeocodePresenterImpl extends BasePresenter<GeocodeView> implements GeocodePresenter {

    private AddressResolver resolver;

    public GeocodePresenterImpl(AddressResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void geocode(GeoCoordinate coordinate) {
        resolver.resolveAddress(coordinate, new AddressResolver.ResolveCallback() {
            @Override
            public void onResult(Address address) {
                // A callback that comes after detachView is dropped instead of reaching a detached
                // view; the error path below does the same.
                if (isViewAttached()) {
                    getView().showAddress(address);
                }
            }

            @Override
            public void onError(InteractorException exception) {
                if (isViewAttached()) {
                    getView().showError2(exception);
                }
            }
        });
    }
}
