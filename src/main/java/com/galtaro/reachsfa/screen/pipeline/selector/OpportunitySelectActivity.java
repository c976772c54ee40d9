/*
 * Lets the user pick one opportunity from a searchable, pull-to-refresh list and returns its id
 * and title to the caller as an activity result. onCreate injects the presenter, passes it the
 * launch arguments and wires up the list, search box and clear button. onStart and onStop attach
 * and detach the presenter, which sends filtered lists and progress state back through the
 * OpportunitySelectView callbacks. Tapping a row only records the selection and re-prepares the
 * menu, so the Done item is enabled only once something is chosen; Done then returns the result
 * and finishes.
 */
package com.galtaro.reachsfa.screen.pipeline.selector;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.pipeline.OpportunityAdapter;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;
import com.galtaro.reachsfa.util.KeyboardUtils;

import java.util.List;

import javax.inject.Inject;

public class OpportunitySelectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        ErrorListener, OpportunitySelectView{

    public static final String ARG_VISIT_TYPE = "arg_visit_type";
    public static final String ARG_ACCOUNT_OR_PROSPECT_ID = "arg_account_prospect_id";
    public static final String ARG_COMMUNICATION_ID = "arg_communication_id";

    @Inject
    public OpportunitySelectPresenter mPresenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ErrorHandler errorHandler;
    private OpportunityAdapter adapter;
    private EditText searchField;
    private ImageView clearButton;
    private TextView noResultsView;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opportunity_select);
        showUpButton(true);
        errorHandler = ErrorMessageHandler.create(this, this);

        // Injection has to run before the extras block below, because mPresenter is null until
        // inject assigns it.
        OpportunitySelectComponentImpl.builder()
                .setAppComponent(ReachApplication.getAppComponent())
                .setModule(new OpportunitySelectModule())
                .build()
                .inject(this);

        Bundle extras = getIntent().getExtras();

        // Without extras the presenter keeps its defaults, ACCOUNT and id 0; when extras exist but
        // a key is missing, getInt and getLong fall back to 0. These values must be set before
        // onStart, because attachView filters by them straight away.
        if (extras != null) {
            RelatedToType visitType = RelatedToType.fromValue(extras.getInt(ARG_VISIT_TYPE));
            long accProspId = extras.getLong(ARG_ACCOUNT_OR_PROSPECT_ID);
            mPresenter.setArguments(visitType, accProspId );
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvOpportunities);
        searchField = (EditText) findViewById(R.id.etSearch);
        clearButton = (ImageView) findViewById(R.id.btnClear);
        noResultsView = (TextView) findViewById(R.id.tvNoResults);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ListDividerDecoration(this, R.drawable.divider));

        adapter = new OpportunityAdapter();
        adapter.setSelectionEnabled(true);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new OpportunityAdapter.OpportunityListener() {

            @Override
            public void onOpportunityMenuClicked(OpportunityDetails model, ImageView menuButton) {
            }

            // A row tap stores the choice in the presenter and invalidates the menu, so
            // onPrepareOptionsMenu runs again and re-evaluates whether Done is enabled.
            @Override
            public void onOpportunitySelected(OpportunityDetails model) {
                mPresenter.setSelectedOpportunity(model);
                invalidateOptionsMenu();
            }
        });

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // Returning true consumes the editor action, so it only hides the keyboard; no
            // separate search is started because onTextChanged already searches on every
            // keystroke.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboard(OpportunitySelectActivity.this, v);
                return true;
            }

        });

        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // DO NOTHING
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change re-filters immediately; INVISIBLE rather than GONE keeps the clear
                // button's space, so the field does not shift as it appears and disappears.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                mPresenter.search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // DO NOTHING
            }

        });

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which hides this button and re-runs the
                // search with an empty query.
                searchField.setText("");
            }

        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching registers the presenter for load events and reapplies the current filter, so
        // coming back to the screen shows up-to-date results.
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        // Detaching first unregisters the presenter from load events, so no callbacks reach the
        // activity while it is stopped.
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuDone = menu.findItem(R.id.menuDone);
        if (menuDone != null) {
            // Done stays disabled until a row has been tapped, so selectOpportunity is reached
            // from the menu only when a selection exists.
            menuDone.setEnabled(mPresenter.hasSelection());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_select_opportunity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuDone) {
            mPresenter.selectOpportunity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        mPresenter.refreshOpportunities();
    }

    /**
     * Called from selectOpportunity with the stored selection. The communication id is echoed back
     * from the launching intent, or 0 when it was not supplied.
     */
    @Override
    public void onOpportunitySelected(OpportunityDetails account) {
        Intent intent = new Intent();
        intent.putExtra("result_opportunity_id", account.getId());
        intent.putExtra("result_opportunity_name", account.getTitle());
        intent.putExtra("result_communication_id", getIntent().getLongExtra(ARG_COMMUNICATION_ID, 0));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onOpportunitiesLoaded(List<OpportunityDetails> accounts, String searchQuery) {
        adapter.setItems(accounts);

        // The empty message appears only for a search with no matches: query "abc" with 0 results
        // shows it, naming "abc", while an empty list with an empty query hides it.
        if (accounts.size() == 0 && searchQuery.length() > 0) {
            noResultsView.setVisibility(View.VISIBLE);
            noResultsView.setText(getString(R.string.no_accounts_result, searchQuery));
        } else {
            noResultsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressIndicator() {
        // The swipe layout's own spinner serves as the loading indicator for both initial loads
        // and pulls.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgressIndicator() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNoInternetConnection() {
        showMessage(R.string.no_internet_error_message);
    }

    @Override
    public void onOpportunitiesLoadingError(InteractorException exception) {
        errorHandler.handle(exception);
    }

    @Override
    public void notifyAboutError(String message) {
        showMessage(message);
    }
}
