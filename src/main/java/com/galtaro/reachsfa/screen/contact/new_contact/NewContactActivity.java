/*
 * Shows a form for adding a contact to the customer whose id arrives in the launching intent,
 * passing every edit to a presenter that keeps the draft contact. Text watchers push each field's
 * current value into the presenter and clear that field's error. The presenter replies through the
 * NewContactView callbacks to flag invalid fields, redraw the address and role sections, and
 * report saving. Address and contact types are chosen on other screens started for a result, and
 * their results go back into the presenter. The presenter is attached in onResume and detached in
 * onPause.
 */
package com.galtaro.reachsfa.screen.contact.new_contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.contact.new_contact.contact_type.ContactType;
import com.galtaro.reachsfa.util.PhoneFormatter;
import com.galtaro.reachsfa.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Activity for creating a new {@link Contact} of a customer.
 */
public class NewContactActivity extends BaseActivity implements NewContactView {

    /**
     * Intent extra key for the customer id; onCreate reads it as a long with 0 as default and only
     * proceeds when the value is above 0.
     */
    public static final String ARG_CUSTOMER_ID = "arg_customer_id";

    private TextInputLayout firstNameLayout;
    private TextInputLayout lastNameLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout phoneLayout;

    private EditText firstNameField;
    private EditText lastNameField;
    private EditText titlePositionField;
    private EditText emailField;
    private EditText primaryPhoneField;
    private EditText secondaryPhoneField;
    private EditText mobilePhoneField;

    private TextView addressView;
    private TextView addressError;
    private TextView addressLabel;
    private TextView editLocationButton;
    private TextView contactTypesView;
    private TextView contactTypesError;
    private TextView contactTypesLabel;
    private TextView editContactTypesButton;

    /**
     * Set by inject() in onCreate; the field must stay non-private for field injection, and every
     * listener below reads it, so injection must come before their first call.
     */
    @Inject
    public NewContactPresenter mPresenter;

