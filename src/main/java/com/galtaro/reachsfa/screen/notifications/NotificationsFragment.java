/*
 * Shows the signed-in user's downtrading notifications as a list grouped by day, and forwards row
 * actions to a presenter. The presenter is injected in onCreate, attached in onStart and detached
 * in onStop, so results only reach this fragment while it is started. Each load replaces the whole
 * adapter. Popup menu choices (schedule visit, mute, call) call back into the presenter, which
 * answers through the NotificationsView methods. Errors go through an ErrorHandler built with this
 * fragment as its ErrorListener. Messages, titles and the modal progress indicator go to the
 * MainView host.
 */
package com.galtaro.reachsfa.screen.notifications;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.ProductInterest;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.main.MainView;
import com.galtaro.reachsfa.util.PhoneFormatter;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class NotificationsFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, ErrorListener, NotificationsView {

    /**
     * Built in onCreate with this fragment as its listener; it handles list-loading, muting and
     * account-loading errors, the last with a prefix.
     */
    private ErrorHandler errorHandler;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private View emptyView;

    private MainView mainView;

    /**
     * Public so the members injector can assign it directly; it stays null until the component's
     * inject call in onCreate.
     */
    @Inject
    public NotificationsPresenter mPresenter;

    public static BaseFragment newInstance() {
        return new NotificationsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.rvNotifications);
        // The decoration reads the adapter's view types (0 for a day header, anything else for a
        // row) and casts the adapter to NotificationsAdapter, so every adapter set on this list
        // must be that type.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.divider, R.drawable.divider_with_padding_45));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // An empty adapter gives the list something to lay out before the first load;
        // onNotificationsLoaded swaps in a filled one.
        recyclerView.setAdapter(new NotificationsAdapter(new ArrayList<ProductInterest>()));

        emptyView = view.findViewById(R.id.tvEmpty);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorHandler = ErrorMessageHandler.create(getContext(), this);

        // Injection must finish here, before onStart calls into mPresenter. A new component is
        // built on every onCreate, so each fragment instance gets its own presenter.
        DaggerNotificationsComponent.builder()
                .appComponent(ReachApplication.getAppComponent())
                .module(new NotificationsModule())
                .build().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onAttached having already stored mainView; if it is still null, this line
        // throws.
        mainView.setTitle(getString(R.string.search_notifications));
        AnalyticsTracker.sendScreen("MyNotifications");
    }

    @Override
    protected void onAttached(MvpView view) {
        mainView = (MainView) view;
        mainView.fragmentOpened(this);
        mainView.showFAB(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Callbacks that use mainView are safe after this only because the presenter was detached
        // in onStop, which always runs before onDetach.
        mainView = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching before loading lets loadNotifications show the refresh spinner; without the
        // attach, the load would run but its results would be dropped.
        mPresenter.attachView(this);
        mPresenter.loadNotifications();
    }

    @Override
    public void onStop() {
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onNotificationsLoaded(ProductInterest[] notifications) {
        // The list stays visible in both branches, and the empty-state view shows only for a
        // zero-length result. For example, 0 notifications means both views are visible and the
        // adapter has no items.
        if (notifications.length > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }

        // The new adapter re-sorts and re-groups the array, and its listener is set before it
        // replaces the old adapter, so rows are clickable as soon as they appear.
        NotificationsAdapter adapter = new NotificationsAdapter(Arrays.asList(notifications));
        adapter.setListener(new NotificationsAdapter.NotificationActionListener() {
            @Override
            public void onMoreClicked(View v, final ProductInterest notification) {
                PopupMenu menu = new PopupMenu(getContext(), v);
                menu.inflate(R.menu.popup_menu_notification);

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Handled ids return true to consume the click, and any other id returns
                        // false.
                        switch (item.getItemId()) {
                            case R.id.menuScheduleVisit:
                                mPresenter.scheduleVisit(notification);
                                return true;
                            case R.id.menuMute:
                                mPresenter.muteNotification(notification);

                                return true;
                            case R.id.menuCall:
                                mPresenter.callContact(notification);

                                return true;
                        }
                        return false;
                    }
                });

                menu.show();
            }

            @Override
            public void onNotificationClicked(ProductInterest notification) {
                AnalyticsTracker.sendEvent("Notifications", "Open", "Notifications-Open-LeakageAlert");

                AnalyticsTracker.sendScreen("LeakageAlertNotification");
                // Opens the account card for the notification's account id, after logging the open
                // event and screen.
                startActivity(IntentFactory.createAccountCardIntent(getContext(), notification.getAccountId()));
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onNewVisitShouldBeScheduled(ProductInterest pi, Account account, Contact[] contacts) {
        startActivity(IntentFactory.createVisitForNotificationIntent(getContext(), pi, account, contacts));
    }

    @Override
    public void onNewVisitSchedulingError() {
        mainView.showError(getString(R.string.error_scheduling_new_visit));
    }

    @Override
    public void onShouldCall(Contact contact) {
        // The contact's phone gets a leading plus before the dial intent is built.
        startActivity(IntentFactory.createDialIntent(PhoneFormatter.ensurePlusPrefix(contact.getPhone())));
    }

    @Override
    public void onGettingAccountError(InteractorException e) {
        errorHandler.handleWithPrefix(getString(R.string.error_loading_account), e);
    }

    @Override
    public void onNotificationsLoadingError(InteractorException e) {
        errorHandler.handle(e);
    }

    @Override
    public void onNotificationMutingError(InteractorException e) {
        errorHandler.handle(e);
    }

    @Override
    public void onNotificationMuted(ProductInterest notification) {
        // The confirmation uses the host's showError channel, and the reload then brings the list
        // in line with what the server now returns.
        mainView.showError(getString(R.string.notification_has_been_muted));

        //reload notifications
        mPresenter.loadNotifications();
    }

    @Override
    public void onRefresh() {
        mPresenter.loadNotifications();
    }

    @Override
    public void showProgressIndicator() {
        // Drives the swipe-to-refresh spinner, which the presenter uses for every list load,
        // including loads started by a pull gesture.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgressIndicator() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showModalProgressIndicator() {
        // Schedule, call and mute requests use the host's modal indicator rather than the list
        // spinner.
        mainView.showModalProgressIndicator();
    }

    @Override
    public void hideModalProgressIndicator() {
        mainView.hideModalProgressIndicator();
    }

    @Override
    public void notifyAboutError(String message) {
        mainView.showError(message);
    }
}
