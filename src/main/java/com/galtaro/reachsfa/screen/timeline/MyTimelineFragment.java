/*
 * Shows one day's timeline of communications and events in a list under a week calendar, with
 * pull-to-refresh and an overlap warning widget. Picking a date or refreshing passes the calendar
 * date to the presenter's setDate. The presenter answers through the TimelineView callbacks,
 * chiefly onTimelineLoaded, which fills the adapter, toggles the empty view and updates the
 * warning. Views are built in onCreateView, the presenter is injected in onViewCreated, restored
 * in onViewStateRestored, and attached between onStart and onStop. Row actions go to the host
 * MainView, which is held between onAttached and onDetach.
 */
package com.galtaro.reachsfa.screen.timeline;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.galtaro.overlappingview.OverlappingWidget;
import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.datasource.timeline.TimelineErrorEvent;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.model.TimelineEntry;
import com.galtaro.reachsfa.model.TimelineEvent;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.main.MainFabListener;
import com.galtaro.reachsfa.screen.main.MainView;
import com.galtaro.reachsfa.util.DayUtils;
import com.galtaro.weekcalendar.WeekCalendarView;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MyTimelineFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, ErrorListener, MainFabListener,
        TimelineView, WeekCalendarView.OnCalendarDateSelectedListener {
    /**
     * The presenter for this View.
     */
    @Inject
    public TimelinePresenter mPresenter;
    /**
     * The host screen. It is set in onAttached and is null after onDetach, so every use must fall
     * inside that window.
     */
    private MainView mainPresenter;
    /**
     * Created once per view in onCreateView, but only set on the list in onTimelineLoaded.
     */
    private TimelineAdapter adapter;
    private RecyclerView timelineList;
    private WeekCalendarView calendar;
    private SwipeRefreshLayout refreshLayout;
    private View emptyView;
    private OverlappingWidget overlappingWidget;
    /**
     * Error handler built in onViewCreated with this fragment as its listener.
     */
    private ErrorHandler interactor;

    public MyTimelineFragment() {
    }

    public static MyTimelineFragment newInstance() {
        MyTimelineFragment fragment = new MyTimelineFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_timeline, container, false);
        overlappingWidget = (OverlappingWidget) view.findViewById(R.id.overlappingWidget);
        timelineList = (RecyclerView) view.findViewById(R.id.rvCommunications);
        // Vertical layout, not reversed: the first entry appears at the top.
        timelineList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        timelineList.addItemDecoration(new DividerItemDecoration(getContext(), android.support.v7.widget.DividerItemDecoration.VERTICAL));
        calendar = (WeekCalendarView) view.findViewById(R.id.wcWeekCalender);
        calendar.setOnDateSelectedListener(this);
        emptyView = view.findViewById(R.id.empty);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        // The adapter is given two circle icons and the context's time format.
        adapter = new TimelineAdapter(getContext(),
                ActivityCompat.getDrawable(getContext(), R.drawable.ic_p_circle),
                ActivityCompat.getDrawable(getContext(), R.drawable.ic_a_circle),
                android.text.format.DateFormat.getTimeFormat(getContext()));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before injection, so it already exists when presenter callbacks can arrive after
        // onStart.
        interactor = ErrorMessageHandler.create(getContext(), this);
        // Every new view builds a new component and so a new presenter. Earlier presenter state
        // reaches it only through restoreState.
        DaggerTimelineComponent.builder()
                .setAppComponent(ReachApplication.getAppComponent())
                .setModule(new TimelineModule())
                .build()
                .inject(this);
        // The warning starts hidden and updateOverlapWarning shows it once a positive overlap
        // count arrives.
        overlappingWidget.setVisibility(View.GONE);
        // Needs mainPresenter to have been set by onAttached already.
        mainPresenter.setTitle(getString(R.string.my_timeline_title));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with detachView in onStop. The presenter exists here because injection ran in
        // onViewCreated.
        mPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateOverlapWarning(mPresenter.getSelectedCommunicationId());
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.detachView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own state into the bundle; the fragment saves nothing else.
        mPresenter.saveState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onViewCreated, so the injected presenter is available. On a first start the
        // bundle passed here is null.
        mPresenter.restoreState(savedInstanceState);
        // Pushes the presenter's date back into the calendar so the restored day shows as
        // selected.
        calendar.setSelectedDate(mPresenter.getDate());
    }

    @Override
    protected void onAttached(MvpView mvpView) {
        // The host must be a MainView, or the cast throws ClassCastException.
        mainPresenter = (MainView) mvpView;
        mainPresenter.fragmentOpened(this);
        // Shows the FAB, whose press is handled by onFABPressed.
        mainPresenter.showFAB(true);
    }

    @Override
    public void onDetach() {
        // Cleared before super. Later callbacks that reach mainPresenter, such as showError or
        // menu actions, would throw NullPointerException.
        mainPresenter = null;
        super.onDetach();
    }

    @Override
    public void onFABPressed() {
        AnalyticsTracker.sendEvent("Visit", "Schedule", "Visit-Scheduling-Timeline");
        // The calendar's currently selected date is passed into the schedule-visit intent.
        startActivity(IntentFactory.createScheduleVisitIntent(getContext(), calendar.getSelectedDate()));
    }

    /**
     * Handles menu actions
     *
     * @param item          menu item
     * @param communication current communication
     * @return {@code true} if action is handled
     */
    private boolean handleMenuItem(MenuItem item, Communication communication) {
        // Unknown item ids return false, so the popup treats them as not handled.
        switch (item.getItemId()) {
            case R.id.menuCall:
                mainPresenter.call(communication);
                return true;
            case R.id.menuEmail:
                mainPresenter.email(communication);
                return true;
            case R.id.menuCheckIn:
                mainPresenter.checkInToVisit(communication);
                return true;
            case R.id.menuCancel:
                mainPresenter.cancelVisit(communication);
                return true;
            default:
                return false;
        }
    }

    public void showError(String message) {
        mainPresenter.showError(message);
    }

    private void updateOverlapWarning(long overlapCarriers) {
        // Counts above zero expand the widget with a message; zero or a negative count collapses
        // it.
        if (overlapCarriers > 0) {
            overlappingWidget.setVisibility(View.VISIBLE);
            String msg = overlapCarriers > 1
                    ? getString(R.string.timeline_overlap_warning_message_plural,  overlapCarriers)
                    : getString(R.string.timeline_overlap_warning_message_plural, 2);
            overlappingWidget.setMessage(msg);
            overlappingWidget.expand();
        } else {
            overlappingWidget.collapse();
        }
    }

    public void showNoInternetError() {
        // Stops the refresh spinner first so it does not keep turning behind the error.
        refreshLayout.setRefreshing(false);
        showError(getString(R.string.no_internet_error_message));
    }

    @Override
    public void onDateSelected(Date date) {
        // A calendar tap hands the new date to the presenter.
        mPresenter.setDate(date);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh re-sends the date already selected in the calendar through the same
        // setDate path as a tap.
        mPresenter.setDate(calendar.getSelectedDate());
    }

    @Override
    protected void sendGAScreenOpenedEvent() {
        AnalyticsTracker.sendScreen("Timeline");
    }

    @Override
    public void onCommunicationSelected(Communication communication) {
        AnalyticsTracker.sendEvent("Visit", "Open", "VisitDetails-View-Timeline");
        startActivity(IntentFactory.createVisitDetailsIntent(getContext(), communication.getId()));
    }

    @Override
    public void onNoInternetConnection() {
        // Unlike showNoInternetError, this shows the message through the base activity and leaves
        // the spinner untouched.
        getBaseActivity().showMessage(R.string.no_internet_error_message);
    }

    @Override
    public void showProgressIndicator() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgressIndicator() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onTimelineLoadingFailed(TimelineErrorEvent error) {
        // Only the error wrapped inside the event is handed to the handler.
        interactor.handle(error.getError());
    }

    @Override
    public void onTimelineLoaded(List<TimelineEntry> timeline, long overlapCarriers) {
        AnalyticsTracker.sendEvent("Visit", "List", "Day-Visits-loaded-Timeline");
        // Ends any pull-to-refresh spinner once data arrives.
        refreshLayout.setRefreshing(false);
        // The empty placeholder is visible only when the list has zero entries.
        emptyView.setVisibility(timeline.size() > 0 ? View.GONE : View.VISIBLE);

        adapter.setItems(timeline);
        // Scrolls to the adapter's selected entry once the new items are in place.
        timelineList.scrollToPosition(adapter.getSelectedPosition());

        // A new listener replaces the previous one on every load.
        adapter.setClickListener(new TimelineAdapter.TimelineClickListener() {
            @Override
            public void onCommunicationClick(Communication communication, View v) {
                // A row tap only informs the presenter; nothing is opened here.
                mPresenter.selectCommunication(communication);
            }

            @Override
            public void onEventClick(TimelineEvent timelineEvent, View v) {
                AnalyticsTracker.sendScreen("CalendarEventDetails");
                startActivity(IntentFactory.createEventDetailsIntent(
                        getContext(), timelineEvent));
            }

            @Override
            public void onMoreClick(final Communication communication, View v) {
                // The popup is anchored to the view that was tapped.
                PopupMenu popup = new PopupMenu(getContext(), v);
                popup.inflate(R.menu.popup_timeline);

                MenuItem checkInItem = popup.getMenu().findItem(R.id.menuCheckIn);
                // findItem can return null if the menu lacks the item, hence the checks. Check-in
                // is shown only for a DRAFT communication starting today while mainPresenter
                // reports no check-in in progress.
                if (checkInItem != null) {
                    checkInItem.setVisible(communication.getStatus() == CommunicationStatus.DRAFT
                            && DateUtils.isToday(communication.getDateFrom().getTime())
                            && !mainPresenter.isCheckInInProgress());
                }
                MenuItem cancelItem = popup.getMenu().findItem(R.id.menuCancel);
                if (cancelItem != null) {
                    // Cancel is shown only for a DRAFT communication whose start DayUtils treats
                    // as upcoming.
                    cancelItem.setVisible(communication.getStatus() == CommunicationStatus.DRAFT
                            && DayUtils.isUpcoming(communication.getDateFrom().getTime()));
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // handleMenuItem's result tells the popup whether the click was consumed.
                        return handleMenuItem(item, communication);
                    }
                });
                popup.show();
            }
        });

        // setup timeline adapter
        timelineList.setAdapter(adapter);
        // Negative counts are passed on as 0. For example, 3 expands the warning, while 0 or -1
        // collapses it.
        if (overlapCarriers > 0) {
            updateOverlapWarning(overlapCarriers);
        } else {
            updateOverlapWarning(0);
        }
    }

    @Override
    public void notifyAboutError(String text) {
        // The text is shown through the host's error display.
        mainPresenter.showError(text);
    }
}
