/*
 * Creates a prospect: the prospect's name, website and brands, and its first contact with an
 * address picked on the address screen. Save posts the CustomerUpdate (POST customers), reloads the
 * cached accounts and prospects, and opens the new prospect's card.
 */
package com.galtaro.reachsfa.screen.search.new_prospect;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.ContactRequest;
import com.galtaro.reachsfa.model.CustomerUpdate;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.mvp.BaseActivity;

public class NewProspectActivity extends BaseActivity {

    private EditText nameInput;
    private EditText websiteInput;
    private EditText brandsInput;
    private EditText firstNameInput;
    private EditText lastNameInput;
    private EditText emailInput;
    private EditText phoneInput;
    private TextView addressView;

    private Address address;

    private ErrorHandler errorHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_prospect);
        showUpButton(true);
        setTitle(R.string.new_prospect_title);

        errorHandler = ErrorMessageHandler.create(this, this);

        nameInput = (EditText) findViewById(R.id.etProspectName);
        websiteInput = (EditText) findViewById(R.id.etWebsite);
        brandsInput = (EditText) findViewById(R.id.etBrands);
        firstNameInput = (EditText) findViewById(R.id.etFirstName);
        lastNameInput = (EditText) findViewById(R.id.etLastName);
        emailInput = (EditText) findViewById(R.id.etEmail);
        phoneInput = (EditText) findViewById(R.id.etPhone);
        addressView = (TextView) findViewById(R.id.tvAddress);

        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(IntentFactory.createAddressUpdateIntent(NewProspectActivity.this, address, true), 1001);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_new_prospect, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuSave) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            address = data.getParcelableExtra("result_address");
            addressView.setText(address != null ? AddressUtils.formatAddress(address) : null);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void save() {
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            nameInput.setError(getString(R.string.new_prospect_name_required));
            return;
        }

        Contact contact = new Contact();
        contact.setFirstName(firstNameInput.getText().toString().trim());
        contact.setLastName(lastNameInput.getText().toString().trim());
        contact.setEmailAddress(emailInput.getText().toString().trim());
        contact.setPhone(phoneInput.getText().toString().trim());
        contact.setAddress(address);

        CustomerUpdate customer = new CustomerUpdate();
        customer.setCustomerName(nameInput.getText().toString().trim());
        customer.setWebsite(websiteInput.getText().toString().trim());
        customer.setBrands(brandsInput.getText().toString().trim());
        customer.setContact(new ContactRequest(contact));

        showProgressDialog(R.string.please_wait_a_moment);
        mApiManager.addCustomer(customer, new Callback<Long>() {
            @Override
            public void onSuccess(Long prospectId) {
                hideProgressDialog();
                // The new prospect joins the cached lists (my prospects, the map) on reload.
                ReachApplication.getAppComponent().getCustomerRepository().load();
                startActivity(IntentFactory.createProspectCardIntent(NewProspectActivity.this, prospectId));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(InteractorException error) {
                hideProgressDialog();
                errorHandler.handle(error);
            }
        });
    }
}
