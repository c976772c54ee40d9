/*
 * Shows one route visit as a map bottom sheet. The host calls setCommunication with the visit and
 * its zero-based place in the route, and once the sheet is attached to the window it fills its
 * views and asks the presenter for a route to the visit's location. Sheet events and taps on the
 * account card go to an optional Callback, and every collapse or expand also sends an analytics
 * screen event. The presenter is supplied from outside the class, here by the members injector,
 * and must be set before the sheet is attached, because both attach and detach call it.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.visit;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.helpers.CommunicationStyler;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.screen.mapper.OrdinalFormatter;
import com.galtaro.reachsfa.screen.mapper.sheet.ActionBarSizes;
import com.galtaro.reachsfa.screen.mapper.sheet.BottomSheetListener;
import com.galtaro.reachsfa.screen.mapper.sheet.OnMapBottomSheet;
import com.galtaro.reachsfa.screen.timeline.TimelineFormatter;
import com.galtaro.reachsfa.util.Joiner;
import com.here.android.mpa.common.GeoCoordinate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class VisitBottomSheet extends OnMapBottomSheet implements BottomSheetListener {

    private TextView dateView;
    private TextView timeView;

    /**
     * Date style used for both the visit date and the customer's last-visited date; it takes the
     * device locale once, at construction time.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault
            ());
    /**
     * Time-only format in the default style and locale; the visit's duration is appended after it
     * in parentheses.
     */
    private DateFormat timeFormat = DateFormat.getTimeInstance();
    private Callback callback;
    private View accountCard;
    private TextView titleView;
    private TextView numberView;
    private TextView numberDescriptionView;
    private TextView statusView;
    private CommunicationStyler statusHelper;
    private TextView visitedByView;
    private ImageView markView;
    private TextView details1View;
    private TextView details2View;
    private TextView lastVisitedView;
    /**
     * Zero-based index of the visit in the route, stored by setCommunication and shown one-based.
     */
    private int position;
    /**
     * Visit being shown; it stays null until setCommunication is called, and while it is null,
     * attaching renders nothing and requests no route.
     */
    private Communication communication;

    public VisitBottomSheet(Context context) {
        super(context);
        initViews();
    }

    public VisitBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VisitBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from every constructor: inflates the visit layout into this view and caches its
     * children, so the layout must contain every id looked up here, or findViewById returns null
     * and later calls on that view throw.
     */
    private void initViews() {
        statusHelper = new CommunicationStyler(getContext());
        inflate(getContext(), R.layout.bottom_sheet_visit, this);
        accountCard = findViewById(R.id.accountCardTap);
        titleView = (TextView) findViewById(R.id.tvVisitTitle);
        numberView = (TextView) findViewById(R.id.tvNumber);
        numberDescriptionView = (TextView) findViewById(R.id.tvNumberDescription);
        dateView = (TextView) findViewById(R.id.tvVisitDate);
        timeView = (TextView) findViewById(R.id.tvVisitTime);
        statusView = (TextView) findViewById(R.id.tvVisitStatus);
        visitedByView = (TextView) findViewById(R.id.tvVisitedBy);
        markView = (ImageView) findViewById(R.id.ivMark);
        details1View = (TextView) findViewById(R.id.tvDetails1);
        details2View = (TextView) findViewById(R.id.tvDetails2);
        lastVisitedView = (TextView) findViewById(R.id.tvLastVisited);
    }

    private Communication getCommunication() {
        return communication;
    }

    /**
     * Only stores the values; the views are filled in onAttachedToWindow, so call this before the
     * sheet is attached, or the change shows only after the next attach.
     */
    public void setCommunication(Communication communication, int position) {
        this.communication = communication;
        this.position = position;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A non-null visit must carry a location; its latitude and longitude become the route
        // target.
        if (communication != null)
            presenter.calculateRoute(new GeoCoordinate(communication.getLocation().getLatitude(), communication.getLocation()
                    .
                    getLongitude()));
        if (communication != null) {
            // Position is zero-based, so position 2 shows 3 here and is passed as 3 to the ordinal
            // description below.
            numberView.setText(String.valueOf(position + 1));
            numberDescriptionView.setText(String.format(Locale.getDefault(), "%s visit in your " +
                    "route", OrdinalFormatter.toOrdinal(position + 1)));
            titleView.setText(communication.getTitle());
            dateView.setText(String.format("%s", dateFormat.format(communication.getStartDate())));
            // Start time is followed by the start-to-end period in parentheses, as formatted by
            // TimelineFormatter.
            timeView.setText(String.format("%s (%s)", timeFormat.format(communication.getStartDate()),
                    TimelineFormatter.formatPeriodBetween(communication
                            .getStartDate(), communication.getEndDate())));
            statusHelper.applyStyle(communication, statusView);

            // Picks the number badge by status; cancelled reuses the pending circle, and any
            // status not listed keeps whatever background the view already had.
            switch (communication.getStatus()) {
                case PENDING:
                    numberView.setBackgroundResource(R.drawable.circle_pending);
                    break;
                case CANCELLED:
                    numberView.setBackgroundResource(R.drawable.circle_pending);
                    break;
                case COMPLETED:
                    numberView.setBackgroundResource(R.drawable.circle_completed);
                    break;
                case DRAFT:
                    numberView.setBackgroundResource(R.drawable.circle_draft);
                    break;
            }

            // The customer must be non-null here and below; the last-visited line is hidden when
            // no date is recorded.
            if (communication.getCustomer().getLastVisited() != null) {
                lastVisitedView.setVisibility(VISIBLE);
                lastVisitedView.setText(getContext().getString(R.string.last_visited_on,
                        dateFormat.format(communication.getCustomer().getLastVisited())));
            } else
                lastVisitedView.setVisibility(GONE);

            // Visitor names are joined into one line; a null or empty array hides the line.
            if (communication.getVisitedBy() != null && communication.getVisitedBy().length > 0) {
                visitedByView.setText(Joiner.join(true, communication.getVisitedBy()));
                visitedByView.setVisibility(VISIBLE);
            } else
                visitedByView.setVisibility(GONE);

            details1View.setText(communication.getCustomer().getName());

            // A prospect shows its primary contact as the second line, hidden when there are no
            // contacts or no primary one. An account always shows its name and number, so a
            // non-prospect must have an account.
            if (communication.isProspect()) {
                markView.setImageDrawable(ActivityCompat.getDrawable(getContext(), R.drawable
                        .ic_p_circle));
                if (communication.getContacts() != null && communication.getContacts().length > 0) {
                    Contact contact = ContactUtils.findPrimaryContact(communication.getContacts());
                    if (contact != null) {
                        details2View.setText(contact.getName());
                        details2View.setVisibility(VISIBLE);
                    } else
                        details2View.setVisibility(GONE);
                } else
                    details2View.setVisibility(GONE);
            } else {
                details2View.setVisibility(VISIBLE);
                markView.setImageDrawable(ActivityCompat.getDrawable(getContext(), R.drawable
                        .ic_a_circle));
                details2View.setText(getContext().getString(R.string.acc_no, communication.getAccount()
                        .getName(), communication.getAccount().getNumber()));
            }

            // The listener reads the field at tap time through getCommunication, so a later
            // setCommunication redirects taps even without re-attaching; with no callback set, the
            // analytics event is still sent.
            accountCard.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!getCommunication().isProspect()) {
                        AnalyticsTracker.sendEvent("Account", "Open",
                                "AccountCard-View-VisitDetails");
                        if (callback != null)
                            callback.onAccountSelected(getCommunication().getAccount());
                    } else {
                        AnalyticsTracker.sendEvent("Prospect", "Open",
                                "ProspectCard-View-VisitDetails");
                        if (callback != null)
                            callback.onProspectSelected(getCommunication().getCustomer());
                    }
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the presenter before the superclass tears the view down.
        presenter.detachView();
        super.onDetachedFromWindow();
    }

    @Override
    public int getPeekHeight() {
        // Peek height is the inner content's measured height plus the action bar height; before
        // layout getHeight is 0, so only the action bar height is returned.
        return findViewById(R.id.bottom_sheet_inner_content).getHeight() + ActionBarSizes
                .getActionBarHeight(getContext());
    }

    /**
     * Each callback hook below is skipped when no callback is set.
     */
    @Override
    public void onSheetHidden() {
        if (callback != null)
            callback.onDetached();
    }

    @Override
    public void onActionClicked() {
        if (callback != null)
            callback.onVisitSelected(communication);
    }

    @Override
    public void onSheetCollapsed() {
        if (callback != null)
            callback.onCollapsed(communication);

        // Sent on every collapse whether or not a callback exists; onSheetExpanded sends its own
        // screen name the same way.
        AnalyticsTracker.sendScreen("VisitFlyoutCollapsed");
    }

    @Override
    public void onSheetExpanded() {
        if (callback != null)
            callback.onExpanded(communication);
        AnalyticsTracker.sendScreen("VisitFlyoutExtended");
    }

    @Override
    public void onExpandedNotified() {

    }

    @Override
    public void onCollapsedNotified() {

    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Receives the sheet's events: hiding, the action button, account-card taps split into
     * prospect or account, and collapse or expand with the current visit, which is null if none
     * was set.
     */
    public interface Callback {

        void onDetached();

        void onVisitSelected(Communication communication);

        void onProspectSelected(Customer customer);

        void onAccountSelected(Account account);

        void onCollapsed(Communication communication);

        void onExpanded(Communication communication);
    }
}
