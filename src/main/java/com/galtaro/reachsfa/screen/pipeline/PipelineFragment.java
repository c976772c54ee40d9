/*
 * Shows the user's pipeline as a searchable, pull-to-refresh list and serves as the view for both
 * PipelinePresenter and CheckInPresenter. Taps, search text and menu choices are forwarded to the
 * presenters. Their callbacks here update the list and empty states, start activities, open the
 * dialer or email sharing, or report errors through the host MainView. Presenters are injected in
 * onViewCreated, attached in onStart and detached in onStop. Returning from the add-opportunity or
 * opportunity-card activity with RESULT_OK reloads the list.
 */
package com.galtaro.reachsfa.screen.pipeline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.screen.main.MainFabListener;
import com.galtaro.reachsfa.screen.main.MainView;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;
import com.galtaro.reachsfa.util.KeyboardUtils;
import com.galtaro.reachsfa.util.PhoneFormatter;
import com.microsoft.aad.adal.UserInfo;

import java.util.List;

import javax.inject.Inject;

public class PipelineFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, CheckInView,
        ErrorListener, MainFabListener, PipelineView {

    /**
     * Request codes matched in onActivityResult; both trigger a refresh on RESULT_OK.
     */
    private static final int ADD_OPPORTUNITY_ACTIVITY = 1001;
    private static final int CALL_OPPORTUNITY_CARD_ACTIVITY = 1002;

    /**
     * Filled by PipelineComponentImpl in onViewCreated. The listeners set up in onCreateView read
     * it only when they fire.
     */
    @Inject
    public PipelinePresenter mPresenter;
    @Inject
    public CheckInPresenter mWalkInFlowManager;
    /**
     * Set in onAttached and cleared in onDetach; every showError and modal progress call goes
     * through it.
     */
    @Nullable
    private MainView mainView;
    private OpportunityAdapter mOpportunityAdapter;
    private EditText mSearchEditText;
    private ImageView mClearButton;
    private TextView noResultsText;
    private TextView emptyText;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ErrorHandler mErrorHandler;

    public static PipelineFragment newInstance() {
        return new PipelineFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_pipeline, container, false);

        // Opts this fragment into onCreateOptionsMenu and onPrepareOptionsMenu, which supply the
        // filters item.
        setHasOptionsMenu(true);

        RecyclerView rvOpportunities;
        rvOpportunities = (RecyclerView) v.findViewById(R.id.rvOpportunities);
        mSearchEditText = (EditText) v.findViewById(R.id.etSearch);
        mClearButton = (ImageView) v.findViewById(R.id.btnClear);
        noResultsText = (TextView) v.findViewById(R.id.tvNoResults);
        emptyText = (TextView) v.findViewById(R.id.tvEmpty);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        rvOpportunities.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvOpportunities.addItemDecoration(new ListDividerDecoration(getContext(), R.drawable.divider));
        // A fresh, empty adapter for each created view; rows appear once onOpportunitiesLoaded
        // calls setItems.
        mOpportunityAdapter = new OpportunityAdapter();
        rvOpportunities.setAdapter(mOpportunityAdapter);

        mOpportunityAdapter.setListener(new OpportunityAdapter.OpportunityListener() {
            @Override
            public void onOpportunitySelected(@NonNull OpportunityDetails item) {
                // Started with CALL_OPPORTUNITY_CARD_ACTIVITY, so an OK result from the card
                // reloads the list in onActivityResult.
                startActivityForResult(IntentFactory.createOpportunityCardIntent(getContext(), item.getId()), CALL_OPPORTUNITY_CARD_ACTIVITY);
            }

            @Override
            public void onOpportunityMenuClicked(@NonNull final OpportunityDetails opportunity, ImageView anchorView) {
                PopupMenu popupMenu = new PopupMenu(getContext(), anchorView);
                popupMenu.inflate(R.menu.popup_opportunity);

                final MenuItem checkInMenuItem = popupMenu.getMenu().findItem(R.id.menuCheckIn);

                if (checkInMenuItem != null) {
                    // Check-in is hidden while the host reports a check-in in progress. findItem
                    // returns null when the menu lacks the item, hence the guard.
                    checkInMenuItem.setVisible(!mainView.isCheckInInProgress());
                }

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return handlePopupItem(item, opportunity);
                    }
                });
                popupMenu.show();
            }
        });

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action only hides the keyboard and consumes the event, since
                // filtering already runs on every text change.
                KeyboardUtils.hideKeyboard(getContext(), v);
                return true;
            }
        });

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change toggles the clear button and re-filters through the presenter. The
                // clear button's setText("") takes this same path with an empty string, hiding the
                // button.
                mClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                mPresenter.filterOpportunities(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.setText("");
            }
        });

        return v;
    }

    /**
     * The four known items go to the presenter and return true so the popup treats the click as
     * handled; any other id returns false.
     */
    private boolean handlePopupItem(MenuItem menuItem, @NonNull OpportunityDetails opportunity) {
        switch (menuItem.getItemId()) {
            case R.id.menuCheckIn:
                mPresenter.checkInOpportunity(opportunity);
                return true;
            case R.id.menuEmail:
                mPresenter.emailOpportunity(opportunity);
                return true;
            case R.id.menuCall:
                mPresenter.callOpportunity(opportunity);
                return true;
            case R.id.menuScheduleVisit:
                mPresenter.scheduleVisit(opportunity);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mErrorHandler = ErrorMessageHandler.create(getContext(), this);

        // A new component is built each time the view is created, so this fragment gets new
        // presenter instances each time. The check-in module is left to the builder's default.
        PipelineComponentImpl.builder()
                .appComponent(ReachApplication.getAppComponent())
                .pipelineModule(new PipelineModule())
                .build()
                .inject(this);
        mainView.setTitle(getString(R.string.my_pipeline_title));
    }

    @Override
    protected void sendGAScreenOpenedEvent() {
        super.sendGAScreenOpenedEvent();
        AnalyticsTracker.sendScreen("MyPipeline");
    }

    @Override
    protected void onAttached(MvpView mvpView) {
        mainView = (MainView) mvpView;
        mainView.fragmentOpened(this);
        mainView.showFAB(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching here pairs with detaching in onStop, so the presenters hold this view only
        // between those two callbacks.
        mWalkInFlowManager.attachView(this);
        mPresenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any soft keyboard the search field opened before the fragment leaves the
        // foreground.
        KeyboardUtils.hideKeyboard(getContext(), mSearchEditText);
    }

    @Override
    public void onStop() {
        super.onStop();
        mWalkInFlowManager.detachView();
        mPresenter.detachView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainView = null;
    }

    @Override
    public void onFABPressed() {
        // Uses ADD_OPPORTUNITY_ACTIVITY so an OK result reloads the list through onActivityResult.
        startActivityForResult(IntentFactory.createNewOpportunityIntent(getContext()), ADD_OPPORTUNITY_ACTIVITY);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh delegates to the presenter; the spinner is driven by
        // showProgressIndicator and hideProgressIndicator.
        mPresenter.refreshOpportunities();
    }

    @Override
    public void checkInShowMessageAboutDeterminingAddressFailed() {
        mainView.showError(getString(R.string.error_determining_address));
    }

    @Override
    public void showProgressIndicator() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgressIndicator() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNoLocationEnabled() {
        this.getBaseActivity().showNoLocationManagerError();
    }

    @Override
    public void onPositionIsIncorrect() {
        mainView.showError(getString(R.string.location_is_unknown));
    }

    @Override
    public void onOpportunitiesLoaded(List<OpportunityDetails> opportunities, String searchText) {
        // Invalidating the menu makes onPrepareOptionsMenu recount disabled stages, keeping the
        // filters title current.
        getActivity().invalidateOptionsMenu();
        mOpportunityAdapter.setItems(opportunities);

        // An empty result with search text shows the no-result message naming the query, for
        // example zero rows with "abc" formats no_pipeline_result with "abc". An empty result
        // without search text shows the general empty text, and any rows hide both.
        if (opportunities.size() == 0 && searchText.length() > 0) {
            noResultsText.setVisibility(View.VISIBLE);
            noResultsText.setText(getString(R.string.no_pipeline_result, searchText));
            emptyText.setVisibility(View.GONE);
        } else if (opportunities.size() == 0) {
            noResultsText.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            noResultsText.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuFilters = menu.findItem(R.id.menuFilters);
        if (menuFilters != null) {
            // The count of disabled stages picks the title: 2 fills the numbered format with 2,
            // while 0 uses the plain title.
            int activeFiltersCount = mPresenter.getFilter().countDisabledStages();
            if (activeFiltersCount > 0) {
                menuFilters.setTitle(getString(R.string.activity_pipeline_filters_with_number, activeFiltersCount));
            } else {
                menuFilters.setTitle(getString(R.string.activity_pipeline_filters));
            }
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from either request reloads; cancellations leave the list unchanged.
        // The super call runs for every request code.
        if ((requestCode == ADD_OPPORTUNITY_ACTIVITY || requestCode == CALL_OPPORTUNITY_CARD_ACTIVITY) &&
                resultCode == Activity.RESULT_OK) {
            mPresenter.refreshOpportunities();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNoInternetConnection() {
        mainView.showError(getString(R.string.no_internet_error_message));
    }

    @Override
    public void onCheckInErrorNoContact() {
        mainView.showError(getString(R.string.cant_find_contact));
    }

    @Override
    public void checkInShowMessageAboutHereMapsInitializing() {
        mainView.showError(getString(R.string.here_maps_still_loading));
    }

    @Override
    public void checkInShowMessageAboutNoPermissions() {
        mainView.showError(getString(R.string.no_permissions_message));
    }

    @Override
    public void checkInShowMessageAboutHereMapsInitializationError() {
        mainView.showError(getString(R.string.maps_cant_being_initialized));
    }

    @Override
    public void onCheckInErrorCreatingCommunication(InteractorException e) {
        // Check-in failures go to ErrorHandler with a prefix naming the failing step, while
        // loading failures below use handle without a prefix.
        mErrorHandler.handleWithPrefix(getString(R.string.error_creating_communication), e);
    }

    @Override
    public void startCheckIn(Communication communication, @Nullable Address address) {
        this.getBaseActivity().checkIn(communication, address);
    }

    @Override
    public void onCheckInErrorGettingCommunication(InteractorException e) {
        mErrorHandler.handleWithPrefix(getString(R.string.error_getting_communication), e);
    }

    @Override
    public void onCheckInErrorFailedCheckIn(InteractorException e) {
        mErrorHandler.handleWithPrefix(getString(R.string.check_in_error_2), e);
    }

    @Override
    public void onOpportunityLoadingFailed(InteractorException e) {
        mErrorHandler.handle(e);
    }

    @Override
    public void onShouldCallToOpportunity(OpportunityDetails opportunity) {
        // Dials only when a contact with a phone exists, passing the number through PhoneFormatter
        // first; otherwise shows the no-phone error.
        Contact contact = opportunity.getContact();
        if (contact != null && contact.getPhone() != null) {
            startActivity(IntentFactory.createDialIntent(PhoneFormatter.formatForDialing(contact.getPhone())));
        } else {
            mainView.showError(getString(R.string.opportunity_no_phone));
        }
    }

    @Override
    public void onShouldEmailToOpportunity(GraphService service, UserInfo result, OpportunityDetails opportunity) {
        Contact contact = opportunity.getContact();
        // The contact is sent as the only entry of the first array, with an empty second array and
        // the ADAL user id. ShareHelper's progress callbacks are routed to the host's modal
        // indicator.
        if (contact != null && contact.getEmailAddress() != null) {
            ShareHelper.uploadAndShare(getActivity(), service, result.getUserId(),
                    new Contact[]{opportunity.getContact()}, new Contact[0], new ShareHelper.ProgressCallback() {
                        @Override
                        public void showProgress() {
                            PipelineFragment.this.showModalProgressIndicator();
                        }

                        @Override
                        public void hideProgress() {
                            PipelineFragment.this.hideModalProgressIndicator();
                        }
                    });
        } else {
            mainView.showError(getString(R.string.opportunity_no_email));
        }
    }

    @Override
    public void showModalProgressIndicator() {
        // The modal indicator belongs to the host MainView and is separate from the swipe-refresh
        // spinner.
        mainView.showProgressIndicator();
    }

    @Override
    public void hideModalProgressIndicator() {
        mainView.hideProgressIndicator();
    }

    @Override
    public void onShouldScheduleNewVisit(@NonNull OpportunityDetails opportunity) {
        // Started without a request code, so returning from it does not trigger a refresh here.
        startActivity(IntentFactory.createCloneOpportunityVisitIntent(getContext(), opportunity));
    }

    @Override
    public void onShouldCheckInToOpportunity(@NonNull OpportunityDetails opportunity) {
        // The check-in is handed to CheckInPresenter rather than PipelinePresenter.
        mWalkInFlowManager.checkInWithVisit(opportunity);
    }

    @Override
    public void onOpportunitiesLoadingFailed(InteractorException e) {
        mErrorHandler.handle(e);
    }

    @Override
    public void notifyAboutError(String errorDescription) {
        mainView.showError(errorDescription);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_pipeline, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opening is routed through the presenter; onShouldOpenFilters below logs the event and
        // starts the filters activity.
        if (item.getItemId() == R.id.menuFilters) {
            mPresenter.openFilters();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onShouldOpenFilters() {
        AnalyticsTracker.sendEvent("Opportunity", "Filter", "Opportunities-Filter");
        // Started with startActivity, so no result from the filters screen reaches
        // onActivityResult here.
        startActivity(IntentFactory.createPipelineFiltersIntent(getContext()));
    }
}
