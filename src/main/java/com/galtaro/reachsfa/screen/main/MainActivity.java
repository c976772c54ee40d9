/*
 * Hosts the main screen: a drawer menu swaps the content fragment, and the activity relays FAB
 * taps, back presses and search events to whichever fragment last reported itself through
 * fragmentOpened. The injected presenter does the data work; it is attached in onStart and
 * detached in onStop. The MainView callbacks implemented here receive counts, progress, errors,
 * calling, emailing and check-in results. The activity owns a map bottom sheet and two dim overlay
 * layers, which are shown or cleared on request. The presenter is injected partway through
 * onCreate, before the presenter calls at its end, and the drawer toggle is rebuilt each time
 * search mode ends.
 */
package com.galtaro.reachsfa.screen.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.attendeeview.InitialsFormatter;
import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.auth.AuthSession;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.intents.ShareHelper;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.screen.dashboard.DashboardFragment;
import com.galtaro.reachsfa.screen.debug.DebugPanelActivity;
import com.galtaro.reachsfa.screen.leads.LeadsFragment;
import com.galtaro.reachsfa.screen.mapper.RouteMapperFragment;
import com.galtaro.reachsfa.screen.mapper.sheet.OnMapBottomSheet;
import com.galtaro.reachsfa.screen.notifications.NotificationsFragment;
import com.galtaro.reachsfa.screen.pending.PendingVisitsFragment;
import com.galtaro.reachsfa.screen.pipeline.PipelineFragment;
import com.galtaro.reachsfa.screen.search.SearchFragment;
import com.galtaro.reachsfa.screen.settings.SettingsFragment;
import com.galtaro.reachsfa.screen.timeline.MyTimelineFragment;
import com.galtaro.reachsfa.util.FileHelper;
import com.galtaro.reachsfa.util.PhoneFormatter;
import com.microsoft.aad.adal.UserInfo;

import java.io.File;

