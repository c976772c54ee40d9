/*
 * Shows the account card's products tab: a vertical list of the account's products, plus a button
 * that opens production charts. When its view is created, the fragment reads the account card from
 * the hosting AccountDetailsView, builds the Dagger component and injects the presenter. In
 * onStart it attaches itself to the presenter, which at once calls onAccountCardLoaded to build
 * the list, and in onStop it detaches. A tap on a product's details button goes through the
 * presenter, which loads notification details and calls back either to open the product details
 * screen or to report a failure through the error handler. Progress and error messages are shown
 * by the host view.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.interactor.notification.NotificationDetailsResult;
import com.galtaro.reachsfa.model.AccountContacts;
import com.galtaro.reachsfa.model.Product;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.account_details.AccountDetailsView;

import javax.inject.Inject;

public class AccountCardProductsFragment extends BaseFragment implements ErrorListener, AccountCardProductsView {

    /**
     * Assigned by AccountCardProductsFragment_MembersInjector during the inject call in
     * onViewCreated, so it is null before the view exists.
     */
    @Inject
    public AccountCardProductsPresenter mPresenter;
    /**
     * Host screen, set in onAttached and cleared in onDetach; the click handler and every callback
     * that forwards to it assume it is non-null.
     */
    private AccountDetailsView accountDetailsView;
    private ErrorHandler errorHandler;
    private RecyclerView recyclerView;

    /**
     * The arguments bundle stays empty because the account card comes from the host view, not from
     * arguments.
     */
    public static AccountCardProductsFragment newInstance() {
        AccountCardProductsFragment fragment = new AccountCardProductsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_card_tab_products, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvProducts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        TextView btnProductionCharts = (TextView) view.findViewById(R.id.btnProductionCharts);
        btnProductionCharts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.sendEvent("Account", "Open", "ProductsCharts-AccountCard");
                // Reads the account id through the host view at click time, so accountDetailsView
                // must still be set.
                startActivity(IntentFactory.createProductionChartsIntent(getContext(), accountDetailsView.getAccountCard().getAccount().getId()));
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as the ErrorListener, so the handler reports back through the
        // listener methods here.
        errorHandler = ErrorMessageHandler.create(getContext(), this);

        // This should be always non null.
        AccountContacts accountCard = accountDetailsView.getAccountCard();

        // Fails fast, because the presenter module is built from this card and the list could not
        // be shown without it.
        if (accountCard == null) {
            throw (new RuntimeException("Account card should be non null."));
        }

        // Injection must finish here, before onStart calls attachView on mPresenter; each new view
        // builds a new component and therefore a new presenter.
        DaggerAccountCardProductsComponent.builder()
                .applicationComponent(ReachApplication.getAppComponent())
                .accountCardModule(new AccountCardProductsModule(accountCard))
                .build()
                .inject(this);

    }

    @Override
    public void onAccountCardLoaded(AccountContacts accountCard) {
        // A fresh adapter is built from the card every time the presenter attaches, which happens
        // on every onStart.
        ProductsAdapter adapter = new ProductsAdapter(accountCard);
        adapter.setDetailsClickListener(new ProductsAdapter.DetailsClickListener() {
            @Override
            public void onDetailsClick(Product product) {

                AnalyticsTracker.sendEvent("Notifications","Open","Accounts-Open-LeakageAlert");

                // The presenter shows progress, loads notification details and answers with
                // onProductDetailsShouldBeOpened or onNotificationDetailsLoadingFailed.
                mPresenter.onProductSelected(product);

            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching triggers onAccountCardLoaded straight away, which fills the list.
        mPresenter.attachView(this);
    }

    @Override
    public void onStop() {
        // Detaching before stopping means a load that finishes later finds no attached view, and
        // its result is not delivered.
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    protected void onAttached(MvpView view) {
        accountDetailsView = (AccountDetailsView) view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        accountDetailsView = null;
    }

    // ###### Callbacks from presenter  ########################

    @Override
    public void showProgressIndicator() {
        accountDetailsView.showProgressIndicator();
    }

    @Override
    public void hideProgressIndicator() {
        accountDetailsView.hideProgressIndicator();
    }

    // ###### Callbacks from error handler  ########################


    public void onNotificationIdIsIncorrect() {
        accountDetailsView.showErrorMessage(getString(R.string.notification_id_is_incorrect));
    }

    @Override
    public void onProductDetailsShouldBeOpened(Product product, NotificationDetailsResult details) {
        // Opens product details with the loaded notification details passed along.
        startActivity(IntentFactory.createProductDetailsIntent(getContext(), product, details));

    }

    @Override
    public void onNotificationDetailsLoadingFailed(InteractorException error) {
        // Hands the failure to the error handler created in onViewCreated.
        errorHandler.handle(error);
    }

    @Override
    public void notifyAboutError(String message) {
        // Messages are shown by the host screen, not by this fragment.
        accountDetailsView.showErrorMessage(message);
    }
}
