/*
 * Operations the contact screen calls to load a contact, update its address, resume and send an
 * email, on top of the attach and detach methods from Presenter.
 */
package com.galtaro.reachsfa.screen.contact;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.Presenter;

interface ContactDetailsPresenter extends Presenter<ContactView> {
  void loadContactById(long accountId, long contactId, boolean filterByAccount);

  void updateAddress(Address address);

  void loadContact(Contact contact);

  void resume();

  void sendEmail();
}
