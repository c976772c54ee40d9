/*
 * Runs the address search screen. Every edit of the search field goes to the injected presenter,
 * which reports back through the AddressSearchView callbacks, and results are listed in a
 * RecyclerView by AddressResultAdapter. The presenter is attached in onResume and detached in
 * onPause, so callbacks reach the activity only while it is in the foreground. Tapping a row asks
 * the presenter to resolve the place to an Address. The activity then finishes with RESULT_OK and
 * puts the address in the "result_address" extra. Location manager errors also close the screen.
 */
package com.galtaro.reachsfa.screen.address_search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;
import com.galtaro.reachsfa.util.KeyboardUtils;
import com.here.android.mpa.search.DiscoveryResultPage;
import com.here.android.mpa.search.PlaceLink;

import javax.inject.Inject;

public class AddressSearchActivity extends BaseActivity implements AddressSearchView {

    /**
     * Intent extra with a starting query. It is written into the search field in onCreate, and
     * that write also triggers the first search.
     */
    public static final String ARG_QUERY = "arg_query";

    /**
     * Set by addressSearchComponent.inject in onCreate. It must be set before any text change,
     * because the text watcher calls it.
     */
    @Inject
    public AddressSearchPresenter mPresenter;

    private ImageView clearButton;
    private TextView noResultsView;

    private EditText searchField;
    private AddressResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address);

        // Injection has to come before the listeners and the prefilled query. setText at the end
        // of onCreate fires onTextChanged, which uses mPresenter.
        AddressSearchComponent addressSearchComponent = ComponentBuilder.builder()
                .setApplicationComponent(ReachApplication.getAppComponent())
                .setModule(new AddressSearchModule())
                .build();
        addressSearchComponent.inject(this);

        showUpButton(true);

        setTitle("Edit location");

        clearButton = (ImageView) findViewById(R.id.btnClear);
        noResultsView = (TextView) findViewById(R.id.tvNoResults);

        searchField = (EditText) findViewById(R.id.etSearch);

        RecyclerView rvAddresses = (RecyclerView) findViewById(R.id.rvAddresses);
        rvAddresses.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvAddresses.addItemDecoration(new ListDividerDecoration(this, R.drawable.divider_with_padding_16));
        // false means there is no "Current location" row, so adapter positions match result
        // indexes one to one.
        adapter = new AddressResultAdapter(false);
        rvAddresses.setAdapter(adapter);

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action only hides the keyboard, and returning true consumes it. The
                // action key starts no search, because searching already runs on every change.
                KeyboardUtils.hideKeyboard(AddressSearchActivity.this, v);
                return true;
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE, so the clear button keeps its space in the layout
                // while it is hidden.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // Every keystroke searches. An empty string is handled by the presenter, which
                // answers with a null page instead of searching.
                mPresenter.search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the text watcher, so it also hides the button and runs an
                // empty search.
                searchField.setText("");
            }
        });
        // Left empty on purpose: the adapter was built without the current-location row, so this
        // callback is never fired.
        adapter.setListener(new AddressResultAdapter.AddressSelectionListener() {
            @Override
            public void onCurrentLocationSelected() {
            }

            @Override
            public void onPlaceSelected(PlaceLink place) {
                mPresenter.selectPlace(place);
            }
        });

        // Extras are null when the activity is started without a query, and the field then stays
        // empty.
        Bundle arg = getIntent().getExtras();
        if (arg != null) {
            String query = arg.getString(ARG_QUERY, "");
            searchField.setText(query);
            // Moves the cursor to the end of the prefilled text. For example, the query "Dubai"
            // puts it at index 5.
            searchField.setSelection(query.length());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On attach, the presenter checks the location manager's status, and it may finish the
        // activity from inside this call.
        mPresenter.attachView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After detaching, results that arrive while paused are dropped by the presenter's getView
        // null checks.
        mPresenter.detachView();
    }

    @Override
    public void onLocationsLoaded(final DiscoveryResultPage discoveryResultPage, final String query) {
        // Runs the update on the UI thread, whatever thread the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null page comes from an empty query. The list then keeps its old rows, the
                // no-results view keeps its old visibility, and only its text changes.
                if (discoveryResultPage != null) {
                    adapter.updateResults(discoveryResultPage);
                    // The no-results message is visible only when the page has zero items.
                    noResultsView.setVisibility(discoveryResultPage.getItems().size() > 0 ? View.GONE : View.VISIBLE);
                }
                // The text is refreshed on every call so it is ready whenever the view shows. For
                // example, query "abc" is formatted into no_addresses_result.
                if (query.length() > 0) {
                    noResultsView.setText(getString(R.string.no_addresses_result, query));
                } else {
                    noResultsView.setText(getString(R.string.no_addresses_result_empty));
                }
            }
        });
    }

    @Override
    public void onLocationsLoadingError() {
        showMessage(R.string.address_error);
    }

    @Override
    public void onLocationSelected(Address address) {
        Intent result = new Intent();
        // The calling screen reads the chosen Address back from this extra.
        result.putExtra("result_address", address);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onLocationManagerInitializationError(AddressSearchPresenter.LocationManagerError error) {
        // All three errors show the same message. The default case adds nothing, and the activity
        // finishes in every case.
        switch (error) {
            case INITIALIZING:
            case NO_PERMISSIONS:
            case HERE_MAPS_NOT_INITIALIZED:
                showMessage("HERE maps initialization error.");
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onAddressForMapLoadedWithError() {
        showMessage(R.string.address_error);
    }

    @Override
    public void onNoLocationManager() {
        showNoLocationManagerError();
    }

    @Override
    public void onIncorrectPosition() {
        // Reached when the searcher reports that location is disabled.
        showMessage(R.string.invalid_location);
    }
}
