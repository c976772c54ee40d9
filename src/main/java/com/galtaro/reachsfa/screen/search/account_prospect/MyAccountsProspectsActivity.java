/*
 * Shows the user's accounts or prospects in one searchable list, picking which from an int extra
 * read in onCreate. onCreate builds the component with that list type and injects the list
 * presenter and the check-in presenter. It then forwards every change of the search text to the
 * presenter. onStart attaches both presenters and loads data, and onStop detaches them. The
 * presenter answers through onDataAccountsLoaded or onDataProspectsLoaded, which build the adapter
 * once and attach per-item popup menus that route actions back to the presenter. Check-in requests
 * are passed to the check-in presenter, and the message callbacks show the outcomes.
 */
package com.galtaro.reachsfa.screen.search.account_prospect;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.checkin.CheckInPresenter;
import com.galtaro.reachsfa.checkin.CheckInView;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.intents.ShareHelper;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.screen.relatedto.AccountsAdapter;
import com.galtaro.reachsfa.screen.relatedto.BaseRelatedToAdapter;
import com.galtaro.reachsfa.screen.relatedto.ProspectsAdapter;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.galtaro.reachsfa.util.KeyboardUtils;
import com.microsoft.aad.adal.UserInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Plays several listener roles at once: swipe-refresh listener, CheckInView for the check-in
 * presenter and AccountProspectView for the list presenter. It is also passed to
 * ErrorMessageHandler.create as both arguments.
 */
