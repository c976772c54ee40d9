/*
 * Shows one calendar event passed in the launching intent and lets the user open it outside the
 * app. onCreate binds the views, builds the event component to inject the presenter, and hands the
 * presenter the event. onStart attaches this activity, at which point the presenter calls back
 * onEventLoaded to fill the screen, and onStop detaches it. The open button goes through the
 * presenter, which calls back onEventShouldBeOpenedExternally only while a view is attached.
 */
package com.galtaro.reachsfa.screen.event;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.attendeeview.AttendeeView;
import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.TimelineEvent;
import com.galtaro.reachsfa.model.TimelineEventAttendee;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.timeline.TimelineFormatter;
import com.galtaro.reachsfa.util.DayUtils;
import com.galtaro.reachsfa.util.ViewUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class EventDetailsActivity extends BaseActivity implements EventView {

    public static final String ARG_EVENT = "arg_event";

    /**
     * The pattern gives the abbreviated weekday, day of month, abbreviated month name and
     * four-digit year in the device's default locale.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
    /**
     * Set in onCreate because the platform time format needs a Context. It follows the user's 12
     * or 24 hour setting.
     */
    private DateFormat timeFormat;

    private TextView subjectView;
    private TextView descriptionView;
    private TextView beginView;
    private TextView endView;
    private TextView statusView;
    private TextView eventTypeView;

    private View attendeesSection;
    private LinearLayout attendeesContainer;
    private View organizerSection;
    private LinearLayout organizerContainer;

    private View whereSection;
    private TextView whereAddressView;
    private TextView openExternallyButton;

    /**
     * Filled by DaggerEventComponent during onCreate and null until then.
     */
    @Inject
    public EventPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        timeFormat = android.text.format.DateFormat.getTimeFormat(this);

        setContentView(R.layout.activity_event_details);
        showUpButton(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        attendeesSection = findViewById(R.id.rlAttendeesSection);
        attendeesContainer = (LinearLayout) findViewById(R.id.llAttendees);
        organizerSection = findViewById(R.id.rlOrganizerSection);
        organizerContainer = (LinearLayout) findViewById(R.id.llOrganizer);
        whereSection = findViewById(R.id.rlWhereSection);
        whereAddressView = (TextView) findViewById(R.id.tvWhereAddress);
        subjectView = (TextView) findViewById(R.id.tvSubject);
        descriptionView = (TextView) findViewById(R.id.tvDescription);
        beginView = (TextView) findViewById(R.id.tvBegin);
        endView = (TextView) findViewById(R.id.tvEnd);
        statusView = (TextView) findViewById(R.id.tvStatus);
        eventTypeView = (TextView) findViewById(R.id.tvEventType);
        openExternallyButton = (TextView) findViewById(R.id.btnOpenExternally);

        // The lambda reads mPresenter only when clicked, so registering it before the injection
        // below is fine.
        openExternallyButton.setOnClickListener(view -> mPresenter.openExternally());

        // Injection must precede setEvent, which would otherwise hit a null presenter. A new
        // component, and so a new presenter, is built on every onCreate.
        DaggerEventComponent
                .builder()
                .appComponent(ReachApplication.getAppComponent())
                .eventModule(new EventModule())
                .build()
                .inject(this);

        final TimelineEvent event = getIntent().getParcelableExtra(ARG_EVENT);
        if (event != null) {
            mPresenter.setEvent(event);
        } else {
            // Finishing inside onCreate skips onStart, so the presenter is never attached and
            // never delivers a null event.
            showMessage(R.string.error_loading_event);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching triggers onEventLoaded right away, so the screen is refilled on every start,
        // not just the first.
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        // After detaching, openExternally does nothing until the next onStart attaches a view
        // again.
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onEventLoaded(TimelineEvent event) {
        // Events from the MS_GRAPH_EVENT source lose the open-externally button. The same source
        // also picks the work calendar label below.
        if (event.getSource() == TimelineEvent.EventSource.MS_GRAPH_EVENT) {
            openExternallyButton.setVisibility(View.GONE);
        }

        subjectView.setText(event.getSubject());
        setTitle(event.getSubject());

        // The description view shows the event's location and is hidden when that is null or
        // empty.
        if (TextUtils.isEmpty(event.getLocation())) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setText(event.getLocation());
        }

        eventTypeView.setText(event.getSource() == TimelineEvent.EventSource.MS_GRAPH_EVENT ? R.string.work_calendar : R.string.personal_calendar);

        final Date begin = event.getStartDate();
        final Date end = event.getEndDate();

        // There are three layouts. An all-day event shows only the start date. A same-day event
        // shows the date, then the start time with the period. A multi-day event gives each end
        // its own date and time line.
        if (event.isAllDay()) {
            beginView.setText(String.format("%s", dateFormat.format(begin)));
            endView.setText(R.string.all_day_event);
        } else {
            if (DayUtils.isSameDay(begin, end)) {
                beginView.setText(String.format("%s", dateFormat.format(begin)));
                // The end line holds the start time and, in parentheses, the span
                // TimelineFormatter computes between begin and end.
                endView.setText(String.format(
                    "%s (%s)",
                    timeFormat.format(begin),
                    TimelineFormatter.formatPeriodBetween(begin, end)
                ));
            } else {
                beginView.setText(String.format("%s starts at %s", dateFormat.format(begin), timeFormat.format(begin)));
                endView.setText(String.format("%s ends at %s", dateFormat.format(end), timeFormat.format(end)));
            }
        }

        // Only ever sets VISIBLE. With no notes, the status view keeps whatever visibility the
        // layout gives it.
        if (!TextUtils.isEmpty(event.getNotes())) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(event.getNotes());
            statusView.setTextColor(ContextCompat.getColor(this, R.color.communication_pending));
        }

        // Holds zero or one owner names, so a missing owner hides the organizer section.
        String[] ownerNames = event.getOwnerName() != null
                ? new String[] { event.getOwnerName() }
                : new String[0];

        addAttendeeNames(organizerSection, organizerContainer, ownerNames);
        addAttendees(attendeesSection, attendeesContainer, event.getAttendees());

        // The where section shows the event's category and is hidden when that is null or empty.
        if (TextUtils.isEmpty(event.getCategory())) {
            whereSection.setVisibility(View.GONE);
        } else {
            whereAddressView.setText(event.getCategory());
        }
    }

    private void addAttendeeNames(View parent, LinearLayout container, String[] names) {

        // Converts 4dp to pixels and truncates, so density 2.625 gives 10.5, which the cast turns
        // into 10.
        final int margin = (int) (4 * getResources().getDisplayMetrics().density);

        // Cleared first because onEventLoaded runs on every onStart. Without this, the rows would
        // pile up each time the activity comes back.
        container.removeAllViews();

        if (names.length > 0) {
            for (String name : names) {
                AttendeeView view = new AttendeeView(this);
                view.setName(name);
                view.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ViewUtils.setMargins(view, 0, margin, 0, 0);
                container.addView(view);
            }
        } else {
            // No names hides the parent section instead of leaving an empty container visible.
            parent.setVisibility(View.GONE);
        }
    }

    private void addAttendees(View parent, LinearLayout container, TimelineEventAttendee[] attendees) {

        final int margin = (int) (4 * getResources().getDisplayMetrics().density);

        container.removeAllViews();

        // A null array is treated like an empty one and hides the section.
        if (attendees != null && attendees.length > 0) {
            for (TimelineEventAttendee attendee : attendees) {

                AttendeeView view = new AttendeeView(this);
                // Falls back to the email only when the name is null. An empty name is shown as
                // is.
                view.setName(attendee.getName() != null ? attendee.getName() : attendee.getEmail());
                view.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ViewUtils.setMargins(view, 0, margin, 0, 0);
                container.addView(view);
            }
        } else {
            parent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventShouldBeOpenedExternally(TimelineEvent event) {
        // MS_GRAPH_EVENT events open their body as a URL. All other events are opened in the
        // calendar by numeric id.
        if (event.getSource() == TimelineEvent.EventSource.MS_GRAPH_EVENT) {
            startActivity(IntentFactory.createViewUrlIntent(event.getBody()));
        } else {
            try {
                // The id must parse as a long, so "42" gives 42. A non-numeric id only prints a
                // stack trace, and nothing is opened.
                startActivity(IntentFactory.createCalendarEventIntent(Long.parseLong(event.getEventId())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
