/*
 * Search screen: every edit of the input goes to the presenter, which calls back through
 * SearchView to toggle the refresh spinner, report failures, or deliver a SearchResult that is
 * split into up to four sections in one RecyclerView. The fragment moves among three states: an
 * initial state with shortcut buttons, a results list, and a no-results message with the query in
 * bold. onCreate builds the component and injects mPresenter, onStart attaches and onStop detaches
 * the view, and onViewCreated relies on onAttached having set mainScreen.
 */
package com.galtaro.reachsfa.screen.search;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.AccountSummary;
import com.galtaro.reachsfa.model.SearchResult;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.main.MainView;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.galtaro.reachsfa.screen.search.adapter.SectionAdapter;
import com.galtaro.reachsfa.screen.search.adapter.SectionManager;
import com.galtaro.reachsfa.screen.search.adapter.SectionedRecyclerAdapter;
import com.galtaro.reachsfa.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class SearchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ErrorListener, SearchView {

    // UI
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView clearButton;
    private EditText searchInput;
    private RecyclerView resultsList;
    private TextView accountsButton, prospectsButton;
    private TextView noResultsText;
    private LinearLayout noResultsLayout;
    private LinearLayout initialStateLayout;

    /**
     * Created with this fragment as its ErrorListener; notifyAboutError below passes messages on
     * to the main screen.
     */
    private ErrorHandler errorHandler;

    /**
     * Set by SearchFragmentMembersInjector during onCreate; it is null before that, so the text
     * watcher and refresh must not fire earlier.
     */
    @Inject
    public SearchPresenter mPresenter;

    /**
     * Set in onAttached and cleared in onDetach; onViewCreated and notifyAboutError dereference it
     * without a check.
     */
    private MainView mainScreen;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        errorHandler = ErrorMessageHandler.create(getContext(), this);
        // A new component on each onCreate means a recreated fragment gets a new presenter and
        // does not share one with earlier instances.
        SearchComponent component = SearchComponentImpl
                .builder()
                .applicationComponent(ReachApplication.getAppComponent())
                .searchModule(new SearchModule())
                .build();
        component.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attach in onStart and detach in onStop pair up: answers that arrive while stopped meet
        // the presenter's null-view checks and are dropped.
        mPresenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(getContext(), searchInput);
    }

    @Override
    public void onStop() {
        // The view is detached before super.onStop, so no callback reaches the fragment during or
        // after stopping.
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_search, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        accountsButton = (TextView) layout.findViewById(R.id.btnMyAccounts);
        prospectsButton = (TextView) layout.findViewById(R.id.btnMyProspects);
        final TextView newProspectButton = (TextView) layout.findViewById(R.id.btnCreateNewProspect);

        // Each shortcut button starts its screen for a result with its own request code: 1002 for
        // accounts, 1003 for prospects and 1001 for a new prospect.
        accountsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(
                        IntentFactory.createMyAccountsProspectsIntent(
                                getContext(), RelatedToType.ACCOUNT),
                        1002);
            }
        });
        prospectsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(
                        IntentFactory.createMyAccountsProspectsIntent(
                                getContext(), RelatedToType.PROSPECT),
                        1003);
            }
        });
        newProspectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(
                        IntentFactory.createNewProspectIntent(getContext()),
                        1001);
            }
        });

        resultsList = (RecyclerView) layout.findViewById(R.id.rvAccountsProspects);
        resultsList.addItemDecoration(
                new DividerItemDecoration(
                        getContext(),
                        R.drawable.divider,
                        R.drawable.divider_with_padding_45));
        RecyclerView.LayoutManager manager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        resultsList.setLayoutManager(manager);

        clearButton = (ImageView) layout.findViewById(R.id.btnClear);
        noResultsText = (TextView) layout.findViewById(R.id.tvNoResults);
        noResultsLayout = (LinearLayout) layout.findViewById(R.id.llNoResults);
        initialStateLayout = (LinearLayout) layout.findViewById(R.id.llInitialState);
        searchInput = (EditText) layout.findViewById(R.id.etSearch);
        // Any editor action, whatever its actionId, only hides the keyboard and returns true to
        // consume it; searching already happens on each edit.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboard(getContext(), v);
                return true;
            }
        });
        // Only onTextChanged does work: each keystroke searches the raw, untrimmed text, so typing
        // "abc" sends "a", "ab" and then "abc" to the presenter.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE, so the button keeps its space in the layout while
                // hidden.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                mPresenter.search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires the watcher, which searches "". showInitialState is then
                // called directly, so the initial state appears even when the presenter answers ""
                // with an offline notice instead of a result.
                searchInput.setText("");
                showInitialState();
            }
        });

        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainScreen.setTitle(getString(R.string.search_title));
    }

    @Override
    protected void sendGAScreenOpenedEvent() {
        super.sendGAScreenOpenedEvent();
        AnalyticsTracker.sendScreen("Suitcase");
    }

    @Override
    protected void onAttached(MvpView view) {
        // The view passed in must be a MainView, or the cast throws ClassCastException; the search
        // screen also hides the floating action button.
        mainScreen = (MainView) view;
        mainScreen.fragmentOpened(this);
        mainScreen.showFAB(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainScreen = null;
    }

    /**
     * Every other panel is hidden so that only the spinner and the current list show; the list
     * itself is left untouched.
     */
    @Override
    public void showProgressIndicator() {
        initialStateLayout.setVisibility(View.GONE);
        accountsButton.setVisibility(View.GONE);
        prospectsButton.setVisibility(View.GONE);
        noResultsLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onSearchResultLoadingFailed(InteractorException exception) {
        errorHandler.handle(exception);
    }

    @Override
    public void hideProgressIndicator() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Decision order: an empty input field wins even over a late non-empty result. Otherwise a
     * complete, non-null result with any item builds sections. Failing that, a query under three
     * characters shows the initial state, and anything else shows no results. For example, "xyz"
     * with a complete result whose four arrays are empty leads to showNoResults("xyz").
     */
    @Override
    public void onSearchResultLoaded(SearchResult result, String query) {
        // Don't show no results state or anything else if input is empty
        if (TextUtils.isEmpty(searchInput.getText())) {
            showInitialState();
            return;
        }

        // The four arrays are dereferenced once isComplete() holds, so a complete result must
        // carry non-null arrays.
        if (result != null
                && result.isComplete()
                && (result.getMyAccounts().length > 0
                || result.getMyProspects().length > 0
                || result.getOthersAccounts().length > 0
                || result.getOthersProspects().length > 0)) {
            initialStateLayout.setVisibility(View.GONE);
            accountsButton.setVisibility(View.GONE);
            prospectsButton.setVisibility(View.GONE);
            noResultsLayout.setVisibility(View.GONE);

            // Build sections
            List<SectionAdapter> sections = new ArrayList<>();
            // Only the two "my" sections get click listeners, and they open a card only for a
            // positive id; a zero or negative id ignores the tap.
            MyAccountAdapter myAccounts =
                    new MyAccountAdapter("Accounts",
                            Arrays.asList(result.getMyAccounts()),
                            new SectionAdapter.ItemClickListener<AccountSummary>() {
                                @Override
                                public void onItemClick(AccountSummary item) {
                                    if (item.getAccountId() > 0) {
                                        startActivity(
                                                IntentFactory.createAccountCardIntent(
                                                        getContext(),
                                                        item.getAccountId()));
                                    }
                                }
                            });
            MyProspectAdapter myProspects =
                    new MyProspectAdapter("Prospects",
                            Arrays.asList(result.getMyProspects()),
                            new SectionAdapter.ItemClickListener<AccountSummary>() {
                                @Override
                                public void onItemClick(AccountSummary item) {
                                    if (item.getCustomerId() > 0) {
                                        startActivity(
                                                IntentFactory.createProspectCardIntent(
                                                        getContext(),
                                                        item.getCustomerId()));
                                    }
                                }
                            });
            OtherAccountAdapter otherAccounts =
                    new OtherAccountAdapter("Other accounts",
                            Arrays.asList(result.getOthersAccounts()));
            OtherProspectAdapter otherProspects =
                    new OtherProspectAdapter("Other customers",
                            Arrays.asList(result.getOthersProspects()));

            // A section joins the list only when its adapter reports more than one item, in the
            // fixed order accounts, prospects, other accounts, other customers.
            if (myAccounts.getItemCount() > 1) {
                sections.add(myAccounts);
            }
            if (myProspects.getItemCount() > 1) {
                sections.add(myProspects);
            }
            if (otherAccounts.getItemCount() > 1) {
                sections.add(otherAccounts);
            }
            if (otherProspects.getItemCount() > 1) {
                sections.add(otherProspects);
            }

            // A fresh adapter replaces the previous one, so earlier results never mix with new
            // ones.
            SectionManager sectionManager = new SectionManager(sections);
            SectionedRecyclerAdapter adapter = new SectionedRecyclerAdapter(sectionManager);
            resultsList.setAdapter(adapter);
        } else if (query != null && query.length() < 3) {
            showInitialState();
        } else {
            showNoResults(query);
        }
    }

    /**
     * The message is first part + quoted query + last part, with bold and colour spans covering
     * only the quoted query. For query "abc", second is "'abc'" (5 characters), so both spans run
     * from first.length() to first.length() + 5. A null query appears as 'null'.
     */
    private void showNoResults(String query) {
        initialStateLayout.setVisibility(View.GONE);
        noResultsLayout.setVisibility(View.VISIBLE);
        // Setting an empty adapter clears the results of any earlier search from the list.
        SectionedRecyclerAdapter adapterEmpty =
                new SectionedRecyclerAdapter(new SectionManager(new ArrayList<SectionAdapter>()));
        resultsList.setAdapter(adapterEmpty);
        accountsButton.setVisibility(View.GONE);
        prospectsButton.setVisibility(View.GONE);

        String first = getString(R.string.search_no_results_first_part);
        String second = "'" + query + "'";
        String third = getString(R.string.search_no_results_last_part);

        Spannable spannable = new SpannableString(first + second + third);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),
                first.length(), first.length() + second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(getContext(), R.color.dark)),
                first.length(), first.length() + second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noResultsText.setText(spannable);
    }

    /**
     * Restores the starting screen: the list is emptied, the two shortcut buttons are shown again
     * and the no-results panel is hidden.
     */
    private void showInitialState() {
        SectionedRecyclerAdapter adapterEmpty =
                new SectionedRecyclerAdapter(new SectionManager(new ArrayList<SectionAdapter>()));
        resultsList.setAdapter(adapterEmpty);
        accountsButton.setVisibility(View.VISIBLE);
        prospectsButton.setVisibility(View.VISIBLE);
        noResultsLayout.setVisibility(View.GONE);
        initialStateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Refresh uses the trimmed text, while typing searches the untrimmed text; an empty field
        // only stops the pull's spinner.
        String query = searchInput.getText().toString().trim();
        // A whitespace-only field trims to empty and only stops the spinner; for example "  ab "
        // is sent as "ab", which the presenter answers with an empty result.
        if (!TextUtils.isEmpty(query)) {
            mPresenter.search(query);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onNoInternetConnection() {
        // Shows the offline message through the hosting activity and leaves the spinner as it is.
        getBaseActivity().showMessage(R.string.no_internet_error_message);
    }

    /**
     * ErrorListener callback from errorHandler; it relies on mainScreen being set, that is,
     * between onAttached and onDetach.
     */
    @Override
    public void notifyAboutError(String message) {
        mainScreen.showError(message);
    }
}
