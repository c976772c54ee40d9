/*
 * Base for the app's screens that sets up the main and search toolbars, overlays a check-in visit
 * widget on every content layout, and forwards widget actions to a CheckInWidgetPresenter.
 * setContentView finds the toolbars, adds the VisitWidgetContainer and builds the presenter, so it
 * must run after onCreate injects the fields and before onStart, onResume or any widget method.
 * The check-in stored in PreferencesStore decides whether lifecycle callbacks resume, reposition,
 * reset or dismiss the widget. Opportunity screens opened from the widget report back through
 * onActivityResult under one request code.
 */
package com.galtaro.reachsfa.mvp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.transition.Fade;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.dialog.ProgressDialog;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.galtaro.reachsfa.util.KeyboardUtils;
import com.galtaro.reachsfa.widget.CheckInItem;
import com.galtaro.reachsfa.widget.CheckInWidgetPresenter;
import com.galtaro.reachsfa.widget.OutcomeHandler;
import com.galtaro.reachsfa.widget.VisitWidgetContainer;
import com.galtaro.reachsfa.widget.WidgetView;
import com.galtaro.reachsfa.widget.checked_out.CheckInCheckedOutFragment;
import com.galtaro.reachsfa.widget.fill_in.CheckInFillInInfoFragment;
import com.galtaro.reachsfa.widget.fill_in.CheckInNavigator;
import com.galtaro.reachsfa.widget.marked_as.CheckInMarkedAsFragment;