public class MyAccountsProspectsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CheckInView,
        ErrorListener, AccountProspectView {
    /**
     * Intent extra key holding an int that RelatedToType.fromValue turns into the list type.
     * Without any extras the list shows accounts.
     */
    public static final String ARG_TYPE = "arg_type";

    /**
     * Set by DaggerAccountProspectsComponent.inject in onCreate and null before that call, so
     * nothing may use the presenters earlier.
     */
    @Inject
    public AccountProspectPresenter mPresenter;
    @Inject
    public CheckInPresenter mWalkInFlowManager;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EditText searchField;
    private TextView noResultsView;
    private ImageView clearButton;

    /**
     * Created on the first data callback and reused afterwards. It is typed as the base adapter
     * because it holds either an AccountsAdapter or a ProspectsAdapter.
     */
    private BaseRelatedToAdapter adapter;
    /**
     * Fixed in onCreate before injection, since the presenter module is built from it.
     */
    private RelatedToType listType = RelatedToType.ACCOUNT;

    private ErrorHandler messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_accounts_prospects);

        messageHandler = ErrorMessageHandler.create(this, this);

        FloatingActionButton createProspect = (FloatingActionButton) findViewById(R.id.fab);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);

        // The type must be read before the component is built below, because AccountProspectModule
        // receives listType.
        final Bundle args = getIntent().getExtras();
        if (args != null) {
            listType = RelatedToType.fromValue(args.getInt(ARG_TYPE));
        }

        showUpButton(true);

        // Injection happens here, before any listener that calls mPresenter is registered.
        DaggerAccountProspectsComponent.builder()
                .setApplicationComponent(ReachApplication.getAppComponent())
                .setAccountProspectModule(new AccountProspectModule(listType))
                .build().inject(this);

        clearButton = (ImageView) findViewById(R.id.btnClear);

        noResultsView = (TextView) findViewById(R.id.tvNoResults);
        searchField = (EditText) findViewById(R.id.etSearch);
        // Hides the keyboard and consumes the IME action. No search runs here, because the text
        // watcher already searches on every change.
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboard(MyAccountsProspectsActivity.this, v);
                return true;
            }
        });

        ImageView iconHint = (ImageView) findViewById(R.id.ivSearchHintIcon);

        // The list type decides the title, the search hint, the hint icon, the analytics screen
        // name and whether the create-prospect button is offered.
        if (listType == RelatedToType.ACCOUNT) {
            setTitle(getString(R.string.activity_my_accounts));
            createProspect.setVisibility(View.GONE);
            searchField.setHint(R.string.related_to_search_field_hint_account);
            iconHint.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_a_circle_grey));

            AnalyticsTracker.sendScreen("MyAccountsList");
        } else {
            setTitle(getString(R.string.activity_my_prospects));
            createProspect.setVisibility(View.VISIBLE);
            createProspect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 1001 tags the result when the new-prospect screen returns.
                    startActivityForResult(IntentFactory.createNewProspectIntent(MyAccountsProspectsActivity.this),
                            1001);
                }
            });
            searchField.setHint(R.string.related_to_search_field_hint_prospects);
            iconHint.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_p_circle_grey));

            AnalyticsTracker.sendScreen("MyProspectsList");
        }

        recyclerView = (RecyclerView) findViewById(R.id.rvAccounts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(),
                DividerItemDecoration.VERTICAL
        );
        // Replaces the platform's default divider with a padded drawable.
        Drawable dividerDrawable = ActivityCompat.getDrawable(recyclerView.getContext(), R.drawable.divider_with_padding_45);
        dividerItemDecoration.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(dividerItemDecoration);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE keeps the button's layout space while hiding it when the field is
                // empty.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // Every change triggers a search with the full current text. For example, typing
                // "ab" searches "a" and then "ab".
                mPresenter.search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the watcher above, which hides this button and searches with the
                // empty string.
                searchField.setText("");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Both presenters get their view before loadData, so any callback the load triggers finds
        // a view attached.
        mWalkInFlowManager.attachView(this);

        mPresenter.attachView(this);
        // Passes the current search text, so a query typed before the activity stopped is applied
        // again on return.
        mPresenter.loadData(listType, searchField.getText().toString());
    }

    @Override
    protected void onStop() {
        // Detaching here is the counterpart of the attach in onStart, and it is done before the
        // superclass call.
        mWalkInFlowManager.detachView();

        mPresenter.detachView();

        super.onStop();
    }

    @Override
    public void showActivityIndicator() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideActivityIndicator() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onDataAccountsLoaded(List<Account> result, final String query) {
        // Account results are dropped when the screen lists prospects; onDataProspectsLoaded has
        // the mirror check.
        if (listType != RelatedToType.ACCOUNT) {
            return;
        }

        // The adapter is built only on the first delivery and gets its own copy of the result
        // list. Later deliveries go to updateItems.
        if (recyclerView.getAdapter() == null) {
            adapter = new AccountsAdapter(this, listType, new ArrayList<Account>(result), false);
            adapter.setListener(new BaseRelatedToAdapter.OnItemClickListener() {
                @Override
                public void onAccountClicked(final Account account, View v) {
                    PopupMenu popup = new PopupMenu(MyAccountsProspectsActivity.this, v);
                    popup.inflate(R.menu.popup_account_prospect);

                    MenuItem checkInItem = popup.getMenu().findItem(R.id.menuCheckIn);
                    if (checkInItem != null) {
                        // Check-in is offered only while mPreferencesManager returns no check-in
                        // info. findItem returns null when the menu lacks the item, hence the
                        // guard.
                        checkInItem.setVisible(null == mPreferencesManager.getCheckInInfo());
                    }

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            return onAccountMenuItemSelected(item, account);
                        }
                    });

                    popup.show();
                }

                // Left empty because this listener is only set on the account adapter.
                @Override
                public void onCustomerClicked(Customer customer, View v) {

                }

                @Override
                public void onIdSelected(long id) {
                    MyAccountsProspectsActivity.this.startActivity(
                            IntentFactory.createAccountCardIntent(MyAccountsProspectsActivity.this, id));
                }
            });

            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateItems(result);
        }

        // An empty result shows the no-results text, formatted with the query. For example, 0
        // results for "abc" makes the view visible with a message built from "abc".
        noResultsView.setVisibility(result.size() > 0 ? View.GONE : View.VISIBLE);
        noResultsView.setText(getString(R.string.no_accounts_result, query));
    }

    /**
     * Returns true for the four handled actions, so the popup treats the click as consumed; any
     * other item returns false. Only the account id reaches the presenter.
     */
    private boolean onAccountMenuItemSelected(MenuItem item, Account account) {
        switch (item.getItemId()) {
            case R.id.menuCall:
                mPresenter.dial(account.getAccountId());
                return true;
            case R.id.menuCheckIn:
                mPresenter.checkIn(account.getAccountId());
                return true;
            case R.id.menuScheduleVisit:
                mPresenter.createVisit(account.getAccountId());
                return true;
            case R.id.menuEmail:
                mPresenter.email(account.getAccountId());
                return true;
            default:
                return false;
        }
    }

    /**
     * Same routing as for accounts, keyed by the customer's getId().
     */
    private boolean onProspectMenuItemSelected(MenuItem item, Customer customer) {
        switch (item.getItemId()) {
            case R.id.menuCall:
                mPresenter.dial(customer.getId());
                return true;
            case R.id.menuCheckIn:
                mPresenter.checkIn(customer.getId());
                return true;
            case R.id.menuScheduleVisit:
                mPresenter.createVisit(customer.getId());
                return true;
            case R.id.menuEmail:
                mPresenter.email(customer.getId());
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDataProspectsLoaded(List<Customer> result, final String query) {
        // Prospect results are ignored while the screen lists accounts.
        if (listType != RelatedToType.PROSPECT) {
            return;
        }

        if (recyclerView.getAdapter() == null) {
            adapter = new ProspectsAdapter(this, listType, new ArrayList<>(result), false);
            adapter.setListener(new BaseRelatedToAdapter.OnItemClickListener() {
                @Override
                public void onAccountClicked(final Account account, View v) {

                }

                @Override
                public void onCustomerClicked(final Customer customer, View v) {
                    PopupMenu popup = new PopupMenu(MyAccountsProspectsActivity.this, v);
                    popup.inflate(R.menu.popup_account_prospect);

                    MenuItem checkInItem = popup.getMenu().findItem(R.id.menuCheckIn);
                    if (checkInItem != null) {
                        checkInItem.setVisible(null == mPreferencesManager.getCheckInInfo());
                    }

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            return onProspectMenuItemSelected(item, customer);
                        }
                    });

                    popup.show();
                }

                @Override
                public void onIdSelected(long id) {
                    // Opens the prospect card for the selected id.
                    MyAccountsProspectsActivity.this.startActivity(IntentFactory.createProspectCardIntent(MyAccountsProspectsActivity.this, id));
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateItems(result);
        }

        // Same empty-result handling as for accounts, with the prospects message.
        noResultsView.setVisibility(result.size() > 0 ? View.GONE : View.VISIBLE);
        noResultsView.setText(getString(R.string.no_prospects_result, query));
    }

    @Override
    public void onRefresh() {
        // Only clears the presenter's cache. The spinner that the swipe started stays on until
        // hideActivityIndicator calls setRefreshing(false).
        mPresenter.clearCache();
    }

    @Override
    public void checkInShowMessageAboutDeterminingAddressFailed() {
        showMessage(R.string.location_is_unknown);
    }

    @Override
    public void showModalProgressIndicator() {
        showProgressDialog(R.string.please_wait_a_moment);
    }

    @Override
    public void hideModalProgressIndicator() {
        hideProgressDialog();
    }

    @Override
    public void onNoLocationEnabled() {
        showNoLocationManagerError();
    }

    @Override
    public void onPositionIsIncorrect() {
        showMessage(R.string.invalid_location);
    }

    @Override
    public void onNoInternetConnection() {
        showMessage(R.string.no_internet_error_message);
    }

    @Override
    public void onCheckInErrorNoContact() {
        showMessage(R.string.cant_find_contact);
    }

    @Override
    public void checkInShowMessageAboutHereMapsInitializing() {
        showMessage(R.string.here_maps_still_loading);
    }

    @Override
    public void checkInShowMessageAboutNoPermissions() {
        showMessage(R.string.no_permissions_message);
    }

    @Override
    public void checkInShowMessageAboutHereMapsInitializationError() {
        showMessage(R.string.maps_cant_being_initialized);
    }

    @Override
    public void onCheckInErrorCreatingCommunication(InteractorException e) {
        // The check-in error callbacks prefix the handler's message with a string naming the
        // failed step. The account and prospect load errors below pass the exception without a
        // prefix.
        messageHandler.handleWithPrefix(getString(R.string.error_creating_communication), e);
    }

    @Override
    public void startCheckIn(Communication communication, Address fixLocation) {
        // Hands the communication and the fixed address to the inherited checkIn.
        checkIn(communication, fixLocation);
    }

    @Override
    public void onCheckInErrorGettingCommunication(InteractorException e) {
        messageHandler.handleWithPrefix(getString(R.string.error_getting_communication), e);
    }

    @Override
    public void onCheckInErrorFailedCheckIn(InteractorException e) {
        messageHandler.handleWithPrefix(getString(R.string.check_in_error_2), e);
    }

    @Override
    public void onErrorGettingAccount(InteractorException e) {
        messageHandler.handle(e);
    }

    @Override
    public void onErrorGettingProspect(InteractorException e) {
        messageHandler.handle(e);
    }

    @Override
    public void dialTo(String number) {
        startActivity(IntentFactory.createDialIntent(number));
    }

    @Override
    public void sendEmailTo(GraphService graphClient, UserInfo authenticationResult, Contact contact, Contact[] related) {
        // ShareHelper takes arrays, so the single recipient is wrapped in a one-element array.
        Contact[] to = new Contact[1];
        to[0] = contact;

        // A null related list becomes an empty array, so ShareHelper always receives an array.
        if (related == null) {
            related = new Contact[0];
        }

        // Shares on behalf of the signed-in user's id. The progress callbacks reuse the modal
        // progress dialog.
        ShareHelper.uploadAndShare(this, graphClient, authenticationResult.getUserId(), to, related, new ShareHelper.ProgressCallback() {
            @Override
            public void showProgress() {
                showModalProgressIndicator();
            }

            @Override
            public void hideProgress() {
                hideModalProgressIndicator();
            }
        });
    }

    @Override
    public void onNoBillingContact() {
        showMessage(R.string.no_billing_contact_for_a_account);
    }

    @Override
    public void onNoPrimaryContact() {
        showMessage(R.string.no_primary_contact_for_a_prospect);
    }



    @Override
    public void createNewVisit(Account account, Contact[] related) {
        // Accounts open the visit screen with their related contacts, while prospects below pass
        // only the customer.
        startActivity(IntentFactory.createVisitForContactsIntent(this, account, related));
    }

    @Override
    public void createNewVisit(Customer customer) {
        startActivity(IntentFactory.createProspectVisitIntent(this, customer));
    }

    @Override
    public void checkInToAccount(Account account, Contact[] relatedTo) {
        // Forwarded to the check-in presenter, whose outcomes reported through CheckInView reach
        // the callbacks above, such as startCheckIn and the error methods.
        mWalkInFlowManager.checkInWithAccount(account, relatedTo);
    }

    @Override
    public void checkInToProspect(Customer customer) {
        mWalkInFlowManager.checkInWithCustomer(customer);
    }

    @Override
    public void notifyAboutError(String message) {
        // Shows the message text as given, unlike the resource-id messages above.
        showMessage(message);
    }
}
