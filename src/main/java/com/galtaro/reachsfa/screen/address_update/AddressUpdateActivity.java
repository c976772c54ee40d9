/*
 * Lets the user edit one Address and its description, then returns the result to the caller.
 * onCreate builds the screen's component, injects the presenter and seeds it from the intent
 * extras. Button clicks and text edits go to the presenter, which calls back through the
 * AddressUpdateView methods to open pickers, show the address or finish. Picker results arrive in
 * onActivityResult and replace the presenter's address. The presenter is attached in onStart and
 * detached in onStop, so its callbacks reach the activity only while it is started.
 */
package com.galtaro.reachsfa.screen.address_update;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.util.KeyboardUtils;

import javax.inject.Inject;

public class AddressUpdateActivity extends BaseActivity implements AddressUpdateView {
  /**
   * A Parcelable Address is expected under this key; if it is absent, the presenter starts with no
   * address and Done stays disabled.
   */
  public static final String ARG_ADDRESS = "arg_address";
  /**
   * When this extra is missing, getBoolean yields false and the marks button is hidden.
   */
  public static final String ARG_ENABLE_MARKS = "arg_enable_marks";
  private TextView addressText;
  @Inject public AddressUpdatePresenter mPresenter;
  private EditText descriptionField;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_address_update);
    showUpButton(true);

    addressText = (TextView) findViewById(R.id.tvAddress);
    descriptionField = (EditText) findViewById(R.id.etAddressDescription);
    Button marksButton = (Button) findViewById(R.id.btnUseAddressFromMarks);
    Button mapButton = (Button) findViewById(R.id.btnSelectAddressUsingMap);

    // Each onCreate builds a new component and therefore a new presenter, so the address and
    // description are restored only from the intent extras, never from savedInstanceState.
    AddressUpdateComponent component =
        DaggerAddressUpdateComponent.builder()
            .setApplicationComponent(ReachApplication.getAppComponent())
            .setModule(new AddressUpdateModule())
            .build();
    component.inject(this);

    // With no extras the screen shows an error and finishes without setting listeners; the
    // presenter is already injected, so onStart can still attach it.
    Bundle extras = getIntent().getExtras();
    if (extras == null) {
      showMessage(R.string.something_went_wrong);
      finish();
    } else {
      Address address = extras.getParcelable(ARG_ADDRESS);

      boolean marksEnabled = extras.getBoolean(ARG_ENABLE_MARKS);
      marksButton.setVisibility(marksEnabled ? View.VISIBLE : View.GONE);

      // Set before onStart attaches the view, so attachView can push this address to
      // onAddressLoaded.
      mPresenter.setAddress(address);
      if (address != null) {
        mPresenter.setDescription(address.getDescription());
      }

      mapButton.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mPresenter.selectAddressOnMap();
            }
          });

      marksButton.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mPresenter.selectAddressFromMarks();
            }
          });

      // Every edit overwrites the presenter's description, and saveAddress later copies it onto
      // the address. The watcher also fires when onAddressLoaded calls setText, which writes the
      // same text back.
      descriptionField.addTextChangedListener(
          new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
              mPresenter.setDescription(s.toString());
            }
          });

      addressText.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Tapping the address opens search prefilled with the shown text. It uses request
              // code 1001, like the map, so its result is handled the same way.
              Intent intent =
                  IntentFactory.createAddressSearchIntent(
                      AddressUpdateActivity.this, addressText.getText().toString());
              startActivityForResult(intent, 1001);
            }
          });
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    mPresenter.attachView(this);
    // Rebuilds the menu so onPrepareOptionsMenu checks Done against hasAddress() again.
    invalidateOptionsMenu();
  }

  @Override
  protected void onStop() {
    super.onStop();
    mPresenter.detachView();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.activity_address_update, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    boolean handled;

    // Done is left to the presenter, which calls onAddressShouldBeSaved only while a view is
    // attached.
    if (itemId == R.id.menuDone) {
      handled = true;
      mPresenter.saveAddress();
    } else {
      handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  @Override
  public void onAddressShouldBeSelectedOnMap(Address address) {
    if (address != null) {
      Intent i = IntentFactory.createAddressSearchMapIntent(this, address);
      startActivityForResult(i, 1001);
    } else {
      Intent i = IntentFactory.createAddressMapIntent(this);
      startActivityForResult(i, 1001);
    }
  }

  @Override
  public void onAddressShouldBeSelectedFromMarks(Address address) {
    Intent i = IntentFactory.createMarkedPlacesIntent(this);
    startActivityForResult(i, 1002);
  }

  @Override
  public void onAddressLoaded(Address address) {
    // A null address leaves both fields untouched, and a null description keeps whatever the field
    // already holds.
    if (address != null) {
      addressText.setText(AddressUtils.formatAddress(address, false));

      if (address.getDescription() != null) {
        descriptionField.setText(address.getDescription());
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 1001: address picked on the map or by search, 1002: address taken from a marked place
    if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
      // A missing result_address extra leaves the current address unchanged.
      Address address = data.getParcelableExtra("result_address");

      if (address != null) {
        mPresenter.setAddress(address);
      }
    } else {
      if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
        // Only the MarkedPlace's address is kept; a missing extra changes nothing.
        MarkedPlace place = data.getParcelableExtra("arg_marked_place");

        if (place != null) {
          mPresenter.setAddress(place.getAddress());
        }
      }
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem menuItem;

    // Done stays disabled until the presenter holds an address, for example when started without
    // ARG_ADDRESS and before any picker result.
    menuItem = menu.findItem(R.id.menuDone);
    if (menuItem != null) {
      menuItem.setEnabled(mPresenter.hasAddress());
    }

    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onAddressShouldBeSaved(Address address) {
    KeyboardUtils.hideKeyboard(this, descriptionField);

    Intent result = new Intent();
    // Uses the same result_address key this screen reads from its own pickers, so callers read it
    // the same way.
    result.putExtra("result_address", address);
    setResult(RESULT_OK, result);
    finish();
  }

  @Override
  public void onNoInternetConnection() {
    showMessage(R.string.no_internet_error_message);
  }

  @Override
  protected void sendGAOnScreenOpenedEvent() {
    super.sendGAOnScreenOpenedEvent();
    AnalyticsTracker.sendScreen("UpdateAddress");
  }
}