import java.util.Date;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements ErrorListener, CheckInNavigator, WidgetView {

    /**
     * One request code covers the add, edit and select opportunity screens, so onActivityResult
     * handles all three results the same way.
     */
    protected static final int ACTIVITY_OPPORTUNITY = 9999;

    /**
     * The injected fields are set by the app component inside onCreate, so they can be used only
     * after super.onCreate has returned.
     */
    @Inject
    public PreferencesStore mPreferencesManager;

    @Inject
    public ReachRepository mApiManager;

    @Inject
    public ConnectivityChecker mConnectionChecker;

    @Inject
    public CountryCodes mCountryCodesHelper;

    @Inject
    public TimelineSource mTimelineDataSource;

    @Inject
    public OutcomeHandler mCheckInNotificationManager;

    private Toolbar toolbar;
    private Toolbar searchToolbar;
    private ViewGroup toolbarContainer;
    /**
     * True while the search toolbar stands in for the main one; back and home read it to leave
     * search before leaving the screen.
     */
    private boolean searchMode = false;
    /**
     * Kept as a field so the watcher added on the previous entry into search can be removed on the
     * next entry.
     */
    private TextWatcher searchTextWatcher;

    private ProgressDialog progressDialog;

    private ErrorHandler errorReporter;
    private CheckInWidgetPresenter checkInPresenter;

    private VisitWidgetContainer visitWidgetContainer;
    /**
     * When false, onResume and resumeWidget leave a stored visit out of the widget; it must be set
     * before onResume runs to have effect.
     */
    private boolean checkInWidgetEnabled = true;

    protected void setShowCheckInWidget(boolean showCheckInWidget) {
        checkInWidgetEnabled = showCheckInWidget;
    }

    /**
     * Needs setContentView to have run first, because the container is created there; only the top
     * padding is set.
     */
    protected void setPaddingForWidgetContainer(int padding) {
        visitWidgetContainer.setPadding(0, padding, 0, 0);
    }

    protected void showToolbar(boolean show) {
        if (toolbar != null) {
            toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press undoes one layer: an expanded widget collapses first, then search mode
        // ends, and only then does the screen handle back as usual.
        if (visitWidgetContainer.isExpanded()) {
            visitWidgetContainer.collapseCheckIn(true, null);
        } else {
            if (searchMode) {
                enableSearch(false, null);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Throws when the layout has no toolbar_search view. Entering fades the search toolbar in as
     * the action bar with an accent back arrow, clears the field and shows the keyboard; leaving
     * fades the main toolbar back and hides the keyboard. The subclass hooks onSearchModeEntered
     * and onSearchModeExited run as the last step of each branch.
     */
    protected void enableSearch(boolean enable, String itemName) {
        if (searchToolbar == null)
            throw new RuntimeException("Search toolbar not found!");

        if (enable) {
            TransitionManager.beginDelayedTransition(toolbarContainer, new Fade());

            searchToolbar.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);

            searchMode = true;
            setSupportActionBar(searchToolbar);
            ActionBar supportActionBar = getSupportActionBar();
            assert supportActionBar != null;
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_accent_24dp);

            showUpButton(true);

            // Elevation is given in dp and scaled by setViewElevation, e.g. 8 at a density of 2.0
            // becomes 16 px.
            setViewElevation(searchToolbar, 8);
            setViewElevation(toolbarContainer, 8);

            EditText searchText = (EditText) searchToolbar.findViewById(R.id.etToolbarSearch);
            final ImageView clearButton = (ImageView) searchToolbar.findViewById(R.id.btnToolbarClear);
            if (itemName != null) {
                searchText.setHint(itemName);
            }

            // Emptying the text fires the watcher, which then hides this button and reports an
            // empty query.
            clearButton.setOnClickListener(view -> searchText.setText(""));

            // The watcher from an earlier entry is removed before a new one is added, so the field
            // keeps a single watcher.
            searchText.removeTextChangedListener(searchTextWatcher);
            searchTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The clear button is shown only while the field holds at least one character.
                    clearButton.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
                    BaseActivity.this.onSearchQueryTextChanged(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            };
            searchText.addTextChangedListener(searchTextWatcher);
            // Clearing after the watcher is attached reports an empty query to
            // onSearchQueryTextChanged and hides the clear button on every entry.
            searchText.setText("");
            searchText.requestFocus();
            KeyboardUtils.showKeyboard(this, searchText);
            onSearchModeEntered();
        } else {
            TransitionManager.beginDelayedTransition(toolbarContainer, new Fade());

            searchToolbar.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            searchMode = false;
            setSupportActionBar(toolbar);

            // The up button stays on after search ends, so a later home press reaches the branch
            // that finishes the screen.
            showUpButton(true);

            setViewElevation(toolbar, 8);
            setViewElevation(toolbarContainer, 8);

            // The search field is looked up in the whole activity view tree, which contains the
            // search toolbar.
            KeyboardUtils.hideKeyboard(this, findViewById(R.id.etToolbarSearch));
            onSearchModeExited();
        }
    }

    /**
     * The text must not be null, since its length sets the cursor to the end; while the search
     * watcher is attached the new text is also reported as a query.
     */
    protected void setSearchText(String text) {
        EditText searchText = (EditText) searchToolbar.findViewById(R.id.etToolbarSearch);
        searchText.setText(text);
        searchText.setSelection(text.length());
    }

    protected void onSearchModeEntered() {
    }

    protected void onSearchModeExited() {
    }

    protected void onSearchQueryTextChanged(String query) {

    }

    /**
     * Converts dp to pixels by the display density; a null view is skipped, since
     * toolbar_container or the toolbars may be absent from a layout.
     */
    private void setViewElevation(View view, int elevation) {
        if (view != null) {
            ViewCompat.setElevation(view, elevation * getResources().getDisplayMetrics().density);
        }
    }

    protected boolean isSearchMode() {
        return searchMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed twice, as context and as listener; the handler is later used with
        // a prefix string for check-out, completion and opportunity errors.
        errorReporter = ErrorMessageHandler.create(this, this);
        // Injection follows super.onCreate, so a subclass must call super.onCreate before it uses
        // the injected fields or calls setContentView.
        ReachApplication.getAppComponent().inject(this);
    }

    /**
     * Only this int overload is overridden. The widget container is added as the last child of the
     * window content so it draws above the screen's layout, and the presenter is built here
     * because it drives that container.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbarContainer = (ViewGroup) findViewById(R.id.toolbar_container);
        searchToolbar = (Toolbar) findViewById(R.id.toolbar_search);
        if (searchToolbar != null) {
            searchToolbar.setVisibility(View.GONE);
        }

        ViewGroup activityContent = (ViewGroup) findViewById(android.R.id.content);
        visitWidgetContainer = new VisitWidgetContainer(this);
        activityContent.addView(visitWidgetContainer);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The widget may not be dragged past the navigation bar, e.g. a display height of 1920 px
        // and a 126 px bar give a maximum Y of 1794.
        visitWidgetContainer.setMaxY(size.y - getNavigationBarHeight());
        // consume touches on the widget content so they do not reach the views underneath
        visitWidgetContainer.findViewById(R.id.checkInWidgetContent).setOnTouchListener((v, event) -> true);

        visitWidgetContainer.setCallback(new VisitWidgetContainer.Callback() {
            @Override
            public void onPositionChanged(int position) {
                // The position is saved only while a visit is stored, so moving an idle widget
                // leaves the saved value untouched.
                if (mPreferencesManager.getCheckInInfo() != null) {
                    mPreferencesManager.setWidgetPosition(position);
                }
            }

            @Override
            public void onExpanded() {
                CheckInItem checkInItem = mPreferencesManager.getCheckInInfo();
                if (checkInItem != null) {
                    // Expanding shows the page for the stored step through switchWidgetPage.
                    switchWidgetPage(checkInItem.getStep());
                }
            }

            @Override
            public void onCollapsed() {
                // Collapsing removes the page fragment, so the next expand creates a new one for
                // the current step.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.checkInWidgetContent);
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                }
            }
        });

        // The presenter receives the container as its widget view; this activity is attached to it
        // separately in onResume and detached in onPause.
        checkInPresenter = new CheckInWidgetPresenter(
                mPreferencesManager,
                mApiManager,
                mConnectionChecker,
                visitWidgetContainer,
                mTimelineDataSource);
    }

    /**
     * Looks up the platform dimension by name and returns 0 when no such resource exists;
     * getStatusBarHeight works the same way.
     */
    private int getNavigationBarHeight() {
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    protected int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    protected void showUpButton(boolean show) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(show);
        }
    }

    /**
     * The search item enters search; home leaves search when active and otherwise finishes the
     * screen after its transition; every other item gets the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;
        if (item.getItemId() == R.id.menuSearch) {
            enableSearch(true, null);
        } else if (item.getItemId() == android.R.id.home && isSearchMode()) {
            enableSearch(false, null);
        } else if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public synchronized void showProgressDialog(@StringRes int message) {
        showProgressDialog(getString(message));
    }

    /**
     * A call while a dialog exists only replaces its message, so repeated calls share one
     * non-cancelable dialog until hideProgressDialog.
     */
    protected synchronized void showProgressDialog(String message) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public synchronized void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The field is cleared even when the dialog was not showing, so the next show always
        // builds a fresh dialog.
        progressDialog = null;
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(@StringRes int message) {
        showMessage(getString(message));
    }

    /**
     * Replaces whatever fragment occupies R.id.content with the given one.
     */
    protected void openFragment(BaseFragment baseFragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content, baseFragment);
        fragmentTransaction.commit();
    }

    protected void showSnackBarPermissionMessage(int errorMessage) {
        // This snackbar anchors to activity_content while showSnackBarErrorMessage uses
        // coordinator_layout, so each needs its own view id in the layout; the action opens the
        // app's settings screen.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.activity_content);
        Snackbar
                .make(coordinatorLayout, getString(errorMessage), Snackbar.LENGTH_LONG)
                .setAction(R.string.permission_snack_bar_change_button_title, view -> startActivity(IntentFactory.createAppSettingsIntent()))
                .show();
    }

    protected void showSnackBarErrorMessage(String errorMessage) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        Snackbar
                .make(coordinatorLayout, errorMessage, Snackbar.LENGTH_LONG)
                .show();
    }

    /**
     * Refuses while a check-in is stored. Otherwise it builds the item with the current time,
     * relating it to the customer as a prospect when the communication has no account and to the
     * account otherwise, then resets the saved position to 0 and stores the item before the widget
     * starts the visit.
     */
    public void checkIn(Communication communication, Address address) {
        if (mPreferencesManager.getCheckInInfo() != null) {
            showMessage(R.string.please_close_prev_check_in);
        } else {
            // Overwrites the caller's address, replacing the code with the two-letter code from
            // getCountryName.
            address.setCountryCode(mCountryCodesHelper.getCountryName(address.getCountryCode()));
            final CheckInItem checkInItem = new CheckInItem(communication,
                    address,
                    new Date().getTime(),
                    communication.hasNoAccount() ? RelatedToType.PROSPECT : RelatedToType.ACCOUNT,
                    communication.hasNoAccount() ? communication.getCustomer().getId() : communication.getAccount().getId());

            mPreferencesManager.setWidgetPosition(0);
            mPreferencesManager.setCheckInInfo(checkInItem);
            visitWidgetContainer.cleanUp();
            visitWidgetContainer.startVisit(checkInItem);
            mCheckInNotificationManager.onDismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with detachView in onPause, so the presenter reaches this activity only between
        // resume and pause.
        checkInPresenter.attachView(this);

        CheckInItem checkInItem = mPreferencesManager.getCheckInInfo();
        if (checkInItem != null && checkInWidgetEnabled) {
            // The widget is restored at the position onPause saved.
            visitWidgetContainer.resumeVisit(checkInItem, mPreferencesManager.getWidgetPosition());
        }

        // The entry animation is applied on every resume, not only on the first opening.
        BaseActivity.this.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Restores the stored visit like onResume does and also raises the widget above the other
     * views.
     */
    protected void resumeWidget() {
        CheckInItem checkInItem = mPreferencesManager.getCheckInInfo();
        if (checkInItem != null && checkInWidgetEnabled) {
            visitWidgetContainer.resumeVisit(checkInItem, mPreferencesManager.getWidgetPosition());
            visitWidgetContainer.moveToTop();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        sendGAOnScreenOpenedEvent();
        // With no stored check-in the widget is reset on every start.
        if (mPreferencesManager.getCheckInInfo() == null) {
            visitWidgetContainer.reset();
        }
    }

    //override this with real google analytics event
    protected void sendGAOnScreenOpenedEvent() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        checkInPresenter.detachView();

        CheckInItem checkInItem = mPreferencesManager.getCheckInInfo();
        // The position is saved and the timer stopped only while the widget is active and a visit
        // is stored; onResume restores from that saved position.
        if (visitWidgetContainer.isActive() && checkInItem != null) {
            mPreferencesManager.setWidgetPosition(visitWidgetContainer.getWidgetPosition());
            visitWidgetContainer.stopTimer();
        }
    }

    /**
     * Opens the widget panel on the page of the stored step, as a tap on the widget does.
     */
    protected void expandCheckInWidget() {
        visitWidgetContainer.expandCheckIn();
    }

    /**
     * Does nothing when no check-in is stored; otherwise clears the stored item and position
     * before dismissing the widget.
     */
    protected void closeWidgetOnComplete() {
        if (mPreferencesManager.getCheckInInfo() != null) {
            mPreferencesManager.setCheckInInfo(null);
            mPreferencesManager.setWidgetPosition(0);
            visitWidgetContainer.dismiss();
            mCheckInNotificationManager.onDismiss();
        }
    }

    /**
     * The navigator and widget actions from here on are delegated to the presenter built in
     * setContentView.
     */
    @Override
    public void checkOut() {
        checkInPresenter.checkOut();
    }

    @Override
    public void completeVisitNow() {
        checkInPresenter.completeVisitNow();
    }

    @Override
    public void completeLater() {
        checkInPresenter.completeLater();
    }

    @Override
    public void finishCheckIn() {
        checkInPresenter.finishCheckIn();
        mCheckInNotificationManager.onDismiss();
    }

    @Override
    public void showProgressIndicator() {
        showProgressDialog(R.string.please_wait_a_moment);
    }

    @Override
    public void showNoInternetError() {
        showMessage(R.string.check_in_no_internet);
    }

    @Override
    public void hideProgressIndicator() {
        hideProgressDialog();
    }

    @Override
    public void showCheckOutError(InteractorException e) {
        errorReporter.handleWithPrefix(getString(R.string.check_out_error), e);
    }

    @Override
    public CheckInItem getCheckInInfo() {
        return checkInPresenter.getCheckInInfo();
    }

    @Override
    public void switchWidgetPage(CheckInItem.Step step) {
        // Each of the five steps maps to one page; FILL_IN_INFO and FILL_OUTCOME share the fill-in
        // fragment in its two modes.
        BaseFragment fragment = null;

        switch (step) {
            case FILL_IN_INFO:
                fragment = CheckInFillInInfoFragment.newInstance();
                break;
            case CHECKED_OUT:
                fragment = CheckInCheckedOutFragment.newInstance();
                break;
            case FILL_OUTCOME:
                fragment = CheckInFillInInfoFragment.newInstanceCompleteNow();
                break;
            case MARKED_AS_PENDING:
                fragment = CheckInMarkedAsFragment.newPendingInstance();
                break;
            case MARKED_AS_COMPLETED:
                fragment = CheckInMarkedAsFragment.newCompletedInstance();
                break;
        }

        // commitAllowingStateLoss does not throw when state has already been saved, so a page
        // switch can still happen at that point.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.checkInWidgetContent, fragment)
                .commitAllowingStateLoss();

        mCheckInNotificationManager.onDismiss();
    }

    @Override
    public void showCompletingError(InteractorException e) {
        errorReporter.handleWithPrefix(getString(R.string.check_in_complete_error), e);
    }

    @Override
    protected void onDestroy() {
        // The callback is cleared so the container no longer refers to this activity after it is
        // destroyed.
        visitWidgetContainer.setCallback(null);
        visitWidgetContainer = null;
        checkInPresenter = null;

        super.onDestroy();
    }

    /**
     * Shows a hint and then tries to open location settings; if no activity handles that intent,
     * only the hint remains.
     */
    public void showNoLocationManagerError() {
        showMessage(R.string.enable_location_services);
        try {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void onAddOpportunityButtonPressed(CheckInItem checkInItem) {
        // Each opportunity action collapses the widget first and starts the screen from the
        // collapse completion callback.
        visitWidgetContainer.collapseCheckIn(true, () -> startActivityForResult(IntentFactory.createNewOpportunityFromRelatedIntent(this,
                checkInItem.getRelatedTo(), checkInItem.getOrderIndex(), checkInItem.getVisitId()), ACTIVITY_OPPORTUNITY));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data under ACTIVITY_OPPORTUNITY is read; missing id extras
        // default to 0, and an opportunity id of 0 adds nothing.
        if (requestCode == ACTIVITY_OPPORTUNITY && resultCode == RESULT_OK && data != null) {
            long opportunityId = data.getLongExtra("result_opportunity_id", 0);
            long warmCallId = data.getLongExtra("result_communication_id", 0);
            String opportunityName = data.getStringExtra("result_opportunity_name");

            if (opportunityId > 0) {
                checkInPresenter.addOpportunityToVisit(opportunityId, opportunityName, warmCallId);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onOpportunityShouldBeUpdatedForVisit(CheckInItem item) {
        checkInPresenter.addOpportunityToVisit(0L, null, item.getVisitId());
    }

    @Override
    public void showAddingOpportunityError(InteractorException e) {
        errorReporter.handleWithPrefix(getString(R.string.error_updating_opportunity_for_a_visit), e);
    }

    @Override
    public void onCheckInFinished() {
        mCheckInNotificationManager.onDismiss();
    }

    @Override
    public void onEditOpportunityButtonPressed(CheckInItem checkInItem) {
        visitWidgetContainer.collapseCheckIn(true, () -> startActivityForResult(IntentFactory.createOpportunityEditIntent(this,
                checkInItem.getStartTime(), checkInItem.getVisitId()), ACTIVITY_OPPORTUNITY));
    }

    @Override
    public void onExistOpportunitySelectButtonPressed(long visitId, RelatedToType relatedType, long relatedToId) {
        visitWidgetContainer.collapseCheckIn(true, () -> startActivityForResult(IntentFactory.createOpportunitySelectIntent(this,
                relatedType, relatedToId, visitId), ACTIVITY_OPPORTUNITY));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void notifyAboutError(String message) {
        showMessage(message);
    }

    /**
     * Declares the same three search hooks that this class offers as protected methods; this class
     * does not implement it.
     */
    public interface SearchListener {
        void onSearchModeEntered();

        void onSearchModeExited();

        void onSearchQueryTextChanged(String query);
    }
}
