/*
 * Presenter for the contact location screen. It keeps the contact set by the activity and, each
 * time a view attaches, checks location services and the last known position. The view then gets
 * contactLoaded with that position, onNoLocationManager when location is off, or
 * onPositionIsIncorrect when the position is missing or invalid.
 */
package com.galtaro.reachsfa.screen.contact.location;

import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.here.android.mpa.common.GeoCoordinate;

class ContactLocationPresenterImpl extends BasePresenter<ContactLocationView>
	implements ContactLocationPresenter {

	private final LocationProvider locationHelper;
	private Contact contact;

	ContactLocationPresenterImpl(LocationProvider locationHelper) {
		this.locationHelper = locationHelper;
	}

	@Override public void setContact(Contact contact) {
		this.contact = contact;
	}

	/**
	 * setContact must run before the view attaches, because contactLoaded receives whatever
	 * contact is stored at that moment, including null.
	 */
	@Override public void attachView(ContactLocationView view) {
		super.attachView(view);

		if (!locationHelper.isLocationEnabled()) {
			if (getView() != null) {
				getView().onNoLocationManager();
			}
		} else {
			GeoCoordinate currentLocation = locationHelper.getLastLocation();
			if (currentLocation != null && currentLocation.isValid()) {
				if (getView() != null) {
					getView().contactLoaded(contact, currentLocation);
				}
			} else if (getView() != null) {
				getView().onPositionIsIncorrect();
			}
		}
	}
}
