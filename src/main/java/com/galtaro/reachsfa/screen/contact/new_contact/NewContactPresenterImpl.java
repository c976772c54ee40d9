/*
 * Keeps the new-contact form's state in a single Contact object, validates it and sends it to the
 * server through ReachRepository. The view calls the setters as the user edits fields, then calls
 * validateContact and saveContact. loadAddressByPhone and openLocationSelector fill in or edit the
 * address. View calls are guarded by isViewAttached because repository callbacks can arrive after
 * the view is gone. attachView pushes the current contact back to a newly attached view.
 */
package com.galtaro.reachsfa.screen.contact.new_contact;

import android.text.TextUtils;
import android.util.Patterns;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.interactor.InteractorCallback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.ContactRequest;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.screen.contact.new_contact.contact_type.ContactType;

class NewContactPresenterImpl extends BasePresenter<NewContactView> implements NewContactPresenter {

    private ReachRepository apiManager;
    private ConnectivityChecker connectionChecker;
    private CountryCodes countryCodesHelper;

    /**
     * Created empty with the presenter and never reassigned, so all setters and callbacks work on
     * the same object for the presenter's lifetime.
     */
    private Contact contact = new Contact();

    NewContactPresenterImpl(ReachRepository apiManager, ConnectivityChecker connectionChecker, CountryCodes countryCodesHelper) {
        this.apiManager = apiManager;
        this.connectionChecker = connectionChecker;
        this.countryCodesHelper = countryCodesHelper;
    }

    @Override
    public void attachView(NewContactView mvpView) {
        super.attachView(mvpView);

        // Refreshes a newly attached view with everything entered so far, so a view that is
        // detached and attached again shows the same form.
        getView().onUIShouldBeUpdated(contact);
    }

    @Override
    public boolean validateContact() {
        // Every check runs even after one fails, so the view gets a callback for each bad field at
        // once rather than only for the first one.
        boolean isValid = true;

        if (TextUtils.isEmpty(contact.getFirstName())) {
            if (isViewAttached()) {
                getView().onFirstNameIsInvalid();
            }

            isValid = false;
        }

        if (TextUtils.isEmpty(contact.getLastName())) {
            if (isViewAttached()) {
                getView().onLastNameIsInvalid();
            }

            isValid = false;
        }

        if (TextUtils.isEmpty(contact.getEmailAddress())) {
            if (isViewAttached()) {
                getView().onEmailIsEmpty();
            }

            isValid = false;
        }

        // Runs separately from the empty check. For an empty string both checks fire: "" is
        // non-null and does not match EMAIL_ADDRESS, so the view gets onEmailIsEmpty and then
        // onEmailIsInvalid. A null email gets only the first callback.
        if (contact.getEmailAddress() != null) {
            if (!Patterns.EMAIL_ADDRESS.matcher(contact.getEmailAddress()).matches()) {
                if (isViewAttached()) {
                    getView().onEmailIsInvalid();
                }

                isValid = false;
            }
        }

        if (TextUtils.isEmpty(contact.getPhone())) {
            if (isViewAttached()) {
                getView().onPrimaryPhoneIsInvalid();
            }

            isValid = false;
        }

        if (contact.getAddress() == null) {
            if (isViewAttached()) {
                getView().onAddressIsInvalid();
            }

            isValid = false;
        }

        // At least one of the three contact-type flags must be set.
        if (!contact.isBilling() && !contact.isDecisionMaker() && !contact.isDayToDay()) {
            if (isViewAttached()) {
                getView().onContactTypesIsInvalid();
            }

            isValid = false;
        }

        return isValid;
    }

    @Override
    public void setFirstName(String firstName) {
        contact.setFirstName(firstName);
    }

    @Override
    public void setLastName(String lastName) {
        contact.setLastName(lastName);
    }

    @Override
    public void setEmail(String email) {
        contact.setEmailAddress(email);
    }

    @Override
    public void setPrimaryPhone(String primaryPhone) {
        contact.setPhone(primaryPhone);
    }

    @Override
    public void setSecondaryPhone(String secondaryPhone) {
        contact.setPhone2(secondaryPhone);
    }

    @Override
    public void setMobilePhone(String mobilePhone) {
        contact.setMobile(mobilePhone);
    }

