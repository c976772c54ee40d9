/*
 * Shows one account in a map bottom sheet: customer name, account number, last visit, billing
 * contact as an attendee and the billing address, with buttons whose clicks go to an
 * AccountSheetCallback. Each instance builds its own injection component, so its presenters are
 * not shared with other sheets. setAccount must be called before the view is attached, because
 * onAttachedToWindow fills the sheet and wires listeners only when an account is present. It then
 * attaches both presenters and requests the route, the full account and the address; the
 * AccountView and GeocodeView methods apply the results.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtaro.attendeeview.AttendeeView;
import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.screen.mapper.sheet.BottomSheetListener;
import com.galtaro.reachsfa.screen.mapper.sheet.DaggerMapSheetComponent;
import com.galtaro.reachsfa.screen.mapper.sheet.MapBottomSheetModule;
import com.galtaro.reachsfa.screen.mapper.sheet.MapperModule;
import com.galtaro.reachsfa.screen.mapper.sheet.OnMapBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.ActionBarSizes;
import com.galtaro.reachsfa.screen.mapper.sheet.geocode.GeocodePresenter;
import com.galtaro.reachsfa.screen.mapper.sheet.geocode.GeocodeView;
import com.galtaro.reachsfa.util.PhoneFormatter;
import com.galtaro.reachsfa.util.ViewUtils;
import com.galtaro.reachsfa.widget.EmptyPlaceholder;
import com.here.android.mpa.common.GeoCoordinate;
import com.microsoft.aad.adal.UserInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountBottomSheet extends OnMapBottomSheet implements ErrorListener, GeocodeView, AccountView, BottomSheetListener {

    /**
     * Abbreviated weekday, day of month, abbreviated month and four-digit year, in the default
     * locale read once when the view is built.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
    /**
     * Filled through inject(this) in initViews; presenter2 drives the AccountView methods, while
     * the inherited presenter field handles route calculation.
     */
    @Inject
    public AccountPresenter presenter2;
    @Inject
    public GeocodePresenter geocodePresenter;
    @Inject
    public PreferencesStore sessionStore;
    @Inject
    public GraphService graphService;
    @Inject
    public ReachRepository apiClient;

    private TextView titleView;
    private TextView addressView;
    private TextView lastVisitedView;
    private ProgressBar progressBar;
    private TextView addressLabel;
    private LinearLayout attendeesLayout;
    private TextView chartsButton;
    private TextView viewAccountButton;
    private View slider;
    private Button checkInButton;
    private Button callButton;
    private Button emailButton;
    private Button newVisitButton;

    /**
     * Set by setAccount before attach; showAccount later replaces it with the loaded account.
     */
    private Account account;
    /**
     * Receives the user actions; it stays null until setCallback is called.
     */
    private AccountSheetCallback callback;
    private ErrorHandler errorHandler;

    public AccountBottomSheet(Context context) {
        super(context);
        initViews();
    }

    public AccountBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AccountBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Shared by all three constructors. Injection runs first so the injected fields exist before
     * any later hook, and a fresh component per sheet means the cached presenters live only as
     * long as this view. ReachApplication.getAppComponent() must be non-null, or setAppComponent
     * throws NullPointerException. Inflating with this as root adds the layout as children, which
     * is why findViewById works right after.
     */
    private void initViews() {
        errorHandler = ErrorMessageHandler.create(getContext(), this);

        DaggerMapSheetComponent.builder()
                .setAppComponent(ReachApplication.getAppComponent())
                .setMapperModule(new MapperModule())
                .setSheetModule(new MapBottomSheetModule())
                .build()
                .inject(this);

        inflate(getContext(), R.layout.bottom_sheet_account, this);
        checkInButton = findViewById(R.id.btnCheckIn);
        callButton = findViewById(R.id.btnCall);
        emailButton = findViewById(R.id.btnEMail);
        newVisitButton = findViewById(R.id.btnNewVisit);
        slider = findViewById(R.id.slider);
        attendeesLayout = findViewById(R.id.llAttendees);
        addressLabel = findViewById(R.id.tvWhereAddressLabel);
        viewAccountButton = findViewById(R.id.btnViewAccount);
        chartsButton = findViewById(R.id.btnProductionCharts);
        titleView = findViewById(R.id.tvTitle);
        addressView = findViewById(R.id.tvAddress);
        lastVisitedView = findViewById(R.id.tvLastVisited);
        progressBar = findViewById(R.id.pbProgressBarAccount);
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // EventBus throws when one subscriber registers twice, and a view can be attached again
        // after detaching, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Presenters are attached before the requests below, since GeocodePresenterImpl drops
        // results when no view is attached.
        presenter2.attachView(this);
        geocodePresenter.attachView(this);

        if (account != null) {
            Contact billingContact = account.getBillingContact();
            // Route calculation needs the billing contact's coordinates, so it is skipped when the
            // account has none.
            if (billingContact != null) presenter.calculateRoute(new GeoCoordinate(billingContact.getAddress().getLatitude(), billingContact.getAddress().getLongitude()));
            presenter2.loadAccount(account);
            titleView.setText(account.getCustomer().getName());
            addressView.setText(getContext().getString(R.string.acc_no, account.getAccountName(), account.getAccountNumber()));

            // Uses the date already on the passed account; showAccount rewrites this line once the
            // full account is loaded.
            if (account.getLastVisitedDate() != null) {
                lastVisitedView.setVisibility(VISIBLE);
                lastVisitedView.setText(getContext().getString(R.string.last_visited_on, dateFormat.format(account.getLastVisitedDate())));
            } else {
                lastVisitedView.setVisibility(GONE);
            }

            showAttendees();
            showAddressOnMap();

            // Listeners read the account field at click time, not at wiring time, so after
            // showAccount they pass the loaded account.
            chartsButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onShowCharts(account);
                    }
                }
            });

            viewAccountButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onViewAccount(account);
                    }
                }
            });

            checkInButton.setVisibility(VISIBLE);
            callButton.setVisibility(VISIBLE);
            emailButton.setVisibility(VISIBLE);
            newVisitButton.setVisibility(VISIBLE);

            // Check-in and new visit stay disabled until showAccount decides from the loaded data
            // whether they may be used.
            checkInButton.setEnabled(false);
            newVisitButton.setEnabled(false);

            checkInButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onCheckIn(account);
                }
            });

            callButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The billing contact's phone, run through PhoneFormatter, is passed to the
                    // callback's onError method.
                    Contact billingContact = account.getBillingContact();
                    if (billingContact != null) {
                        if (callback != null) {
                            callback.onError(PhoneFormatter.format(billingContact.getPhone()));
                        }
                    } else {
                        callback.onMessage(getResources().getString(R.string.no_billing_contact_for_a_account));
                    }
                }
            });

            emailButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Contact billingContact = account.getBillingContact();
                    if (billingContact != null) {
                        if (callback != null) {
                            // Hands the callback the GraphService, the auth result from the
                            // repository settings, the billing contact and every contact on the
                            // account.
                            callback.onSendEmail(graphService, apiClient.getSettings().getAuthResult(), billingContact, account.getContacts());
                        }
                    } else {
                        callback.onMessage(getResources().getString(R.string.no_billing_contact_for_a_account));
                    }
                }
            });

            newVisitButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onNewVisit(account);
                    }
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Mirrors onAttachedToWindow: unregisters from EventBus and detaches both presenters, so
        // the geocode presenter stops delivering to this view, then lets the superclass finish.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        presenter2.detachView();
        geocodePresenter.detachView();
        super.onDetachedFromWindow();
    }

    @Override
    public int getPeekHeight() {
        // Inner content's measured height plus the action bar height: 300 px of content with a 56
        // px action bar gives 356 px. Before layout the content height is 0, leaving only the
        // action bar height.
        return findViewById(R.id.bottom_sheet_inner_content).getHeight() + ActionBarSizes.getActionBarHeight(getContext());
    }

    @Override
    public void onSheetHidden() {
        if (callback != null) {
            callback.onClosed();
        }
    }

    @Override
    public void onActionClicked() {
        if (callback != null) {
            callback.onExpanded(account);
        }
    }

    @Override
    public void onSheetCollapsed() {
        if (callback != null) {
            callback.onCollapsed(account);
        }
        slider.setVisibility(VISIBLE);
        AnalyticsTracker.sendScreen("AccountFlyoutCollapsed");
    }

    /**
     * Expansion reports onSheetHidden to the callback and hides the slider with INVISIBLE, which
     * keeps its space so the layout does not shift.
     */
    @Override
    public void onSheetExpanded() {
        if (callback != null) {
            callback.onSheetHidden(account);
        }
        slider.setVisibility(INVISIBLE);
        AnalyticsTracker.sendScreen("AccountFlyoutExtended");
    }

    @Override
    public void onExpandedNotified() {

    }

    @Override
    public void onCollapsedNotified() {

    }

    public AccountSheetCallback getCallback() {
        return callback;
    }

    public void setCallback(AccountSheetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showLoading() {
        // The last-visited line is hidden while loading and shown again by showAccount.
        progressBar.setVisibility(VISIBLE);
        progressBar.setIndeterminate(true);
        lastVisitedView.setVisibility(GONE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(GONE);
    }

    /**
     * Precondition: this.account is non-null, since its billing contact is read first. Reading it
     * before the field is replaced means the loaded account always ends up with the billing
     * contact from the account given to setAccount, even when that contact is null.
     */
    @Override
    public void showAccount(Account account) {
        // carry the billing contact over to the loaded account
        Contact billingContact = this.account.getBillingContact();
        this.account = account;
        this.account.setBillingContact(billingContact);
        lastVisitedView.setVisibility(VISIBLE);

        if (this.account.getLastVisitedDate() != null) {
            lastVisitedView.setText(getContext().getString(R.string.last_visited_on, dateFormat.format(this.account.getLastVisitedDate())));
        } else {
            lastVisitedView.setText(getContext().getString(R.string.not_visited_yet));
        }
        // Check-in is enabled only while no check-in is stored; new visit needs a contacts array,
        // even an empty one.
        checkInButton.setEnabled(sessionStore.getCheckInInfo() == null);
        newVisitButton.setEnabled(this.account.getContacts() != null);
    }

    private void showAddressOnMap() {
        // Lookups run only for an account with a billing contact; the outcome arrives in
        // showAddress or showError2.
        if (account != null && account.getBillingContact() != null) {
            Address address = account.getBillingContact().getAddress();
            geocodePresenter.geocode(new GeoCoordinate(address.getLatitude(), address.getLongitude()));
        }
    }

    @Override
    public void showError(InteractorException exception) {
        errorHandler.handle(exception);
        lastVisitedView.setVisibility(GONE);
    }

    private void showAttendees() {
        // 4 dp converted to pixels and truncated: at density 2.625 this is 10.5, so 10 px.
        final int margin = (int) (4 * getResources().getDisplayMetrics().density);
        // Cleared first so that attaching the view again does not add a second attendee.
        attendeesLayout.removeAllViews();

        // Only the billing contact is listed; without one the attendee row stays empty.
        final Contact contact = account.getBillingContact();
        if (contact != null) {
            AttendeeView avAcc = new AttendeeView(getContext());
            avAcc.setName(String.format(Locale.getDefault(), "%s %s", contact.getFirstName(), contact.getLastName()));
            avAcc.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ViewUtils.setMargins(avAcc, 0, margin, 0, 0);
            attendeesLayout.addView(avAcc);

            avAcc.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.sendEvent("Contact", "Open", "ContactProfile-View-VisitDetails");
                    if (callback != null) {
                        callback.onAttendeeClicked(account.getAccountId(), contact);
                    }
                }
            });
        }
    }

    @Override
    public void showAddress(Address address) {
        addressLabel.setText(AddressUtils.formatAddress(address));
    }

    /**
     * Failed address lookup: the error handler reports it and the label falls back to the
     * no-address text.
     */
    @Override
    public void showError2(InteractorException exception) {
        errorHandler.handle(exception);
        addressLabel.setText(R.string.no_address);
    }

    @Override
    public void notifyAboutError(String message) {
        if (callback != null) {
            callback.onMessage(message);
        }
    }

    /**
     * Receives the sheet's user actions and state changes; each account argument is the account
     * field's value when the event happens.
     */
    public interface AccountSheetCallback {
        void onClosed();
        void onAttendeeClicked(long accountId, Contact contact);
        void onExpanded(Account account);
        void onSendEmail(GraphService graphService, UserInfo authResult, Contact contact, Contact[] contacts);
        void onMessage(String message);
        void onCollapsed(Account account);
        void onError(String error);
        void onSheetHidden(Account account);
        void onShowCharts(Account account);
        void onViewAccount(Account account);
        void onCheckIn(Account account);
        void onNewVisit(Account account);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the button may be touched here; any
     * EmptyPlaceholder event re-checks whether a check-in is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyPlaceholder event) {
        checkInButton.setEnabled(sessionStore.getCheckInInfo() == null);
    }
}
