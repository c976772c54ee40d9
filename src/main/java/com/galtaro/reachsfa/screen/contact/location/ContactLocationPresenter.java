/*
 * Presenter contract for the contact location screen; beyond the base presenter it only adds a way
 * to set the contact to show.
 */
package com.galtaro.reachsfa.screen.contact.location;

import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.Presenter;

interface ContactLocationPresenter extends Presenter<ContactLocationView> {
	void setContact(Contact contact);
}
