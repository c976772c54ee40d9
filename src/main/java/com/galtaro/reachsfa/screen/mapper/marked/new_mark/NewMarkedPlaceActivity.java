/*
 * Runs the screen that creates a new marked place or edits an existing one, keeping all editing
 * state in an injected presenter. onCreate builds the injection graph, passes any MarkedPlace or
 * Address extra to the presenter, and wires each widget so that user edits go to the presenter.
 * The presenter is attached in onStart and detached in onStop, and on attach it pushes the current
 * place back through onMarkedPlaceLoaded. Whether the Save item is enabled comes from canSave and
 * is recomputed whenever the menu is invalidated. Picked addresses return through
 * onActivityResult, and a successful save returns the place to the caller and finishes.
 */
package com.galtaro.reachsfa.screen.mapper.marked.new_mark;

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
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.mvp.BaseActivity;

import javax.inject.Inject;

public class NewMarkedPlaceActivity extends BaseActivity implements NewMarkedPlaceView {
    /**
     * A MarkedPlace under this key puts the screen in edit mode and takes precedence over
     * ARG_ADDRESS.
     */
    public static final String ARG_MARKED_PLACE = "arg_marked_place";
    public static final String ARG_ADDRESS = "arg_address";
    /**
     * The request codes let onActivityResult tell apart which picker a result came from.
     */
    private static final int REQUEST_CODE_MAP = 1001;
    private static final int REQUEST_CODE_SEARCH = 1002;

    private TextView addressView;
    private EditText markNameEdit;
    private EditText addressDescriptionEdit;

    @Inject
    public NewMarkedPlacePresenter mPresenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_marked_place);

        // binding views
        addressView = (TextView) findViewById(R.id.tvAddress);
        markNameEdit = (EditText) findViewById(R.id.etMarkName);
        addressDescriptionEdit = (EditText) findViewById(R.id.etAddressDescription);
        Button mapButton = (Button) findViewById(R.id.btnSelectAddressUsingMap);

        showUpButton(true);

        // Injection has to come before the bundle is read and before the listeners are registered,
        // because all of them dereference mPresenter.
        NewMarkedPlaceComponentImpl.newBuilder()
                                   .applicationComponent(ReachApplication.getAppComponent())
                                   .module(new NewMarkedPlaceModule())
                                   .build()
                                   .inject(this);

        // Extras are optional. With no bundle, or with neither key present, the presenter keeps
        // its own empty place, so the screen creates a new mark.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            MarkedPlace markedPlace = bundle.getParcelable(ARG_MARKED_PLACE);
            if (markedPlace != null) {
                mPresenter.setMarkedPlace(markedPlace);
                setTitle(R.string.activity_edit_mark);
            } else {
                // ARG_ADDRESS is read only when no marked place was passed, and it prefills the
                // address of a new mark.
                Address address = bundle.getParcelable(ARG_ADDRESS);
                if (address != null) {
                    mPresenter.setAddress(address);
                }
            }
        }

        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectAddressOnMap();
            }
        });

        addressDescriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // The description is only held by the presenter at this point. It is copied onto
                // the address when save runs.
                mPresenter.setDescription(s.toString());
            }
        });

        markNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                mPresenter.setMarkName(s.toString());
                // Invalidating the menu reruns onPrepareOptionsMenu, so Save follows the name as
                // it is typed. For example, a name of only spaces trims to "", canSave returns
                // false, and Save is disabled.
                invalidateOptionsMenu();
            }
        });

        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address search prefilled with the displayed address text. Its result
                // comes back under REQUEST_CODE_MAP, so the "result_address" branch of
                // onActivityResult handles it.
                startActivityForResult(IntentFactory.createAddressSearchIntent(NewMarkedPlaceActivity.this, addressView.getText().toString()), REQUEST_CODE_MAP);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching makes the presenter call onMarkedPlaceLoaded, which refills the fields.
        // Setting that text fires the TextWatchers, and they write the trimmed values back into
        // the presenter.
        mPresenter.attachView(this);
        invalidateOptionsMenu();
    }

    @Override
    protected void onStop() {
        // The view is detached before super so that presenter callbacks stop while the activity is
        // stopped, since the presenter checks getView() for null.
        mPresenter.detachView();
        super.onStop();

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.activity_new_marked_place, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;

        if (item.getItemId() == R.id.menuSave) {
            // The presenter persists only if canSave holds. On success it calls
            // onMarkedPlaceSaved, which finishes this activity.
            mPresenter.save();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }


    @Override
    public void onAddressShouldBeSelectedOnMap(final Address address) {
        // When an address is already set it is passed to the search-map intent. With none, the
        // plain map intent opens. Both report back under REQUEST_CODE_MAP.
        if (address != null) {
            startActivityForResult(IntentFactory.createAddressSearchMapIntent(this, address), REQUEST_CODE_MAP);
        } else {
            startActivityForResult(IntentFactory.createAddressMapIntent(this), REQUEST_CODE_MAP);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A cancelled result, a missing data intent or a missing "result_address" extra leaves the
        // current address unchanged.
        if (requestCode == REQUEST_CODE_MAP && resultCode == RESULT_OK && data != null) {
            Address address = data.getParcelableExtra("result_address");
            if (address != null) {
                mPresenter.setAddress(address);
            }
        } else {
            if (requestCode == REQUEST_CODE_SEARCH && resultCode == RESULT_OK && data != null) {
                // From this result only the address of the returned MarkedPlace is taken. Its
                // title and id are ignored.
                MarkedPlace markedPlace = data.getParcelableExtra(ARG_MARKED_PLACE);

                if (markedPlace != null) {
                    mPresenter.setAddress(markedPlace.getAddress());
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        MenuItem saveItem = menu.findItem(R.id.menuSave);
        // findItem returns null when the inflated menu has no such item, so the check avoids a
        // crash if the menu resource changes.
        if (saveItem != null) {
            saveItem.setEnabled(mPresenter.canSave());
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onMarkedPlaceLoaded(final MarkedPlace markedPlace) {
        // setText triggers the name TextWatcher, which stores the trimmed title and invalidates
        // the menu.
        markNameEdit.setText(markedPlace.getTitle());

        Address address = markedPlace.getAddress();

        // For a fresh place the address is null, so the address and description fields keep
        // whatever they already show.
        if (address != null) {
            addressView.setText(AddressUtils.formatAddress(address, false));
            if (address.getDescription() != null) {
                addressDescriptionEdit.setText(address.getDescription());
            }
        }
    }

    @Override
    public void onMarkedPlaceSaved(final MarkedPlace markedPlace) {
        Intent resultIntent = new Intent();
        // Callers read the saved place under "result_marked_place" when the result is RESULT_OK.
        resultIntent.putExtra("result_marked_place", markedPlace);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