    @Override
    public void setPosition(String position) {
        contact.setPosition(position);
    }

    @Override
    public void setAddress(Address address) {
        contact.setAddress(address);
    }

    /**
     * Each of the three enum values maps to one flag on the contact. The flag is set to
     * isSelected, so deselecting a type clears it.
     */
    @Override
    public void setContactType(ContactType contactType, boolean isSelected) {
        if (contactType == ContactType.BILLING) {
            contact.setBilling(isSelected);
        } else if (contactType == ContactType.DAY_TO_DAY) {
            contact.setDayToDay(isSelected);
        } else if (contactType == ContactType.DECISION_MAKER) {
            contact.setDecisionMaker(isSelected);
        }
    }

    @Override
    public boolean isBilling() {
        return contact.isBilling();
    }

    @Override
    public boolean isDayToDay() {
        return contact.isDayToDay();
    }

    @Override
    public boolean isDecisionMaker() {
        return contact.isDecisionMaker();
    }

    @Override
    public void loadAddressByPhone() {
        // Does nothing when no primary phone has been set. An empty phone string is still sent.
        if (contact != null && contact.getPhone() != null) {
            apiManager.getAddressesByPhone(contact.getPhone(), new InteractorCallback<Address[]>() {

                @Override
                public void onSuccess(Address[] result) {
                    // Only the first returned address is kept. An empty result or an error clears
                    // any address set before, and the view is refreshed in all three cases.
                    if (result.length > 0) {
                        contact.setAddress(result[0]);

                        if (isViewAttached()) {
                            getView().onUIShouldBeUpdated(contact);
                        }
                    } else {
                        contact.setAddress(null);

                        if (isViewAttached()) {
                            getView().onUIShouldBeUpdated(contact);
                        }
                    }
                }

                @Override
                public void onError(InteractorException error) {
                    contact.setAddress(null);

                    if (isViewAttached()) {
                        getView().onUIShouldBeUpdated(contact);
                    }
                }
            });
        }
    }

    @Override
    public void setContactId(long accountId) {
        contact.setCustomerId(accountId);
    }

    @Override
    public void saveContact() {
        if (!connectionChecker.isConnected() && isViewAttached()) {
            getView().onNoInternetConnection();

            return;
        }

        // The progress indicator shown here is hidden again in every branch of the callback below.
        if (isViewAttached()) {
            getView().showProgressIndicator();
        }

        // Expects an address to be set, as validateContact requires, because it is dereferenced
        // directly. A country code longer than two characters is replaced by whatever
        // countryCodesHelper.getCountryName returns for it. For example, a two-letter value is
        // sent unchanged, while a three-letter value is converted first.
        if (contact.getAddress().getCountryCode() != null && contact.getAddress().getCountryCode().length() > 2) {
            contact.getAddress().setCountryCode(countryCodesHelper.getCountryName(contact.getAddress().getCountryCode()));
        }

        // The contact is wrapped in a ContactRequest, and the callback judges success by the id
        // the server returns.
        apiManager.createContact(new ContactRequest(contact), new InteractorCallback<Long>() {

            @Override
            public void onSuccess(Long result) {
                // A non-positive id counts as failure. It is reported through onContactSavingError
                // with a new InteractorException, the same way as a transport error.
                if (result > 0) {
                    if (isViewAttached()) {
                        getView().hideProgressIndicator();
                        getView().onContactSaved();
                    }
                } else {
                    if (isViewAttached()) {
                        getView().hideProgressIndicator();
                        getView().onContactSavingError(new InteractorException("Unexpected error - Incorrect contact id"));
                    }
                }
            }

            @Override
            public void onError(InteractorException error) {
                if (isViewAttached()) {
                    getView().hideProgressIndicator();
                    getView().onContactSavingError(error);
                }
            }
        });
    }

    @Override
    public void openLocationSelector() {
        if (!connectionChecker.isConnected() && isViewAttached()) {
            getView().onNoInternetConnection();

            return;
        }

        // With no address yet, the view opens a selector for a new location; otherwise it opens
        // one prefilled with the current address.
        if (contact.getAddress() == null) {
            if (isViewAttached()) {
                getView().openNewLocationSelector();
            }
        } else {
            if (isViewAttached()) {
                getView().openEditLocationSelector(contact.getAddress());
            }
        }
    }
}