    /**
     * Formats saving errors with a prefix message; created in onCreate and used only by
     * onContactSavingError.
     */
    private ErrorHandler errorHandler;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_contact);

        // Injection runs before any listener is registered and before loadCustomer, because all of
        // those paths dereference mPresenter.
        DaggerNewContactComponent.builder()
                .applicationComponent(ReachApplication.getAppComponent())
                .newContactModule(new NewContactModule())
                .build()
                .inject(this);

        showUpButton(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_close_white_24dp));

        errorHandler = ErrorMessageHandler.create(this, this);

        firstNameLayout = (TextInputLayout) findViewById(R.id.tilFirstName);
        lastNameLayout = (TextInputLayout) findViewById(R.id.tilLastName);
        emailLayout = (TextInputLayout) findViewById(R.id.tilEmail);
        phoneLayout = (TextInputLayout) findViewById(R.id.tilPrimaryPhone);

        firstNameField = (EditText) findViewById(R.id.etFirstName);
        lastNameField = (EditText) findViewById(R.id.etLastName);
        titlePositionField = (EditText) findViewById(R.id.etTitlePosition);
        emailField = (EditText) findViewById(R.id.etEmail);

        primaryPhoneField = (EditText) findViewById(R.id.etPhone1);
        secondaryPhoneField = (EditText) findViewById(R.id.etPhone2);
        mobilePhoneField = (EditText) findViewById(R.id.etPhoneMobile);

        addressView = (TextView) findViewById(R.id.tvAddress);
        addressLabel = (TextView) findViewById(R.id.tvAddressLabel);
        editLocationButton = (TextView) findViewById(R.id.btnEditLocation);
        addressError = (TextView) findViewById(R.id.tvAddressError);

        contactTypesView = (TextView) findViewById(R.id.tvContactTypes);
        contactTypesLabel = (TextView) findViewById(R.id.tvContactTypesLabel);
        editContactTypesButton = (TextView) findViewById(R.id.btnEditContactTypes);
        contactTypesError = (TextView) findViewById(R.id.tvContactTypesError);

        // Each edit stores the whole current text in the presenter and clears the error set by
        // onFirstNameIsInvalid, so the message disappears as soon as the user types.
        firstNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                mPresenter.setFirstName(s.toString());

                firstNameLayout.setError(null);
                firstNameLayout.setErrorEnabled(false);
            }
        });

        lastNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                mPresenter.setLastName(s.toString());

                lastNameLayout.setError(null);
                lastNameLayout.setErrorEnabled(false);
            }
        });

        // The title has no error callback, so this watcher only stores the text.
        titlePositionField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                mPresenter.setPosition(s.toString());
            }
        });

        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                mPresenter.setEmail(s.toString());

                emailLayout.setError(null);
                emailLayout.setErrorEnabled(false);
            }
        });

        // The presenter receives the value after PhoneFormatter.normalizePhoneNumber, while the
        // field keeps showing what the user typed; the error from onPrimaryPhoneIsInvalid is
        // cleared on each edit.
        primaryPhoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public synchronized void afterTextChanged(final Editable s) {
                mPresenter.setPrimaryPhone(PhoneFormatter.normalizePhoneNumber(s.toString()));

                phoneLayout.setError(null);
                phoneLayout.setErrorEnabled(false);
            }
        });

        // Only losing focus is reported; gaining focus does nothing.
        primaryPhoneField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    mPresenter.loadAddressByPhone();
                }
            }
        });

        // Secondary and mobile numbers are normalized the same way but have no error layout, so
        // nothing is cleared.
        secondaryPhoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public synchronized void afterTextChanged(final Editable s) {
                mPresenter.setSecondaryPhone(PhoneFormatter.normalizePhoneNumber(s.toString()));
            }
        });

        mobilePhoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public synchronized void afterTextChanged(final Editable s) {
                mPresenter.setMobilePhone(PhoneFormatter.normalizePhoneNumber(s.toString()));
            }
        });

        editLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mPresenter.openLocationSelector();
            }
        });

        editContactTypesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Rebuilds the current role selection from the presenter's three flags so the
                // contact types screen receives it.
                Set<ContactType> selectedRoles = new HashSet<>();

                if (mPresenter.isDayToDay())
                    selectedRoles.add(ContactType.DAY_TO_DAY);
                if (mPresenter.isBilling())
                    selectedRoles.add(ContactType.BILLING);
                if (mPresenter.isDecisionMaker())
                    selectedRoles.add(ContactType.DECISION_MAKER);

                // A HashSet has no fixed iteration order, so the ids may appear in any order; for
                // example, day-to-day and billing selected gives an array of exactly those two
                // ids.
                int[] selectedRolesArray = new int[selectedRoles.size()];

                int i = 0;
                for (ContactType type : selectedRoles) {
                    selectedRolesArray[i] = type.getId();
                    i++;
                }

                // 1002: request code of the contact types screen
                startActivityForResult(
                        IntentFactory.createContactTypesIntent(NewContactActivity.this, selectedRolesArray),
                        1002
                );
            }
        });

        // A missing extra yields 0 and fails the check; finish() does not return early, so the
        // tinting below still runs before the activity closes.
        long customerId = getIntent().getLongExtra(ARG_CUSTOMER_ID, 0);
        if (customerId > 0) {
            mPresenter.setContactId(customerId);
        } else {
            showMessage(R.string.something_went_wrong);
            finish();
        }

        // Fields and both buttons start with the divider tint; onUIShouldBeUpdated later switches
        // a button to transparent once its section has a value.
        ViewUtils.tintBackground(firstNameField, R.color.divider_dark);
        ViewUtils.tintBackground(lastNameField, R.color.divider_dark);
        ViewUtils.tintBackground(titlePositionField, R.color.divider_dark);
        ViewUtils.tintBackground(emailField, R.color.divider_dark);
        ViewUtils.tintBackground(primaryPhoneField, R.color.divider_dark);
        ViewUtils.tintBackground(secondaryPhoneField, R.color.divider_dark);
        ViewUtils.tintBackground(mobilePhoneField, R.color.divider_dark);
        ViewUtils.tintBackground(editLocationButton, R.color.divider_dark);
        ViewUtils.tintBackground(editContactTypesButton, R.color.divider_dark);
    }

    @Override
    protected void sendGAOnScreenOpenedEvent() {
        super.sendGAOnScreenOpenedEvent();
        // The screen is reported to analytics under the name AddContact, after the base class's
        // own event.
        AnalyticsTracker.sendScreen("AddContact");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so results from the address and contact types
        // screens reach the presenter while the view is still detached.
        mPresenter.attachView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the attach in onResume, so the presenter holds this view only between those
        // two calls.
        mPresenter.detachView();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.activity_new_contact, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Saving happens only after validate() returns true; the item is consumed either way, so a
        // failed validation leaves the screen open.
        if (item.getItemId() == R.id.menuSave) {
            if (mPresenter.validateContact())
                mPresenter.saveContact();

            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    /**
     * The error stays until the next edit of the field, whose watcher clears it.
     */
    @Override
    public void onFirstNameIsInvalid() {
        firstNameLayout.setErrorEnabled(true);
        firstNameLayout.setError(getString(R.string.first_name_error));
    }

    @Override
    public void onLastNameIsInvalid() {
        lastNameLayout.setErrorEnabled(true);
        lastNameLayout.setError(getString(R.string.last_name_error));
    }

    @Override
    public void onEmailIsEmpty() {
        emailLayout.setErrorEnabled(true);
        emailLayout.setError(getString(R.string.email_error));
    }

    /**
     * Shares emailLayout with onEmailIsEmpty, so whichever runs last decides the message shown.
     */
    @Override
    public void onEmailIsInvalid() {
        emailLayout.setErrorEnabled(true);
        emailLayout.setError(getString(R.string.email_error_invalid));
    }

    @Override
    public void onPrimaryPhoneIsInvalid() {
        phoneLayout.setErrorEnabled(true);
        phoneLayout.setError(getString(R.string.primary_phone_error));
    }

    /**
     * Request codes pair with the launches in this class: 1001 comes from both location selector
     * methods, 1002 from the contact types button; cancelled results and other codes fall through
     * to super.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 1001: address selector, 1002: contact types screen
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            // The address comes back as a Parcelable under the key result_address.
            Address address = data.getParcelableExtra("result_address");

            // A result without an address keeps the presenter's current address.
            if (address != null) {
                mPresenter.setAddress(address);
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            int[] selectedIds = data.getIntArrayExtra("arg_selected_contact_types");
            // Every ContactType value is set, not just the selected ones, so a role the user
            // turned off is cleared; for example, ids for BILLING alone give BILLING true and
            // DAY_TO_DAY and DECISION_MAKER false.
            List<ContactType> availableRoles = Arrays.asList(ContactType.values());
            List<ContactType> selectedRoles = new ArrayList<>();
            for (int id : selectedIds) {
                selectedRoles.add(ContactType.fromId(id));
            }

            for (ContactType type : availableRoles) {
                mPresenter.setContactType(type, selectedRoles.contains(type));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onUIShouldBeUpdated(final Contact contact) {
        // With an address, the label and formatted text show and the button switches to the edit
        // caption on a transparent background; without one, the section collapses back to the
        // address caption. Both branches hide addressError, so any refresh clears an address
        // error.
        Address address = contact.getAddress();
        if (address != null) {
            addressLabel.setVisibility(View.VISIBLE);

            addressView.setText(AddressUtils.formatAddress(address));
            addressView.setVisibility(View.VISIBLE);

            editLocationButton.setText(R.string.edit_location);
            addressError.setVisibility(View.GONE);
            ViewUtils.tintBackground(editLocationButton, R.color.transparent);
        } else {
            addressLabel.setVisibility(View.GONE);
            addressView.setText("");
            addressView.setVisibility(View.GONE);

            editLocationButton.setText(R.string.label_address);
            addressError.setVisibility(View.GONE);
            ViewUtils.tintBackground(editLocationButton, R.color.divider_dark);
        }

        // Roles are listed, joined by a comma and space, when any of the three flags is set.
        // Otherwise the label becomes INVISIBLE rather than GONE, so it keeps its space, and
        // contactTypesError is left as it is, so an error from onContactTypesIsInvalid stays until
        // a role is chosen.
        if (contact.isDayToDay() || contact.isBilling() || contact.isDecisionMaker()) {
            contactTypesView.setText(ContactUtils.describeRoles(contact, ", "));
            contactTypesLabel.setVisibility(View.VISIBLE);
            contactTypesView.setVisibility(View.VISIBLE);

            editContactTypesButton.setText(R.string.edit_contact_type);
            contactTypesError.setVisibility(View.GONE);
            ViewUtils.tintBackground(editContactTypesButton, R.color.transparent);
        } else {
            contactTypesLabel.setVisibility(View.INVISIBLE);
            contactTypesView.setVisibility(View.GONE);

            editContactTypesButton.setText(R.string.contact_type);
        }
    }

    @Override
    public void onContactTypesIsInvalid() {
        // Hidden again only when onUIShouldBeUpdated sees at least one role.
        contactTypesError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAddressIsInvalid() {
        // Hidden again by the next onUIShouldBeUpdated, whichever address state it finds.
        addressError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressIndicator() {
        showProgressDialog(R.string.please_wait_a_moment);
    }

    @Override
    public void hideProgressIndicator() {
        hideProgressDialog();
    }

    @Override
    public void onContactSaved() {
        // RESULT_OK tells the launching screen the contact was saved before this one closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onContactSavingError(final InteractorException error) {
        // The message shown is prefixed with the saving error text.
        errorHandler.handleWithPrefix(getString(R.string.error_saving_contact), error);
    }

    @Override
    public void openNewLocationSelector() {
        // Both selector methods use request code 1001; this one passes null where the other passes
        // the current address.
        startActivityForResult(IntentFactory.createAddressUpdateIntent(this, null, true), 1001);
    }

    @Override
    public void openEditLocationSelector(final Address address) {
        startActivityForResult(IntentFactory.createAddressUpdateIntent(this, address, true), 1001);
    }

    @Override
    public void onNoInternetConnection() {
        showMessage(R.string.no_internet_error_message);
    }

}
