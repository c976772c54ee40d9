/*
 * Shows a customer on the map as a bottom sheet, with its name, primary contact, address, last
 * visit and buttons for check-in, call, e-mail, new visit and the full profile. On attach it hands
 * itself to two presenters: ProspectPresenter loads the full customer by id and answers through
 * showLoading, hideLoading, showCustomer or showError, while GeocodePresenter turns the primary
 * contact's coordinate into an address for showAddress or showError2. The customer and callback
 * must be set before attach, and the constructor fills the injected fields. User actions and sheet
 * events go to ProspectCallback, and both presenters are detached again when the sheet leaves the
 * window.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.prospect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.screen.mapper.sheet.ActionBarSizes;
import com.galtaro.reachsfa.screen.mapper.sheet.BottomSheetListener;
import com.galtaro.reachsfa.screen.mapper.sheet.DaggerMapSheetComponent;
import com.galtaro.reachsfa.screen.mapper.sheet.MapBottomSheetModule;
import com.galtaro.reachsfa.screen.mapper.sheet.OnMapBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.geocode.GeocodePresenter;
import com.galtaro.reachsfa.screen.mapper.sheet.geocode.GeocodeView;
import com.galtaro.reachsfa.util.PhoneFormatter;
import com.galtaro.reachsfa.util.ViewUtils;
import com.here.android.mpa.common.GeoCoordinate;
import com.microsoft.aad.adal.UserInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

public class ProspectBottomSheet extends OnMapBottomSheet
  implements ErrorListener, GeocodeView, BottomSheetListener, ProspectView {

  /**
   * onAttachedToWindow dereferences these, so they must be filled, as initViews does, before
   * attach.
   */
  @Inject public ProspectPresenter prospectPresenter;
  @Inject public GeocodePresenter mapSheetController;
  /**
   * Read in showCustomer: check-in is enabled only while it holds no check-in info.
   */
  @Inject public PreferencesStore checkInRepository;
  @Inject public GraphService graphClient;
  @Inject public ReachRepository customerApi;

  /**
   * Formats the last visit as abbreviated weekday, day of month, abbreviated month and four-digit
   * year, in the device's default locale.
   */
  private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());

  public interface ProspectCallback {
    void onSheetDismissed();

    void onContactSelected(Contact contact);

    void onProspectUpdated(Customer customer);

    /**
     * Gets the injected graph client, the auth result from the repository's settings, the primary
     * contact and every contact of the customer.
     */
    void onSendEmail(GraphService graphClient, UserInfo authContext, Contact primaryContact,
        Contact[] contacts);

    void onError(String error);

    void onFlyoutCollapsed(Customer customer);

    void onCall(String number);

    void onViewProspect(Customer customer);

    void onFlyoutExtended(Customer customer);

    void onCheckIn(Customer customer);

    void onNewVisit(Customer customer);
  }

  private ProspectCallback callback;

  private Customer customer;

  /**
   * Built with this sheet as its ErrorListener, and used by showError and showError2 to handle
   * interactor failures.
   */
  private ErrorHandler interactionHandler;

  private Button checkInButton;
  private Button callButton;
  private Button emailButton;
  private Button newVisitButton;

  private View sliderView;

  private TextView titleView;
  private TextView contactNameView;
  private TextView lastVisitedView;
  private ProgressBar progressBar;

  private TextView addressView;
  private LinearLayout attendeesLayout;

  private TextView viewProspectButton;

  public ProspectBottomSheet(Context context) {
    super(context);
    initViews();
  }

  public ProspectBottomSheet(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public ProspectBottomSheet(Context context, AttributeSet attrs, int deStyleAttr) {
    super(context, attrs, deStyleAttr);
    initViews();
  }

  /**
   * Every constructor runs this, so all views and injected fields are ready before attach: it
   * creates the error handler, injects, then inflates the layout and looks up the views.
   */
  private void initViews() {
    interactionHandler = ErrorMessageHandler.create(getContext(), this);
    // Fills the @Inject fields of this sheet
    DaggerMapSheetComponent.builder()
        .setAppComponent(ReachApplication.getAppComponent())
        .setSheetModule(new MapBottomSheetModule())
        .build()
        .inject(this);

    inflate(getContext(), R.layout.bottom_sheet_prospect, this);
    checkInButton = (Button) findViewById(R.id.btnCheckIn);
    callButton = (Button) findViewById(R.id.btnCall);
    emailButton = (Button) findViewById(R.id.btnEMail);
    newVisitButton = (Button) findViewById(R.id.btnNewVisit);
    sliderView = findViewById(R.id.slider);
    attendeesLayout = (LinearLayout) findViewById(R.id.llAttendees);
    addressView = (TextView) findViewById(R.id.tvWhereAddressLabel);
    viewProspectButton = (TextView) findViewById(R.id.btnViewProspect);
    progressBar = (ProgressBar) findViewById(R.id.pbProgressBarProspect);
    titleView = (TextView) findViewById(R.id.tvTitle);
    contactNameView = (TextView) findViewById(R.id.tvContactFullName);
    lastVisitedView = (TextView) findViewById(R.id.tvLastVisited);
  }

  public Customer getCustomer() {
    return customer;
  }

  public void setCustomer(Customer customer) {
    this.customer = customer;
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Both presenters are attached before any load or geocode starts, so their results can reach
    // this view.
    prospectPresenter.attachView(this);
    mapSheetController.attachView(this);

    // With no customer set, the sheet shows nothing and sets no button listeners.
    if (customer != null) {
      // Looked up once and captured by the listeners below, so call and e-mail keep this contact
      // even after showCustomer replaces the customer, while listeners that read the customer
      // field see the replacement.
      final Contact primaryContact =
          ContactUtils.findPrimaryContact(customer.getContacts());
      // The route to this coordinate comes from the inherited presenter, and showAddressOnMap below sends
      // the same coordinate to mapSheetController.
      if (primaryContact != null) {
        presenter.calculateRoute(new GeoCoordinate(primaryContact.getAddress().getLatitude(),
            primaryContact.getAddress().getLongitude()));
      }
      // Starts the load; the full customer arrives in showCustomer, which also decides whether the
      // two buttons disabled below become usable.
      prospectPresenter.loadProspect(customer.getId());

      titleView.setText(customer.getName());
      if (primaryContact != null) {
        contactNameView.setText(primaryContact.getDisplayName());
        contactNameView.setVisibility(View.VISIBLE);
      } else {
        contactNameView.setVisibility(View.GONE);
      }

      showAttendees();
      showAddressOnMap();

      viewProspectButton.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          if (callback != null) {
            callback.onViewProspect(customer);
          }
        }
      });

      checkInButton.setVisibility(VISIBLE);
      callButton.setVisibility(VISIBLE);
      emailButton.setVisibility(VISIBLE);
      newVisitButton.setVisibility(VISIBLE);

      checkInButton.setEnabled(false);
      newVisitButton.setEnabled(false);

      checkInButton.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View view) {
          callback.onCheckIn(customer);
        }
      });
      callButton.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View view) {
          // Without a primary contact the callback gets the no-primary-contact message through
          // onError instead of a call.
          if (primaryContact != null) {
            if (callback != null) {
              callback.onCall(PhoneFormatter.normalize(primaryContact.getPhone()));
            }
          } else {
            callback.onError(
                ProspectBottomSheet.this.getResources().getString(R.string.no_primary_contact_for_a_prospect));
          }
        }
      });
      emailButton.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View view) {
          if (primaryContact != null) {
            if (callback != null) {
              callback.onSendEmail(graphClient,
                  customerApi.getSettings().getAuthResult(),
                  primaryContact, customer.getContacts());
            }
          } else {
            callback.onError(
                ProspectBottomSheet.this.getResources().getString(R.string.no_primary_contact_for_a_prospect));
          }
        }
      });
      newVisitButton.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View view) {
          if (callback != null) {
            callback.onNewVisit(customer);
          }
        }
      });
    }
  }

  /**
   * Rebuilds the attendee list from the current customer: it is cleared first so repeated attaches
   * don't stack views, then gets one entry for the primary contact, or none.
   */
  private void showAttendees() {
    // Four density-independent pixels in screen pixels, truncated: density 2.0 gives 8, density
    // 1.5 gives 6.
    int topMargin = (int) (4.0f * getResources().getDisplayMetrics().density);

    attendeesLayout.removeAllViews();
    final Contact primaryContact =
        ContactUtils.findPrimaryContact(customer.getContacts());
    if (primaryContact != null) {
      AttendeeView attendeeView = new AttendeeView(getContext());
      // First and last name joined by one space.
      attendeeView.setName(String.format(Locale.getDefault(),
          "%s %s", primaryContact.getFirstName(), primaryContact.getLastName()));
      attendeeView.setLayoutParams(new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      ViewUtils.setMargins(attendeeView, 0, topMargin, 0, 0);
      attendeesLayout.addView(attendeeView);

      attendeeView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AnalyticsTracker.sendEvent("Contact", "Open", "ContactProfile-View-VisitDetails");
          if (callback != null) {
            callback.onContactSelected(primaryContact);
          }
        }
      });
    }
  }

  /**
   * Detaches both presenters that onAttachedToWindow attached, pairing each attach with a detach.
   */
  @Override protected void onDetachedFromWindow() {
    prospectPresenter.detachView();
    mapSheetController.detachView();
    super.onDetachedFromWindow();
  }

  /**
   * Inner content height plus action bar height; before layout the content height is 0, so the
   * result is then only the action bar height.
   */
  @Override public int getPeekHeight() {
    return findViewById(R.id.bottom_sheet_inner_content).getHeight() +
        ActionBarSizes.getActionBarHeight(getContext());
  }

  @Override public void onSheetHidden() {
    if (callback != null) {
      callback.onSheetDismissed();
    }
  }

  @Override public void onActionClicked() {
    if (callback != null) {
      callback.onProspectUpdated(customer);
    }
  }

  /**
   * Collapsed shows the slider handle and expanded hides it with INVISIBLE, which keeps its layout
   * space so the content doesn't shift.
   */
  @Override public void onSheetCollapsed() {
    if (callback != null) {
      callback.onFlyoutCollapsed(customer);
    }
    sliderView.setVisibility(VISIBLE);
    AnalyticsTracker.sendScreen("ProspectFlyoutCollapsed");
  }

  @Override public void onSheetExpanded() {
    if (callback != null) {
      callback.onFlyoutExtended(customer);
    }
    sliderView.setVisibility(INVISIBLE);
    AnalyticsTracker.sendScreen("ProspectFlyoutExtended");
  }

  @Override public void onExpandedNotified() {

  }

  @Override public void onCollapsedNotified() {

  }

  /**
   * Sends the primary contact's coordinate to the geocode presenter; the formatted address comes
   * back through showAddress, or showError2 sets the no-address text.
   */
  private void showAddressOnMap() {
    if (customer != null &&
        customer.getContacts() != null) {
      final Contact primaryContact =
          ContactUtils.findPrimaryContact(customer.getContacts());
      if (primaryContact != null) {
        final Address address = primaryContact.getAddress();
        mapSheetController.geocode(new GeoCoordinate(address.getLatitude(),
            address.getLongitude()));
      }
    }
  }

  public ProspectCallback getCallback() {
    return callback;
  }

  public void setCallback(ProspectCallback callback) {
    this.callback = callback;
  }

  /**
   * Called by ProspectPresenterImpl after hideLoading with the fetched customer, which replaces
   * the one set before attach.
   */
  @Override public void showCustomer(Customer customer) {
    this.customer = customer;
    // Both branches make the label visible; only the text differs, the formatted last visit or the
    // not-visited-yet string.
    if (this.customer.getLastVisitedDate() != null) {
      lastVisitedView.setVisibility(VISIBLE);
      lastVisitedView.setText(getContext().getString(R.string.last_visited_on,
          dateFormat.format(this.customer.getLastVisitedDate())));
    } else {
      lastVisitedView.setVisibility(VISIBLE);
      lastVisitedView.setText(getContext().getString(R.string.not_visited_yet));
    }

    // Check-in is allowed only while the preferences hold no check-in info, and new visit only
    // when the loaded customer has a contact list.
    checkInButton.setEnabled(checkInRepository.getCheckInInfo() == null);
    if (this.customer.getContacts() == null) {
      newVisitButton.setEnabled(false);
    } else {
      newVisitButton.setEnabled(true);
    }
  }

  /**
   * Swaps the progress bar for the last-visited label; showLoading does the reverse.
   */
  @Override public void hideLoading() {
    lastVisitedView.setVisibility(VISIBLE);
    progressBar.setVisibility(GONE);
  }

  /**
   * Runs after hideLoading, so the last-visited label ends up hidden after a failed load.
   */
  @Override public void showError(InteractorException exception) {
    interactionHandler.handle(exception);
    lastVisitedView.setVisibility(GONE);
  }

  @Override public void showLoading() {
    lastVisitedView.setVisibility(GONE);
    progressBar.setVisibility(VISIBLE);
    progressBar.setIndeterminate(true);
  }

  @Override public void showAddress(Address address) {
    addressView.setText(AddressUtils.formatAddress(address));
  }

  /**
   * Geocoding failure: the address label falls back to the no-address string.
   */
  @Override public void showError2(InteractorException exception) {
    interactionHandler.handle(exception);
    addressView.setText(R.string.no_address);
  }

  /**
   * ErrorListener hook: forwards the message to the callback when one is set.
   */
  @Override public void notifyAboutError(String error) {
    if (callback != null) {
      callback.onError(error);
    }
  }
}
