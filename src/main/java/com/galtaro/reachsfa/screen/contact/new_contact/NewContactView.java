/*
 * Callbacks the presenter uses to drive the new-contact screen: one per failed validation rule,
 * plus save outcome, progress, missing connectivity and opening the location selector.
 */
package com.galtaro.reachsfa.screen.contact.new_contact;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.interactor.error.InteractorException;

interface NewContactView extends MvpView {

    /**
     * Called with the presenter's own contact object whenever the whole form should be redrawn
     * from it.
     */
    void onUIShouldBeUpdated(Contact contact);

    void onFirstNameIsInvalid();

    void onLastNameIsInvalid();

    void onEmailIsEmpty();

    void onEmailIsInvalid();

    void onPrimaryPhoneIsInvalid();

    void onAddressIsInvalid();

    void onContactTypesIsInvalid();

    void onContactSaved();

    void onContactSavingError(InteractorException error);

    void onNoInternetConnection();

    void showProgressIndicator();

    void hideProgressIndicator();

    void openNewLocationSelector();

    void openEditLocationSelector(Address address);
}
