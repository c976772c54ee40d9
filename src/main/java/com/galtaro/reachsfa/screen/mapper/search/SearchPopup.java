/*
 * Search overlay for the map, built from an inflated layout with a back button, a text input with
 * a clear button, and a list of results. Each text change is reported to the SearchPopupListener
 * as a query; the caller is expected to answer with setResults, which decides whether the result
 * list, the empty view or a no-results message is shown. Taps on result rows come from the
 * SearchAdapter and are passed on to the same listener, which may be null and is checked at each
 * event.
 */
package com.galtaro.reachsfa.screen.mapper.search;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;
import com.galtaro.reachsfa.util.KeyboardUtils;
import com.here.android.mpa.search.DiscoveryResultPage;
import com.here.android.mpa.search.PlaceLink;

import java.util.List;

/**
 * Every constructor calls initViews, so the child views and the adapter exist before any other
 * method runs.
 */
public class SearchPopup extends RelativeLayout {
    private EditText searchInput;
    private ImageView clearButton;
    private RecyclerView resultsView;

    private SearchAdapter adapter;

    /**
     * Read when each event fires, so a listener set after construction still receives later
     * events.
     */
    private SearchPopupListener listener;
    private TextView noResultsText;
    private View emptyView;

    public interface SearchPopupListener {
        void onBackClicked();

        void onQueryChanged(String query);

        void onAddressSelected(Account address);

        void onPlaceSelected(PlaceLink placeLink);

        void onCustomerSelected(Customer customer);
    }

    public SearchPopup(Context context) {
        super(context);
        initViews();
    }

    public SearchPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SearchPopupListener getSearchPopupListener() {
        return listener;
    }

    public void setSearchPopupListener(SearchPopupListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates search_layout into this view and wires its children; a layout missing one of these
     * ids would fail here with a NullPointerException.
     */
    private void initViews() {
        // Inflate search layout
        inflate(getContext(), R.layout.search_layout, this);

        // Initialize subviews
        ImageView backButton = (ImageView) findViewById(R.id.btnBack);
        clearButton = (ImageView) findViewById(R.id.btnClear);
        searchInput = (EditText) findViewById(R.id.etSearch);
        resultsView = (RecyclerView) findViewById(R.id.rvSearchResult);
        emptyView = findViewById(R.id.empty);
        noResultsText = (TextView) findViewById(R.id.tvNoResults);

        // Configure listeners and adapters
        resultsView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        resultsView.addItemDecoration(new ListDividerDecoration(getContext(),
                R.drawable.divider_with_padding_16));

        // A back tap is only forwarded; the popup does not hide itself.
        backButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                if (listener != null) {
                    listener.onBackClicked();
                }
            }
        });

        // Hidden at start because the input begins empty; later it switches between VISIBLE and
        // GONE with the text length.
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // Clearing the text fires onTextChanged, which hides this button and reports an
                // empty query.
                searchInput.setText("");
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shown only while the input holds at least one character.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

                if (listener != null) {
                    // Every single edit is reported, with no delay or minimum length applied here.
                    listener.onQueryChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The adapter's row clicks are translated into the popup listener's selection callbacks.
        adapter = new SearchAdapter();
        adapter.setListener(new SearchAdapter.ItemListener() {

            @Override public void onPlaceClicked(PlaceLink placeLink) {
                if (listener != null) {
                    listener.onPlaceSelected(placeLink);
                }
            }

            @Override public void onAddressClicked(Account address) {
                if (listener != null) {
                    listener.onAddressSelected(address);
                }
            }

            @Override public void onCustomerClicked(Customer customer) {
                if (listener != null) {
                    listener.onCustomerSelected(customer);
                }
            }
        });
        resultsView.setAdapter(adapter);
    }

    /**
     * customerAddresses and customers must not be null; discoveryResultPage may be. Both query and
     * the current input must be longer than two characters to show the list or the no-results
     * text; for example with the query "ca" the empty view is shown even when results exist.
     */
    public void setResults(final DiscoveryResultPage discoveryResultPage,
                           final List<Account> customerAddresses,
                           final List<Customer> customers, final String query) {
        // If there are results anywhere, and both the query and the input are longer than two characters
        if ((discoveryResultPage != null && discoveryResultPage.getItems().size() > 0) || customerAddresses.size() > 0
                || customers.size() > 0) {
            // The input is checked too, so results that arrive for a longer query are not shown
            // after the user has deleted text back to two characters or fewer.
            if (query.length() > 2 && searchInput.getText().length() > 2) {
                resultsView.setVisibility(View.VISIBLE);
                noResultsText.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);

                // The adapter is updated only here, so rows from an earlier search stay in the
                // adapter while the list is hidden.
                adapter.updateItems(discoveryResultPage, customerAddresses, customers);
            } else {
                resultsView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                noResultsText.setVisibility(View.GONE);
            }
        } else { // no results from any source
            // Hide search results and show the no-results text or the empty view instead
            if (query.length() > 2 && searchInput.getText().length() > 2) {
                // With a usable query and nothing found, the message names the query through the
                // no_map_result string.
                resultsView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                noResultsText.setVisibility(View.VISIBLE);
                noResultsText.setText(getResources().getString(R.string.no_map_result, query));
            } else {
                resultsView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                noResultsText.setVisibility(View.GONE);
            }
            resultsView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the keyboard and places focus on the search input
     */
    public void showKeyboard() {
        // Focus is requested first so the keyboard opens for the search input.
        searchInput.requestFocus();
        KeyboardUtils.showKeyboard(getContext(), searchInput);
    }

    /**
     * Hides the keyboard and clears focus on the search input.
     */
    public void hideKeyboard() {
        // Focus is cleared as well, so the input does not keep the cursor after the keyboard
        // closes.
        searchInput.clearFocus();
        KeyboardUtils.hideKeyboard(getContext(), searchInput);
    }
}
