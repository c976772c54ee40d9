/*
 * Shows one searchable, pull-to-refresh list of either accounts or prospects, chosen by the
 * list_type argument, and lets the user mark one row as the selection the host activity holds. The
 * presenter is injected in onViewCreated, attached in onResume and detached in onPause. While
 * attached it pushes both accounts and prospects to the view, and each fragment keeps only the
 * list of its own type. The first delivery builds the adapter and applies the host's selected id;
 * later deliveries only replace the items. Every search-field edit goes to the presenter, and
 * loading errors pass through an ErrorMessageHandler to the host.
 */
package com.galtaro.reachsfa.screen.relatedto;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RelatedToFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ErrorListener, RelatedToListView {

    /**
     * Built in onViewCreated with this fragment as its ErrorListener; here it only handles loading
     * exceptions.
     */
    private ErrorHandler dataSourceLoader;

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private BaseRelatedToAdapter adapter;
    private EditText searchField;
    private ImageView clearButton;
    /**
     * Defaults to ACCOUNT when no arguments are set; it also picks the module the presenter is
     * built from.
     */
    private RelatedToType listType = RelatedToType.ACCOUNT;
    /**
     * Set in onAttached and cleared in onDetach; it supplies the shared selected id and receives
     * clicks and errors.
     */
    private RelatedToView host;

    @Inject public RelatedToPresenter mPresenter;
    private TextView noResultsText;

    public static RelatedToFragment newInstance(RelatedToType listType, long id) {
        RelatedToFragment f = new RelatedToFragment();
        Bundle args = new Bundle();
        // The type is stored as its int value and read back with RelatedToType.fromValue in
        // onCreateView.
        args.putInt("list_type", listType.getValue());
        args.putLong("id", id);
        f.setArguments(args);
        return f;
    }

    /**
     * Called by the host when this page becomes visible; does nothing before the first data
     * delivery creates the adapter.
     */
    public void onFragmentSelected() {
        if (adapter != null) {
            adapter.setSelectedId(host.getSelectedId());
        }
    }

    @Override public void onResume() {
        super.onResume();
        // The view is attached before stop() because stop() updates the screen only through
        // getView(); if the data source is already ready it delivers the cached lists at once,
        // otherwise it shows the loading indicator.
        mPresenter.attachView(this);
        mPresenter.stop();
    }

    @Override public void onPause() {
        super.onPause();
        mPresenter.detachView();
    }

    @Override protected void onAttached(MvpView view) {
        host = (RelatedToView) view;
    }

    @Override public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_related_to, container, false);

        Bundle args = getArguments();
        if (args != null) {
            listType = RelatedToType.fromValue(args.getInt("list_type"));
        }

        clearButton = (ImageView) view.findViewById(R.id.btnClear);
        noResultsText = (TextView) view.findViewById(R.id.tvNoResults);
        searchField = (EditText) view.findViewById(R.id.etSearch);

        // Any editor action, such as the keyboard's search key, only hides the keyboard; the
        // search itself already runs on each text change.
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboard(getContext(), v);
                return true;
            }
        });

        ImageView searchHintIcon = (ImageView) view.findViewById(R.id.ivSearchHintIcon);
        // Any type other than ACCOUNT gets the prospects hint, icon and analytics screen.
        if (listType == RelatedToType.ACCOUNT) {
            searchField.setHint(R.string.related_to_search_field_hint_account);
            searchHintIcon.setImageDrawable(
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_a_circle_grey));
            AnalyticsTracker.sendScreen("RelatedToAccount");
        } else {
            searchField.setHint(R.string.related_to_search_field_hint_prospects);
            searchHintIcon.setImageDrawable(
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_p_circle_grey));
            AnalyticsTracker.sendScreen("RelatedToProspect");
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.rvAccounts);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(
                recyclerView.getContext(), layoutManager.getOrientation());
        divider.setDrawable(ActivityCompat.getDrawable(recyclerView.getContext(), R.drawable.divider_with_padding_45));
        recyclerView.addItemDecoration(divider);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            // Each keystroke starts a presenter search with the full current text, and the clear
            // button shows only while there is text.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                mPresenter.search(s.toString());
            }

            @Override public void afterTextChanged(Editable s) {}
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Clearing goes through setText, so the watcher fires and the presenter searches
                // with an empty string.
                searchField.setText("");
            }
        });

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);

        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        dataSourceLoader = ErrorMessageHandler.create(getContext(), this);
        // Injection happens here, after onCreateView, so mPresenter is null until the view exists;
        // the text watcher and onResume both use it only later.
        DaggerRelatedToComponent.builder()
                .setAppComponent(ReachApplication.getAppComponent())
                .setModule(new RelatedToModule(listType))
                .build()
                .injectMembers(this);
    }

    @Override public void showActivityIndicator() {
        // Shows both the blocking progress dialog and the pull-to-refresh spinner;
        // hideActivityIndicator clears both.
        getBaseActivity().showProgressDialog(R.string.please_wait_a_moment);
        swipeRefresh.setRefreshing(true);
    }

    @Override public void hideActivityIndicator() {
        getBaseActivity().hideProgressDialog();
        swipeRefresh.setRefreshing(false);
    }

    @Override public void onDataAccountsLoaded(List<Account> accounts, String query) {
        // The presenter delivers accounts to every fragment, so a prospects fragment ignores this
        // call.
        if (listType == RelatedToType.ACCOUNT) {
            long selectedId = host.getSelectedId();
            // The adapter is created on the first delivery only, from a copy of the list, and the
            // host's current selection is applied after it is attached.
            if (recyclerView.getAdapter() == null) {
                adapter = new AccountsAdapter(getContext(), listType, new ArrayList<>(accounts), true);
                adapter.setListener(new BaseRelatedToAdapter.OnItemClickListener() {
                    @Override public void onIdSelected(long id) {
                        if (host != null) {
                            host.onItemSelected(RelatedToType.ACCOUNT, id);
                        }
                    }

                    @Override public void onAccountClicked(Account account, View itemView) {

                    }

                    @Override public void onCustomerClicked(Customer account, View itemView) {

                    }

                });
                recyclerView.setAdapter(adapter);
                adapter.setSelectedId(selectedId);
            } else {
                // Later deliveries only replace the items and do not re-apply the selection.
                adapter.updateItems(accounts);
            }
            // The no-results text shows only for an empty list and names the query; on the
            // presenter's load paths the query is an empty string.
            noResultsText.setVisibility(accounts.size() > 0? View.GONE : View.VISIBLE);
            noResultsText.setText(getString(R.string.no_accounts_result, query));
        }
    }

    @Override public void onDataProspectsLoaded(List<Customer> customers, String query) {
        // Same as onDataAccountsLoaded but for the prospects list; an accounts fragment ignores
        // this call.
        if (listType == RelatedToType.PROSPECT) {
            long selectedId = host.getSelectedId();
            if (recyclerView.getAdapter() == null) {
                adapter = new ProspectsAdapter(getContext(), listType, new ArrayList<>(customers), true);
                adapter.setListener(new BaseRelatedToAdapter.OnItemClickListener() {
                    @Override public void onIdSelected(long id) {
                        if (host != null) {
                            host.onItemSelected(RelatedToType.PROSPECT, id);
                        }
                    }


                    @Override public void onAccountClicked(Account account, View itemView) {

                    }

                    @Override public void onCustomerClicked(Customer account, View itemView) {

                    }
                });
                recyclerView.setAdapter(adapter);
                adapter.setSelectedId(selectedId);
            } else {
                adapter.updateItems(customers);
            }
            noResultsText.setVisibility(customers.size() > 0? View.GONE : View.VISIBLE);
            noResultsText.setText(getString(R.string.no_prospects_result, query));
        }
    }

    @Override public void onDataSourceLoadingError(InteractorException th) {
        dataSourceLoader.handle(th);
    }

    @Override public void onRefresh() {
        // Pull-to-refresh makes the presenter show the indicator and start a new data source load.
        mPresenter.loadItems();
    }

    @Override public void notifyAboutError(String error) {
        // Errors are shown by the host activity, not inside the fragment.
        host.showError(error);
    }

}
