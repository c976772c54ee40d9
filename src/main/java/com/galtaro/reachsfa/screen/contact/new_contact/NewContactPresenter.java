/*
 * Contract between the new-contact screen and its presenter. The setters feed form values into the
 * contact the presenter holds, and the is* queries read back contact-type flags. validateContact,
 * saveContact, loadAddressByPhone and openLocationSelector drive the form's actions.
 */
package com.galtaro.reachsfa.screen.contact.new_contact;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.mvp.Presenter;
import com.galtaro.reachsfa.screen.contact.new_contact.contact_type.ContactType;

interface NewContactPresenter extends Presenter<NewContactView> {

    void setFirstName(String firstName);

    void setLastName(String lastName);

    void setEmail(String email);

    boolean isDayToDay();

    boolean isDecisionMaker();

    boolean isBilling();

    void setPrimaryPhone(String primaryPhone);

    void setSecondaryPhone(String secondaryPhone);

    void setMobilePhone(String mobilePhone);

    void setPosition(String position);

    void setAddress(Address address);

    void loadAddressByPhone();

    void setContactType(ContactType contactType, boolean isSelected);

    boolean validateContact();

    /**
     * In the implementation, the id passed here becomes the contact's customer id.
     */
    void setContactId(long accountId);

    void saveContact();

    void openLocationSelector();
}