import javax.inject.Inject;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        ErrorListener, MainView {

    /**
     * Fragment that last announced itself through fragmentOpened. FAB taps, back presses and
     * search events reach it only if it implements the matching interface; onDestroy clears it.
     */
    private BaseFragment currentFragment;
    private RouteLengthView routeLengthView;
    private ViewGroup dimLayout;
    private ViewGroup dimContentLayout;
    private BottomSheetContainer bottomSheetContainer;
    private BottomSheetToolbar bottomSheetToolbar;
    private FloatingActionButton fab;
    private TextView pendingVisitsView;
    private TextView notificationsCounterView;
    /**
     * True between showBottomSheet and hideBottomSheet; onBackPressed reads it to close the sheet
     * before offering the back press to the fragment.
     */
    private boolean bottomSheetShown;
    /**
     * Kept so the next setupDrawer call can unregister the old toggle from the drawer before
     * adding its replacement, so two toggles never listen at once.
     */
    private ActionBarDrawerToggle drawerToggle;

    @Inject
    public MainPresenter mPresenter;

    /**
     * Builds the drawer toggle against the given toolbar and returns the drawer. It is run again
     * whenever search mode is exited, so each call creates a new toggle and replaces the previous one.
     */
    private DrawerLayout setupDrawer(Toolbar toolbar) {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Each time the drawer opens, this starts a sync and refreshes both badges from
                // values the presenter already holds; nothing happens while the presenter field is
                // null.
                if (mPresenter != null) {
                    mPresenter.showEmptyState();
                    mPresenter.startSync();
                    // getLastSyncTime() returns the pending-visit count held so far; the
                    // fetched-count callback below overwrites it later.
                    updatePendingVisitsCount(mPresenter.getLastSyncTime());
                    updateNotificationsCount(mPresenter.getPendingCount());
                }
            }
        };
        // Null only on the first call from onCreate; later calls from onSearchModeExited remove
        // the previous toggle first.
        if (drawerToggle != null) {
            drawer.removeDrawerListener(drawerToggle);
        }
        drawerToggle = toggle;
        drawer.addDrawerListener(toggle);
        // syncState aligns the toolbar's drawer indicator with the drawer's current open or closed
        // state.
        toggle.syncState();
        return drawer;
    }

    /**
     * A fetched count replaces whatever value the drawer-open handler put in the header.
     */
    @Override
    public void onPendingVisitsCountFetched(long count) {
        updatePendingVisitsCount(count);
    }

    @Override
    public void onNotificationsCountFetched(long count) {
        updateNotificationsCount(count);
    }

    @Override
    public void enableSearch(boolean enable, String hintText) {
        super.enableSearch(enable, hintText);
    }

    /**
     * Shows the header line only for a positive count. A count of 1 uses the singular string, a
     * count of 3 formats the plural string with 3, and 0 or a negative count hides the view with
     * GONE.
     */
    private void updatePendingVisitsCount(long count) {
        if (count > 0) {
            pendingVisitsView.setVisibility(View.VISIBLE);
            if (count > 1) {
                pendingVisitsView.setText(getString(R.string.you_have_pending_visits, count));
            } else {
                pendingVisitsView.setText(getString(R.string.you_have_pending_visit));
            }
        } else {
            pendingVisitsView.setVisibility(View.GONE);
        }
    }

    /**
     * Badge text is capped: 42 shows "42", 150 shows "99+", and 0 or less hides the badge
     * entirely.
     */
    private void updateNotificationsCount(long count) {
        if (count > 0) {
            notificationsCounterView.setVisibility(View.VISIBLE);
            if (count > 99) {
                notificationsCounterView.setText("99+");
            } else {
                notificationsCounterView.setText(String.valueOf(count));
            }
        } else {
            notificationsCounterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBottomSheet(OnMapBottomSheet bottomSheet) {
        // The main toolbar is hidden while a sheet is up, and the sheet receives the shared route
        // length view before it is placed in the container.
        showToolbar(false);
        bottomSheet.setRouteLengthView(routeLengthView);
        bottomSheetContainer.setSheet(bottomSheet);
        bottomSheetShown = true;
    }

    @Override
    public void hideBottomSheet() {
        showToolbar(true);
        bottomSheetContainer.hideSheet();
        bottomSheetShown = false;
    }

    /**
     * Counts taps on the avatar and the initials together. It is never reset, so once the debug
     * button is revealed it stays visible, and counting starts again only with a new activity
     * instance.
     */
    private int debugTapCount = 0;
    private ErrorHandler errorHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The activity is passed twice, as both context and listener; every InteractorException
        // callback below is routed through this handler.
        errorHandler = ErrorMessageHandler.create(this, this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        bottomSheetToolbar = (BottomSheetToolbar) findViewById(R.id.bottom_sheet_toolbar);
        FloatingActionButton sheetFab = (FloatingActionButton) findViewById(R.id.bottom_sheet_fab);
        routeLengthView = (RouteLengthView) findViewById(R.id.route_length);
        bottomSheetContainer = (BottomSheetContainer) findViewById(R.id.bottom_sheet);
        // The state listener keeps the route length view visible only while the sheet is shown.
        bottomSheetContainer.setup(bottomSheetToolbar, sheetFab, new BottomSheetContainer.SheetStateListener() {
            @Override
            public void onHidden() {
                routeLengthView.setVisibility(View.GONE);
            }

            @Override
            public void onShown() {
                routeLengthView.setVisibility(View.VISIBLE);
            }
        });

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing unless the current fragment implements MainFabListener.
                if (currentFragment != null && currentFragment instanceof MainFabListener) {
                    ((MainFabListener) currentFragment).onFABPressed();
                }
            }
        });

        dimLayout = (ViewGroup) findViewById(R.id.dim_layout);
        dimContentLayout=(ViewGroup)findViewById(R.id.dim_content);

        // Injection fills mPresenter; it has to happen before the presenter calls at the end of
        // onCreate.
        MainComponentImpl.builder().setApplicationComponent(ReachApplication.getAppComponent())
                .setModule(new MainModule())
                .build()
                .inject(this);

        final DrawerLayout drawer = setupDrawer(toolbar);

        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        // The timeline entry starts checked, matching the fragment opened on first creation.
        navigationView.setCheckedItem(R.id.nav_timeline);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);

        Menu menu = navigationView.getMenu();
        MenuItem notification = menu.findItem(R.id.nav_notifications);
        // The notifications badge lives inside the menu item's action view and starts hidden until
        // a positive count arrives.
        notificationsCounterView = (TextView) MenuItemCompat.getActionView(notification).findViewById(R.id.tvCounter);
        notificationsCounterView.setVisibility(View.GONE);

        pendingVisitsView = (TextView) header.findViewById(R.id.tvPendingVisits);
        pendingVisitsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending Visits is opened from the header, not from a menu entry, so the check
                // moves to nav_hidden_item and off the previously selected destination.
                navigationView.setCheckedItem(R.id.nav_hidden_item);
                openFragment(PendingVisitsFragment.newInstance());
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        final TextView tvInitials = (TextView) header.findViewById(R.id.tvInitials);
        final ImageView ivUserThumbnail = (ImageView) header.findViewById(R.id.ivUserThumbnail);

        final TextView tvUserName = (TextView) header.findViewById(R.id.tvUserName);
        TextView tvUserTeam = (TextView) header.findViewById(R.id.tvUserTeam);

        final ImageView btnDebug = (ImageView) header.findViewById(R.id.btnDebug);
        ImageView btnSettings = (ImageView) header.findViewById(R.id.btnSettings);

        btnDebug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                startActivity(new Intent(MainActivity.this, DebugPanelActivity.class));
            }
        });

        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Same check handling as for Pending Visits, because Settings is also reached from
                // the header.
                navigationView.setCheckedItem(R.id.nav_hidden_item);
                drawer.closeDrawer(GravityCompat.START);
                openFragment(SettingsFragment.newInstance());
            }
        });

        // Reveals the debug button after more than ten taps on the user avatar
        View.OnClickListener tapListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                debugTapCount++;
                if (debugTapCount > 10) {
                    btnDebug.setVisibility(View.VISIBLE);
                }
            }
        };

        ivUserThumbnail.setOnClickListener(tapListener);
        tvInitials.setOnClickListener(tapListener);

        AuthSession authSession = ReachApplication.getAppComponent().getAuthComponent()
                .getAuthSession();

        // finish() does not end this method, so the header, thumbnail and padding setup below
        // still run even when there is no authenticated session.
        if(authSession==null||!authSession.isAuthenticated()) {
            finish();
        }else{
            UserInfo result =authSession.getAuthResult();

            if(result!=null) {
                // Given and family names are joined with a single space and the initials are
                // computed from that joined string. String concatenation turns a null part into
                // the text "null".
                String userName = result.getGivenName() + " " + result.getFamilyName();
                tvUserName.setText(userName);
                tvInitials.setText(InitialsFormatter.initialsOf(userName));
            }
        }

        File thumbnailsFile = FileHelper.getThumbnailFile(this);

        // With a saved thumbnail file, the initials become INVISIBLE, keeping their layout space,
        // and the image is drawn as a circle. Without the file, nothing here changes either view's
        // visibility.
        if (thumbnailsFile.exists()) {
            tvInitials.setVisibility(View.INVISIBLE);
            ivUserThumbnail.setVisibility(View.VISIBLE);

            RoundedBitmapDrawable thumbnailDrawable = RoundedBitmapDrawableFactory.create(getResources(),
                    thumbnailsFile.getAbsolutePath());

            thumbnailDrawable.setCircular(true);

            ivUserThumbnail.setImageDrawable(thumbnailDrawable);
        }

        int statusBarHeight = getStatusBarHeight();

        setPaddingForWidgetContainer(statusBarHeight);

        // Runs only on first creation: the presenter data is refreshed, the timeline opens, then
        // sync is stopped, in that order. On recreation from saved state none of these run.
        if (savedInstanceState == null) {
            mPresenter.onRefresh();
            openFragment(MyTimelineFragment.newInstance());
            mPresenter.stopSync();
        }
    }

    @Override
    protected void onStart() {
        // attachView comes before super.onStart and detachView before super.onStop, so the
        // presenter has this view only while the activity is started.
        mPresenter.attachView(this);
        super.onStart();
        if (bottomSheetContainer != null) {
            // Paired with notifySheetCollapsed in onStop, so the container is told about every
            // start and stop.
            bottomSheetContainer.notifySheetExpanded();
        }
    }

    @Override
    protected void onStop() {
        if (bottomSheetContainer != null) {
            bottomSheetContainer.notifySheetCollapsed();
        }
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (bottomSheetContainer != null && bottomSheetShown) {
            hideBottomSheet();
        } else if (currentFragment instanceof BackPressHandler && ((BackPressHandler) currentFragment).onBackButtonPressed()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Makes the options menu be recreated, so it can be rebuilt for the fragment about to
        // open.
        invalidateOptionsMenu();

        if (id == R.id.nav_timeline) {
            openFragment(MyTimelineFragment.newInstance());
        } else if (id == R.id.nav_route_mapper) {
            openFragment(RouteMapperFragment.newInstance());
        } else if (id == R.id.nav_search) {
            openFragment(SearchFragment.newInstance());
        } else if (id == R.id.nav_logout) {
            mPresenter.hideProgress();
        } else if (id == R.id.nav_pipeline) {
            openFragment(PipelineFragment.newInstance());
        } else if (id == R.id.nav_leads) {
            openFragment(LeadsFragment.newInstance());
        } else if (id == R.id.nav_my_dashboard) {
            openFragment(DashboardFragment.newPersonalDashboardInstance());
        } else if (id == R.id.nav_my_team_dashboard) {
            openFragment(DashboardFragment.newTeamDashboardInstance());
        } else if (id == R.id.nav_notifications) {
            AnalyticsTracker.sendEvent("Notifications", "Open", "Notifications-Open-NotificationsList");
            openFragment(NotificationsFragment.newInstance());
        }

        // The drawer closes for every id, including ones no branch matches. Returning true marks
        // the tapped item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void addChildToDimViewGroup(View view) {
        dimLayout.addView(view);
    }

    @Override
    public void cleanDimViewGroup() {
        dimLayout.removeAllViews();
    }

    @Override
    public void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setTitle(title);
    }

    @Override
    public void fragmentOpened(BaseFragment baseFragment) {
        // Apart from onDestroy, this is the only place currentFragment changes.
        currentFragment = baseFragment;
    }

    @Override
    public void showFAB(boolean show) {
        if (fab != null) {
            fab.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showError(String errorMessage) {
        showSnackBarErrorMessage(errorMessage);
    }

    @Override
    public void showProgressIndicator() {
        showProgressDialog(getString(R.string.please_wait_a_moment));
    }

    @Override
    public void hideProgressIndicator() {
        hideProgressDialog();
    }

    @Override
    public void onNoLocationManagerError() {
        showNoLocationManagerError();
    }

    @Override
    public void enableDimAlpha40(boolean visibility) {
        // At 0.4 alpha the dim layer is translucent. Switching it off sets alpha 0 and GONE
        // together, so it neither shows nor receives touches.
        dimLayout.setAlpha(visibility ? 0.4f : 0f);
        dimLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableDimAlpha100(boolean visibility) {
        // Same as enableDimAlpha40, but fully opaque when on.
        dimLayout.setAlpha(visibility ? 1f : 0f);
        dimLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnClickListenerForDim(View.OnClickListener listener) {
        dimLayout.setOnClickListener(listener);
    }

    @Override
    public void addChildToDimContentViewGroup(View view) {
        dimContentLayout.addView(view);
    }

    @Override
    public void cleanDimContentViewGroup() {
        dimContentLayout.removeAllViews();
    }

    @Override
    protected void onDestroy() {
        // The fragment reference is dropped before super.onDestroy, so the destroyed activity no
        // longer holds it.
        currentFragment = null;
        super.onDestroy();
    }

    @Override
    public void showToolbar(boolean show) {
        super.showToolbar(show);
    }

    @Override
    public void onBottomSheetExpanded(String title) {
        bottomSheetToolbar.setVisibility(View.VISIBLE);
        // The toolbar starts one full height above its resting place and slides down to 0 over 150
        // ms. Before layout getHeight is 0, so the toolbar simply appears in place.
        bottomSheetToolbar.setTranslationY(-bottomSheetToolbar.getHeight());
        bottomSheetToolbar.animate().translationY(0).setDuration(150);
        bottomSheetToolbar.setTitle(title);
    }

    @Override
    public void onBottomSheetHidden() {
        // Unlike hideBottomSheet, this leaves bottomSheetShown unchanged and does not touch the
        // container.
        showToolbar(true);
    }

    @Override
    public void call(Communication communication) {
        // call and email only forward the communication to the presenter; no dialing or sharing
        // happens in these two methods.
        mPresenter.showCommunication(communication);
    }

    @Override
    public void email(Communication communication) {
        mPresenter.updateCommunication(communication);
    }

    @Override
    public void onShouldCall(Communication communication) {
        // Dials only the first contact, using its phone number as formatted by PhoneFormatter. A
        // null or empty contact array shows the no-contacts error instead.
        if (communication.getContacts() != null && communication.getContacts().length > 0) {
            startActivity(IntentFactory.createDialIntent(PhoneFormatter.format(communication.getContacts()[0].getPhone())));
        } else {
            showError(getString(R.string.visit_details_visit_has_no_contacts));
        }
    }

    @Override
    public void onCallingError(InteractorException e) {
        // Like the other InteractorException callbacks, this is passed to the errorHandler built
        // in onCreate.
        errorHandler.handle(e);
    }

    @Override
    public void onShouldEmail(GraphService graphService, UserInfo userInfo, Communication communication) {
        if (communication.getContacts() != null && communication.getContacts().length > 0) {
            // The first contact goes alone in a one-element array, and the full contact array
            // follows as a separate argument. ShareHelper's progress show and hide calls are
            // mapped onto the modal progress dialog.
            ShareHelper.uploadAndShare(this,
                    graphService,
                    userInfo.getUserId(),
                    new Contact[]{communication.getContacts()[0]},
                    communication.getContacts(),
                    new ShareHelper.ProgressCallback() {
                        @Override
                        public void showProgress() {
                            showModalProgressIndicator();
                        }

                        @Override
                        public void hideProgress() {
                            hideModalProgressIndicator();
                        }
                    });
        } else {
            showError(getString(R.string.visit_details_visit_has_no_contacts));
        }
    }

    @Override
    public void onEmailingError(InteractorException e) {
        errorHandler.handle(e);
    }

    @Override
    public boolean isCheckInInProgress() {
        // A check-in counts as in progress whenever any check-in info is stored in the
        // preferences.
        return mPreferencesManager.getCheckInInfo() != null;
    }

    @Override
    public void checkInToVisit(Communication communication) {
        mPresenter.saveCommunication(communication);
    }

    @Override
    public void cancelVisit(Communication communication) {
        mPresenter.removeCommunication(communication);
    }

    @Override
    public void onCancellingError(InteractorException e) {
        errorHandler.handle(e);
    }

    @Override
    public void checkInShowMessageAboutDeterminingAddressFailed() {
        showMessage(R.string.visit_details_error_getting_address);
    }

    @Override
    public void onErrorLoadingCommunication() {
        showMessage(R.string.error_loading_communication);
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
    public void startCheckIn(Communication communication, double lat, double lon, Address address) {
        // The coordinates are not used here; only the communication and the address go to checkIn.
        checkIn(communication, address);
    }

    @Override
    public void onCheckedInFailure(InteractorException e) {
        errorHandler.handle(e);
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
    public void onNoLocationManager() {
        showNoLocationManagerError();
    }

    @Override
    public void onPositionIsIncorrect() {
        showMessage(R.string.invalid_location);
    }

    @Override
    public void notifyAboutError(String string) {
        showMessage(string);
    }

    @Override
    protected void onSearchModeEntered() {
        super.onSearchModeEntered();
        // Each search event runs the base handling first, then reaches the current fragment only
        // if it implements SearchListener.
        if (currentFragment instanceof SearchListener) {
            ((SearchListener) currentFragment).onSearchModeEntered();
        }
    }

    @Override
    protected void onSearchModeExited() {
        super.onSearchModeExited();
        if (currentFragment instanceof SearchListener) {
            ((SearchListener) currentFragment).onSearchModeExited();
        }
        setupDrawer((Toolbar) findViewById(R.id.toolbar));
    }

    @Override
    protected void onSearchQueryTextChanged(String query) {
        super.onSearchQueryTextChanged(query);
        if (currentFragment instanceof SearchListener) {
            ((SearchListener) currentFragment).onSearchQueryTextChanged(query);
        }
    }

    @Override
    public boolean isSearchModeEnabled() {
        // Exposes the base activity's search flag through the MainView interface.
        return isSearchMode();
    }
}
