/*
 * Shows the step of a new opportunity where an account is chosen. Tapping the empty card opens the
 * related-to picker for accounts, and its result is handed to the presenter, which loads the
 * record and calls back into this view. Loaded accounts and prospects go to the hosting
 * OpportunityView through SelectionListener, and that host also shows progress and error messages.
 * The presenter is injected in onViewCreated, attached in onStart and detached in onStop, so
 * loading normally runs between those calls.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.OpportunityView;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;

import javax.inject.Inject;

public class AccountProspectSelectFragment extends BaseFragment implements ErrorListener, SelectorView {

    @Inject
    public SelectorPresenter mPresenter;

    private SelectionListener listener;
    private OpportunityView parentView;
    private ErrorHandler errorHandler;

    public static AccountProspectSelectFragment newInstance() {
        return new AccountProspectSelectFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler turns InteractorExceptions into messages and passes them back through
        // notifyAboutError, which shows them on parentView.
        errorHandler = ErrorMessageHandler.create(getContext(), this);

        //Setup dependency injection
        AccountProspectComponent component = AccountProspectComponentImpl.builder()
                .setAppComponent(ReachApplication.getAppComponent())
                .setPresenterModule(new PresenterModule())
                .build();
        // Each call builds a fresh component and so a new presenter, whose chosen relation starts
        // unset.
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_opportunity_select_account_prospect, container, false);

        LinearLayout llNoCard = (LinearLayout) view.findViewById(R.id.llNoCard);
        llNoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker limited to accounts, passing -1L as the id argument; the
                // request code must match the one checked in onActivityResult.
                Intent intent = IntentFactory.createRelatedToIntent(getContext(), RelatedToType.ACCOUNT, -1L);
                startActivityForResult(intent, 1001);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing id extra becomes -1, which fails the presenter's relatedId > 0 check, so
            // nothing loads.
            long relatedId = data.getLongExtra("related_to_id", -1L);
            RelatedToType type = RelatedToType.fromValue(data.getIntExtra("related_to_type", 0));

            // Loads the choice at once while attached; otherwise when the presenter is next
            // attached in onStart or on an ErrorEvent.
            mPresenter.setRelatedTo(type, relatedId);
            return;
        }

        // Other request codes and cancelled or empty results go to the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onAttached(MvpView view) {
        // The host view must implement both OpportunityView and SelectionListener, or these casts
        // throw ClassCastException.
        this.parentView = (OpportunityView) view;
        this.listener = (SelectionListener) parentView;
    }

    @Override
    public void onDetach() {
        // Cleared so the load callbacks below stop forwarding selections once the fragment leaves
        // its host.
        parentView = null;
        listener = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.attachView(this);
    }

    @Override
    public void onStop() {
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public void showProgressIndicator() {
        parentView.showProgressIndicator();
    }

    @Override
    public void hideProgressIndicator() {
        parentView.hideProgressIndicator();
    }

    @Override
    public void onAccountLoaded(Account account) {
        // Guarded because a load may finish after onDetach has cleared the listener.
        if (listener != null) {
            listener.onAccountSelected(account);
        }
    }

    @Override
    public void onAccountLoadingFailed(InteractorException error) {
        errorHandler.handle(error);
    }

    @Override
    public void onProspectLoaded(Customer customer) {
        if (listener != null) {
            listener.onProspectSelected(customer);
        }
    }

    @Override
    public void onProspectLoadingFailed(InteractorException error) {
        errorHandler.handle(error);
    }

    @Override
    public void notifyAboutError(String message) {
        parentView.showErrorMessage(message);
    }
}
