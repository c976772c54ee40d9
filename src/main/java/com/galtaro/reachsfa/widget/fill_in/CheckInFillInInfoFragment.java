/*
 * Shows the fill-in step of a check-in: the outcome text, the current address, the linked
 * opportunity and a location panel made of four views (alert, updating, updated, error). Presenter
 * callbacks through CheckInFillInView fill the fields and switch the panel, and button clicks
 * forward the user's choices to the presenter. Navigation, such as check-out, completion and the
 * opportunity screens, goes through the host CheckInNavigator captured in onAttached. The
 * presenter is attached in onResume and detached in onPause, and the typed outcome is saved on
 * every pause. A complete-now argument turns the check-out button into a completion button.
 */
package com.galtaro.reachsfa.widget.fill_in;

import android.os.Bundle;
import android.support.transition.ChangeBounds;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.communication.UpdateContact;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.interactor.error.NoInternetException;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.screen.pipeline.linker.AddOpportunityBottomSheet;
import com.galtaro.reachsfa.screen.pipeline.linker.EditOpportunityBottomSheet;
import com.galtaro.reachsfa.util.KeyboardUtils;
import com.galtaro.reachsfa.widget.CheckInItem;

import java.util.Locale;

import javax.inject.Inject;

public class CheckInFillInInfoFragment extends BaseFragment implements ErrorListener, CheckInFillInView {
    @Inject
    public CheckInFillInPresenter mPresenter;

    /**
     * Bundle key for the mode flag that onCreate reads back.
     */
    private static final String ARG_COMPLETE_NOW = "arg_complete_now";

    /**
     * Regular mode: the button checks out through the navigator.
     */
    public static BaseFragment newInstance() {
        CheckInFillInInfoFragment fragment = new CheckInFillInInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(ARG_COMPLETE_NOW, false);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Complete-now mode: the button saves the outcome and completes the visit, and the outcome
     * field opens focused with the keyboard shown.
     */
    public static BaseFragment newInstanceCompleteNow() {
        CheckInFillInInfoFragment fragment = new CheckInFillInInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(ARG_COMPLETE_NOW, true);
        fragment.setArguments(arguments);
        return fragment;
    }

    private EditText outcomeInput;
    private TextView addressText;
    private TextView opportunityNameText;
    private TextView checkOutButton;
    private Button opportunityButton;
    private View locationAlertView;
    private View locationUpdatedView;
    private TextView yesUpdateButton;
    private TextView noUpdateButton;
    private TextView retryButton;
    private View locationUpdatingView;
    private CheckInNavigator navigator;
    private ErrorHandler errorDispatcher;
    private View locationErrorView;
    private ViewGroup widgetContainer;
    /**
     * Defaults to false, so a fragment created without arguments behaves like one from
     * newInstance().
     */
    private boolean completeNow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The error handler is created with this fragment as its ErrorListener.
        errorDispatcher = ErrorMessageHandler.create(getContext(), this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            completeNow = arguments.getBoolean(ARG_COMPLETE_NOW);
        }
        DaggerCheckInFillInComponent.builder()
                .appComponent(ReachApplication.getAppComponent())
                .fillInModule(new CheckInFillInModule())
                .build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_check_in_step_fill_in_info, container, false);
        outcomeInput = rootView.findViewById(R.id.etCheckInWidgetOutcome);
        addressText = rootView.findViewById(R.id.tvCheckInWidgetAddress);
        checkOutButton = rootView.findViewById(R.id.btnCheckInWidgetCheckOut);
        opportunityButton = rootView.findViewById(R.id.btnCheckInWidgetOpportunity);
        opportunityNameText = rootView.findViewById(R.id.tvOpportunityNameInWidget);
        locationAlertView = rootView.findViewById(R.id.locationAlert);
        locationUpdatedView = rootView.findViewById(R.id.locationAlertUpdated);
        locationUpdatingView = rootView.findViewById(R.id.locationAlertUpdating);
        locationErrorView = rootView.findViewById(R.id.locationAlertError);
        widgetContainer = rootView.findViewById(R.id.checkInWidgetContainer);
        yesUpdateButton = rootView.findViewById(R.id.btnCheckInLocationYesUpdate);
        noUpdateButton = rootView.findViewById(R.id.btnCheckInLocationNoDoNotUpdate);
        retryButton = rootView.findViewById(R.id.btnCheckInRetry);

        // In complete-now mode the button label changes, the outcome field takes focus with the
        // keyboard shown, and a short toast asks for the outcome.
        if (completeNow) {
            checkOutButton.setText(R.string.button_complete_the_visit);
            KeyboardUtils.showKeyboard(getContext(), outcomeInput);
            outcomeInput.requestFocus();
            Toast.makeText(getContext(), R.string.log_outcome_to_complete, Toast.LENGTH_SHORT).show();
        }

