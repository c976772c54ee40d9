/*
 * Lets the user pick colleagues: it shows search results from the injected presenter in a
 * ColleaguesAdapter, and any colleagues passed in the launching intent start out as already
 * selected. Typing searches on every change, pull-to-refresh repeats the current query, and the
 * presenter reports back through the ColleagueSearchView callbacks. The Done menu item returns the
 * selection to the caller and finishes the screen.
 */
package com.galtaro.reachsfa.screen.schedule.colleague;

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
import com.galtaro.reachsfa.model.Colleague;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.util.KeyboardUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class ColleaguesActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, ErrorListener, ColleagueSearchView {

    /**
     * Intent extra holding the preselected colleagues as a parcelable ArrayList; the result goes
     * back under a different key, result_colleagues.
     */
    public static final String ARG_COLLEAGUES = "arg_colleagues";
    @Inject
    ColleaguesPresenter presenter;
    private ColleaguesAdapter adapter;
    private EditText searchField;
    private ImageView clearButton;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ErrorHandler errorHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_colleagues);

        showUpButton(true);

        errorHandler = ErrorMessageHandler.create(this, this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvColleagues);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_with_padding_16,
                R.drawable.divider_section, R.dimen.colleagues_list_space));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        clearButton = (ImageView) findViewById(R.id.btnClear);

        // Injection must happen before any text change reaches the listener below, because that
        // listener calls the presenter.
        ColleagueComponentImpl.builder().
                applicationComponent(
                        ReachApplication.getAppComponent()).
                colleagueModule(new ColleaguesModule()).
                build().
                inject(this);

        searchField = (EditText) findViewById(R.id.etSearch);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboard(ColleaguesActivity.this, v);
                // Returning true marks the action as handled once the keyboard is hidden.
                return true;
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke, so each character starts a new search; an empty field
                // hides the clear button and searches with an empty string.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);

                presenter.search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the text watcher, which hides this button and runs an
                // empty search.
                searchField.setText("");
            }
        });

        adapter = new ColleaguesAdapter();
        recyclerView.setAdapter(adapter);

        // Null when the caller passed no selection, in which case the adapter starts with nothing
        // selected; otherwise the list is handed to the adapter by reference.
        ArrayList<Colleague> colleagues = getIntent().getParcelableArrayListExtra(ARG_COLLEAGUES);

        if (colleagues != null) {
            adapter.setSelectedColleagues(colleagues);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Attach and detach are paired with onStart and onStop, so the presenter has a view only
        // while the screen is started.
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        presenter.detachView();

        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_colleagues, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menuDone) {
            Intent intent = new Intent();
            // getSelectedColleagues returns a copy, so later adapter changes do not alter the
            // returned selection.
            intent.putExtra("result_colleagues", adapter.getSelectedColleagues());
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onNoInternetConnection() {
        showMessage(R.string.no_internet_error_message);
    }

    @Override
    public void onSearchResultLoadingFailed(InteractorException ex) {
        errorHandler.handle(ex);
    }

    @Override
    public void onSearchResultLoaded(Colleague[] colleagues, String searchString) {
        // searchString is not used; the adapter diffs the new results against the rows it already
        // shows.
        adapter.setSearchResults(colleagues);
    }

    @Override
    public void showProgressIndicator() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgressIndicator() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Re-runs the search with whatever text is in the field, including an empty one.
        presenter.search(searchField.getText().toString());
    }

    @Override
    public void notifyAboutError(String message) {
        showMessage(message);
    }
}
