/*
 * Shows one contact and lets the user call, email, open the address on a map or change the stored
 * location. onCreate injects the presenter, binds views and reads intent extras to start a load,
 * either from a passed Contact or by ids. The presenter is attached in onStart and detached in
 * onStop, and its callbacks fill the views or report errors. An address change goes out through an
 * activity started with request code 1001, and its result is handed back to the presenter in
 * onActivityResult.
 */
package com.galtaro.reachsfa.screen.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.galtaro.attendeeview.InitialsFormatter;
import com.galtaro.mapimageview.MapImageView;
import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.RelationshipToAccount;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.intents.ShareHelper;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.util.HereMapImageHelper;
import com.galtaro.reachsfa.util.PhoneFormatter;
import com.microsoft.aad.adal.UserInfo;
import com.squareup.picasso.Callback;

import javax.inject.Inject;

public class ContactDetailsActivity extends BaseActivity
    implements ErrorListener, ContactView {
  /**
   * If an ARG_CONTACT parcelable is present it wins, and the id and flag extras are then ignored.
   */
  public static final String ARG_CONTACT = "arg_contact";
  public static final String ARG_CONTACT_ID = "arg_contact_id";
  public static final String ARG_IS_ACCOUNT_CONTACT = "arg_is_account_contact";
  public static final String ARG_ACCOUNT_ID = "arg_account_id";
  private ErrorHandler contactErrorHandler;

  private View positionSection;
  private View secondaryPhoneSection;
  private View mobilePhoneSection;
  private View contactTypesSection;
  private View emailSection;

  private TextView fullNameView;
  private TextView initialsView;
  private TextView mapInitialsView;
  private TextView mainTypesView;
  private TextView phone1View;
  private TextView phone2View;
  private TextView mobilePhoneView;
  private TextView emailView;
  private TextView positionView;
  private TextView typesView;
  private TextView addressView;
  private MapImageView mapView;
  private TextView updateLocationButton;

  @Inject
  public HereMapImageHelper mHereMapImageHelper;
  @Inject
  public ContactDetailsPresenter mPresenter;
  /**
   * Set only when a whole Contact arrived in the extras; onResume then hides the update-location
   * button and the contact types section.
   */
  private boolean mOpenedWithContact = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact_details);
    showUpButton(true);
    contactErrorHandler = ErrorMessageHandler.create(this, this);
    // Injection has to run before readArguments, which calls mPresenter. Because a new component
    // is built on each onCreate, a recreated activity also gets a new presenter.
    DaggerContactComponent.builder()
        .setAppComponent(ReachApplication.getAppComponent())
        .setModule(new ContactModule())
        .build()
        .inject(this);
    // Views are bound before the load starts, so any callback that writes to them finds them
    // already set.
    bindViews();
    // Read on recreation too, since the new presenter holds no contact yet.
    readArguments();
  }

  private void bindViews() {
    positionSection = findViewById(R.id.sectionPosition);
    secondaryPhoneSection = findViewById(R.id.sectionSecondaryPhone);
    mobilePhoneSection = findViewById(R.id.sectionMobilePhone);
    contactTypesSection = findViewById(R.id.sectionContactTypes);
    emailSection = findViewById(R.id.sectionEmail);
    fullNameView = findViewById(R.id.tvContactFullName);
    initialsView = findViewById(R.id.tvContactInitials);
    mapInitialsView = findViewById(R.id.tvContactMapInitials);
    mainTypesView = findViewById(R.id.tvContactMainTypes);
    phone1View = findViewById(R.id.tvContactPhone1);
    phone2View = findViewById(R.id.tvContactPhone2);
    mobilePhoneView = findViewById(R.id.tvContactPhoneMobile);
    typesView = findViewById(R.id.tvContactTypes);
    emailView = findViewById(R.id.tvContactEmail);
    positionView = findViewById(R.id.tvContactPosition);
    addressView = findViewById(R.id.tvContactAddress);
    mapView = findViewById(R.id.mivMap);
    updateLocationButton = findViewById(R.id.btnUpdateContactLocation);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Paired with detachView in onStop.
    mPresenter.attachView(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    mPresenter.resume();
    // The hiding is repeated on every resume, after the presenter's resume call.
    if (mOpenedWithContact){
      updateLocationButton.setVisibility(View.GONE);
      contactTypesSection.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    mPresenter.detachView();
  }

  @Override
  public void showProgressIndicator() {
    showProgressDialog(R.string.please_wait_a_moment);
  }

  @Override
  public void hideProgressIndicator() {
    hideProgressDialog();
  }

  /**
   * Sections whose value is null or empty are set to GONE. Nothing here sets them back to VISIBLE,
   * so a section hidden by one load stays hidden on later loads.
   */
  @Override
  public void onContactLoaded(final Contact contact) {
    setTitle(contact.getDisplayName());
    fullNameView.setText(contact.getDisplayName());
    initialsView.setText(InitialsFormatter.initialsOf(contact.getDisplayName()));
    mapInitialsView.setText(InitialsFormatter.initialsOf(contact.getDisplayName()));
    RelationshipToAccount relationshipToAccount = contact.getRelationshipToAccount();
    // With no relationship, the main types line is hidden instead of showing an empty role list.
    if (relationshipToAccount != null){
      mainTypesView.setText(ContactUtils.joinRoles(relationshipToAccount.isDecisionMaker(),
          relationshipToAccount.isBilling(), relationshipToAccount.isDayToDay(), ", "));
    } else {
      mainTypesView.setVisibility(View.GONE);
    }
    // The primary phone is always filled, even when empty. The second and mobile numbers hide both
    // their text and their whole section when null or "".
    phone1View.setText(PhoneFormatter.format(contact.getPhone()));
    if (contact.getPhone2() != null && contact.getPhone2().length() > 0) {
      phone2View.setText(PhoneFormatter.format(contact.getPhone2()));
    } else {
      phone2View.setVisibility(View.GONE);
      secondaryPhoneSection.setVisibility(View.GONE);
    }
    if (contact.getMobile() != null && contact.getMobile().length() > 0) {
      mobilePhoneView.setText(PhoneFormatter.format(contact.getMobile()));
    } else {
      mobilePhoneView.setVisibility(View.GONE);
      mobilePhoneSection.setVisibility(View.GONE);
    }
    // One listener serves all three numbers. It dials whatever text the tapped view shows, which
    // is the formatted number.
    View.OnClickListener phoneClickListener =
        new View.OnClickListener() {
          @Override
          public void onClick(final View v) {
            AnalyticsTracker.sendEvent(
                "External",
                "Call",
                "Call-Contact-ContactProfile");
            final TextView tv = (TextView) v;
            startActivity(IntentFactory.createDialIntent(tv.getText().toString()));
          }
        };
    phone1View.setOnClickListener(phoneClickListener);
    phone2View.setOnClickListener(phoneClickListener);
    mobilePhoneView.setOnClickListener(phoneClickListener);
    // TextUtils.isEmpty treats null and "" alike, so either one hides the email section.
    if (!TextUtils.isEmpty(contact.getEmailAddress())) {
      emailView.setText(contact.getEmailAddress());
      emailView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
              AnalyticsTracker.sendEvent(
                  "External",
                  "Email",
                  "Email-Contact-ContactProfile");
              mPresenter.sendEmail();
            }
          });
    } else {
      emailSection.setVisibility(View.GONE);
    }
    if (contact.getPosition() != null && contact.getPosition().length() > 0) {
      positionView.setText(contact.getPosition());
    } else {
      positionSection.setVisibility(View.GONE);
    }
    typesView.setText(ContactUtils.describeRoles(contact, "\n"));
    addressView.setText(AddressUtils.formatAddress(contact.getAddress()));
    // post runs after layout, so mapView.getWidth() is already measured. The pixel width is
    // divided by density to get dp: for example, 1080 px at density 3.0 gives 360.
    mapView.post(
        new Runnable() {
          @Override
          public void run() {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            String urlString =
                mHereMapImageHelper.buildMapUrl(
                    (int) (mapView.getWidth() / displayMetrics.density),
                    contact.getAddress().getLatitude(),
                    contact.getAddress().getLongitude());
            mapView.loadMap(urlString, new Callback() {
              @Override
              public void onSuccess() {
                // The image can finish loading after the screen has started closing; this check
                // keeps the initials overlay from being shown on a finishing or destroyed
                // activity.
                if (!isFinishing() && !isDestroyed()) {
                  mapInitialsView.setVisibility(View.VISIBLE);
                }
              }

              @Override
              public void onError() {

              }
            });
          }
        });
    mapView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            AnalyticsTracker.sendEvent(
                "Contact",
                "Open",
                "Contact-ViewAddressOnMap"
            );
            startActivity(IntentFactory.createContactLocationIntent(ContactDetailsActivity.this, contact));
          }
        });
    updateLocationButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The edited address returns in onActivityResult under the same request code, 1001.
            startActivityForResult(IntentFactory.createAddressUpdateIntent(
                ContactDetailsActivity.this, contact.getAddress(), true), 1001);
          }
        });
  }

  @Override
  public void onContactLoadingFailed(InteractorException exception) {
    contactErrorHandler.handle(exception);
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a RESULT_OK for request 1001 is consumed, and its address is read from the
    // "result_address" extra. Every other result goes to the superclass.
    if (requestCode == 1001 && resultCode == RESULT_OK) {
      Address address = data.getParcelableExtra("result_address");
      mPresenter.updateAddress(address);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * With no extras, nothing is loaded. A missing id or flag extra reads as 0 or false.
   */
  private void readArguments() {
    final Bundle args = getIntent().getExtras();
    if (args != null) {
      final Contact contact = args.getParcelable(ARG_CONTACT);
      if (contact != null) {
        mPresenter.loadContact(contact);
        mOpenedWithContact = true;
      } else {
        final long accountId = args.getLong(ARG_ACCOUNT_ID);
        final long contactId = args.getLong(ARG_CONTACT_ID);
        final boolean isAccountContact = args.getBoolean(ARG_IS_ACCOUNT_CONTACT);
        mPresenter.loadContactById(accountId, contactId, isAccountContact);
      }
    }
  }

  @Override
  public void onNoInternetConnection() {
    showMessage(R.string.no_internet_error_message);
  }

  @Override
  public void onAddressUpdated() {
    showMessage(R.string.contact_location_was_updated);
    // RESULT_OK tells the caller that the location changed; the screen itself stays open.
    setResult(RESULT_OK);
  }

  @Override
  public void onAddressUpdatingError(InteractorException exception) {
    contactErrorHandler.handleWithPrefix(getString(R.string.error_updating_contact_location), exception);
  }

  @Override
  public void notifyAboutError(String error) {
    showMessage(error);
  }

  @Override
  public void onSendEmail(GraphService service, UserInfo mPublicClientApplication, Contact contact) {
    // The contact is passed as a one-element array with an empty second array, and the user id
    // comes from the given UserInfo. The progress callbacks reuse this screen's progress dialog.
    ShareHelper.uploadAndShare(
            this,
            service,
            mPublicClientApplication.getUserId(),
            new Contact[]{contact},
            new Contact[0],
            new ShareHelper.ProgressCallback() {
              @Override
              public void showProgress() {
                showProgressIndicator();
              }

              @Override
              public void hideProgress() {
                hideProgressIndicator();
              }
            });
  }
}