        setupClickListeners();
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard opened for the outcome field so it does not stay up after the
        // fragment stops.
        KeyboardUtils.hideKeyboard(getContext(), outcomeInput);
    }

    private void setupClickListeners() {
        // Declining hides only the alert view and tells the presenter; the other panel views are
        // left as they are.
        noUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler starts the transition before changing visibility, so the container
                // animates the change.
                animateLayout();
                locationAlertView.setVisibility(View.GONE);
                mPresenter.onLocationUpdateDeclined();
            }
        });

        yesUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting swaps the alert for the updating view at once, before the presenter's
                // work begins.
                animateLayout();
                locationAlertView.setVisibility(View.GONE);
                locationUpdatingView.setVisibility(View.VISIBLE);
                mPresenter.onLocationUpdateRequested();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry clears both the alert and the error view and shows the updating view again
                // before asking the presenter to retry.
                animateLayout();
                locationAlertView.setVisibility(View.GONE);
                locationErrorView.setVisibility(View.GONE);
                locationUpdatingView.setVisibility(View.VISIBLE);
                mPresenter.onLocationRetryRequested();
            }
        });

        checkOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.sendEvent("Visit", "Check-out", "Visit-Check-Out");
                // navigator is null after onDetach, so a late click does nothing beyond sending
                // the analytics event above.
                if (navigator != null){
                    if (completeNow) {
                        // The outcome is saved first so that it is stored before the navigator
                        // completes the visit.
                        mPresenter.saveOutcome(outcomeInput.getText().toString());
                        navigator.completeVisitNow();
                    } else {
                        navigator.checkOut();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching in onResume means presenter callbacks that touch the views arrive only while
        // the fragment is resumed.
        mPresenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The current outcome text is saved on every pause, before detaching, so edits survive
        // leaving the screen.
        mPresenter.saveOutcome(outcomeInput.getText().toString());
        mPresenter.detachView();
    }

    @Override
    protected void onAttached(MvpView mvpView) {
        // A host that is not a CheckInNavigator fails here with ClassCastException.
        navigator = (CheckInNavigator) mvpView;
    }

    @Override
    public void onDetach() {
        // Cleared on detach; the check-out handler tests for null, but other callers dereference
        // the field directly.
        navigator = null;
        super.onDetach();
    }

    @Override
    public void showLocationUpdatingError(InteractorException e) {
        // Starting the transition first animates the panel switch made at the end of this method.
        animateLayout();

        // UpdateContactException gets its own handling: a NoInternetException cause shows the
        // short no-internet toast, and any other cause is reported through the error dispatcher
        // with a composed message. Every other InteractorException goes to errorDispatcher.handle.
        if (e instanceof UpdateContact.UpdateContactException) {
            final UpdateContact.UpdateContactException exception = (UpdateContact.UpdateContactException) e;
            if (exception.getCause() instanceof NoInternetException) {
                showNoInternetError();
            } else {
                errorDispatcher.accept(new ErrorHandler.Receiver() {
                    @Override
                    public void bindListener(ErrorListener listener) {
                        // With a cause, the message is the error type's description, a colon and
                        // the cause's localized message, for example Update failed: timeout;
                        // without a cause it is the description alone.
                        if (exception.getCause() != null) {
                            listener.notifyAboutError(String.format(Locale.getDefault(),
                                    "%s: %s", exception.getErrorType().getDescription(),
                                    exception.getCause().getLocalizedMessage()));
                        } else {
                            listener.notifyAboutError(String.format(Locale.getDefault(),
                                    "%s", exception.getErrorType().getDescription()));
                        }
                    }
                });
            }
        } else {
            errorDispatcher.handle(e);
        }

        // Whatever the error, the panel ends on the error view with the other three hidden.
        locationAlertView.setVisibility(View.GONE);
        locationUpdatedView.setVisibility(View.GONE);
        locationUpdatingView.setVisibility(View.GONE);
        locationErrorView.setVisibility(View.VISIBLE);
    }

    private void animateLayout() {
        // ChangeBounds animates the size and position changes of the container's children caused
        // by visibility changes made after this call.
        Transition transition = new ChangeBounds();
        TransitionManager.beginDelayedTransition(widgetContainer, transition);
    }

    /**
     * Shows the location prompt and hides the other three panel views; onDataLoaded also uses it.
     */
    public void showLocationAlert() {
        animateLayout();
        locationAlertView.setVisibility(View.VISIBLE);
        locationUpdatedView.setVisibility(View.GONE);
        locationErrorView.setVisibility(View.GONE);
        locationUpdatingView.setVisibility(View.GONE);
    }

    /**
     * Short toast for a missing connection, used by the location error path and by
     * onNoInternetConnection.
     */
    public void showNoInternetError() {
        Toast.makeText(getContext(), R.string.no_internet_error_message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDataLoaded(final CheckInItem checkInItem) {
        animateLayout();
        // The displayed address is the origin address, formatted by AddressUtils.
        this.addressText.setText(String.format(Locale.getDefault(), "You're at %s", AddressUtils.formatAddress(checkInItem.getOriginAddress())));

        // A prompt is considered only when the item's address differs from its target address, and
        // each such load sends an analytics event.
        if (!AddressUtils.isSameAddress(checkInItem.getAddress(), checkInItem.getTargetAddress())) {
            AnalyticsTracker.sendEvent("Contact", "UpdateAddress", "Update-Contact-Address-CheckIn-Prompted");

            // Keeps an in-progress state across reloads. If the updating or error view is showing
            // and the presenter still reports an update running, only the updating view is shown.
            // If no update is running, a showing error view is kept, while a showing updating view
            // gives way to the alert. With neither view showing, the alert is shown.
            if (locationErrorView.getVisibility() == View.VISIBLE || locationUpdatingView.getVisibility() == View.VISIBLE) {
                if (mPresenter.isUpdatingLocation()) {
                    locationAlertView.setVisibility(View.GONE);
                    locationUpdatedView.setVisibility(View.GONE);
                    locationErrorView.setVisibility(View.GONE);
                    locationUpdatingView.setVisibility(View.VISIBLE);
                } else {
                    if (locationErrorView.getVisibility() != View.VISIBLE) {
                        showLocationAlert();
                    }
                }
            } else {
                showLocationAlert();
            }
        }

        // The outcome field is overwritten with the stored outcome on every load.
        outcomeInput.setText(checkInItem.getOutcome());

        // A start time above zero marks a linked opportunity whose name is held in notes; the
        // unlink path in onOpportunityShouldBeEdited resets both, to 0 and null.
        if (checkInItem.getStartTime() > 0) {
            opportunityNameText.setText(checkInItem.getNotes());
            opportunityNameText.setVisibility(View.VISIBLE);
            opportunityButton.setText(R.string.button_edit_opportunity_in_widget);

            // The listener is replaced on every load so that it captures the latest checkInItem.
            opportunityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Editing goes through the presenter; the sheet itself is shown in
                    // onOpportunityShouldBeEdited.
                    mPresenter.editOpportunity(checkInItem);
                }
            });
        } else {
            opportunityNameText.setVisibility(View.GONE);
            opportunityButton.setText(R.string.button_add_opportunity_in_widget);

            opportunityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no linked opportunity, the sheet offers two choices: create a new
                    // opportunity or pick an existing one for this visit.
                    AddOpportunityBottomSheet sheet = AddOpportunityBottomSheet.newOpportunityLinker();
                    sheet.setCallback(new AddOpportunityBottomSheet.Callback() {

                        @Override
                        public void onButton1Clicked() {
                            navigator.onAddOpportunityButtonPressed(checkInItem);
                        }

                        @Override
                        public void onButton2Clicked() {
                            // Picking an existing opportunity passes the visit id, the related-to
                            // value and the order index rather than the whole item.
                            navigator.onExistOpportunitySelectButtonPressed(checkInItem.getVisitId(),
                                    checkInItem.getRelatedTo(), checkInItem.getOrderIndex());
                        }
                    });
                    sheet.show(getFragmentManager(), "add_opportunity");
                }
            });
        }
    }

    @Override
    public void onOpportunityShouldBeEdited(boolean possibleToEditInPresale, final CheckInItem checkInItem) {
        // The sheet is built with the presale-edit flag; its first button opens the editor and its
        // second unlinks the opportunity.
        EditOpportunityBottomSheet sheet = EditOpportunityBottomSheet.newOpportunityLinker(possibleToEditInPresale);
        sheet.setCallback(new EditOpportunityBottomSheet.Callback() {
            @Override
            public void onButton1Clicked() {
                navigator.onEditOpportunityButtonPressed(checkInItem);
            }

            @Override
            public void onButton2Clicked() {
                // Unlinking clears the fields that mark a linked opportunity, saves the item
                // through the presenter and only then tells the navigator, so the stored info
                // already reflects the change.
                checkInItem.setStartTime(0L);
                checkInItem.setNotes(null);
                mPresenter.saveCheckInInfo(checkInItem);
                navigator.onOpportunityShouldBeUpdatedForVisit(checkInItem);
            }
        });
        sheet.show(getFragmentManager(), "edit_opportunity");
    }

    @Override
    public void showLocationUpdatedAlert() {
        // Shows only the updated view.
        locationAlertView.setVisibility(View.GONE);
        locationUpdatedView.setVisibility(View.VISIBLE);
        locationUpdatingView.setVisibility(View.GONE);
        locationErrorView.setVisibility(View.GONE);
    }

    @Override
    public void hideLocationAlert() {
        // Hides all four panel views with an animated transition.
        animateLayout();
        locationAlertView.setVisibility(View.GONE);
        locationUpdatedView.setVisibility(View.GONE);
        locationUpdatingView.setVisibility(View.GONE);
        locationErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showProgressIndicator() {
        // Progress display is delegated to the host, so navigator must be attached when the
        // presenter calls this.
        navigator.showProgressIndicator();
    }

    @Override
    public void hideProgressIndicator() {
        navigator.hideProgressIndicator();
    }

    @Override
    public void onOpportunityLoadingFailed(InteractorException e) {
        // Opportunity loading errors go straight to the dispatcher's default handling.
        errorDispatcher.handle(e);
    }

    public void onNoInternetConnection() {
        showNoInternetError();
    }

    @Override
    public void notifyAboutError(String errorMessage) {
        // Error messages use a long toast, unlike the short no-internet toast.
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
    }
}
