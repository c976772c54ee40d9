/*
 * Shows a marked place on the map as a bottom sheet: its title, its formatted address and share,
 * edit and delete buttons, and it requests a route to the place when the sheet is attached. The
 * place and the callback are set from outside, and onAttachedToWindow reads the place once. Button
 * clicks and the hidden, action-clicked and collapsed sheet events are each forwarded to the
 * callback with the current place, and nothing is sent while no callback is set. Expanding the
 * sheet only records an analytics screen.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.marked;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.screen.mapper.sheet.BottomSheetListener;
import com.galtaro.reachsfa.screen.mapper.sheet.OnMapBottomSheet;
import com.here.android.mpa.common.GeoCoordinate;

public class MarkedPlaceBottomSheet extends OnMapBottomSheet
    implements View.OnClickListener, BottomSheetListener {

  /**
   * Receives every user action from the sheet; each method gets the place held at the time of the
   * event, which is null if setMarkedPlace was never called.
   */
  public interface MarkedPlaceCallback {
    void onSheetDismissed();

    void onMarkedPlaceSelected(MarkedPlace markedPlace);

    void onShareMarkedPlace(MarkedPlace markedPlace);

    void onEditMarkedPlace(MarkedPlace markedPlace);

    void onDeleteMarkedPlace(MarkedPlace markedPlace);

    void onNavigateToMarkedPlace(MarkedPlace markedPlace);
  }

  private MarkedPlaceCallback callback;
  private MarkedPlace markedPlace;

  private TextView titleView;
  private TextView addressView;

  private View shareButton;
  private View editButton;
  private View deleteButton;

  public MarkedPlaceBottomSheet(Context context) {
    super(context);
    initViews();
  }

  public MarkedPlaceBottomSheet(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public MarkedPlaceBottomSheet(Context context, AttributeSet attrs, int deStyleAttr) {
    super(context, attrs, deStyleAttr);
    initViews();
  }

  /**
   * Every constructor runs this, so the view fields are set before any other method uses them; it
   * inflates the layout into this view and routes all three buttons to onClick.
   */
  private void initViews() {
    inflate(getContext(), R.layout.bottom_sheet_marked_place, this);
    titleView = (TextView) findViewById(R.id.tvTitle);
    addressView = (TextView) findViewById(R.id.tvAddress);
    shareButton = findViewById(R.id.btnShare);
    editButton = findViewById(R.id.btnEditMark);
    deleteButton = findViewById(R.id.btnDeleteMark);

    shareButton.setOnClickListener(this);
    editButton.setOnClickListener(this);
    deleteButton.setOnClickListener(this);
  }

  public MarkedPlace getMarkedPlace() {
    return markedPlace;
  }

  public void setMarkedPlace(MarkedPlace markedPlace) {
    this.markedPlace = markedPlace;
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Both the route request and the labels are skipped when no marked place was set before
    // attach, so setMarkedPlace must be called before the sheet is added to a window; setting it
    // later changes nothing shown.
    if (markedPlace != null) {
      // Uses the inherited presenter, so that field must be set before attach; the route target is
      // the place's stored latitude and longitude.
      presenter.calculateRoute(new GeoCoordinate(markedPlace.getAddress().getLatitude(),
          markedPlace.getAddress().getLongitude()));
    }

    if (markedPlace != null) {
      titleView.setText(markedPlace.getTitle());
      addressView.setText(AddressUtils.formatAddress(markedPlace.getAddress()));
    }
  }

  /**
   * Returns zero, so this sheet asks for no peek height.
   */
  @Override public int getPeekHeight() {
    return 0;
  }

  @Override public void onClick(View v) {
    // Dispatches on the clicked view's id; ids other than the three buttons are ignored.
    switch (v.getId()) {
      case R.id.btnShare:
        if (callback != null) {
          callback.onShareMarkedPlace(markedPlace);
        }
        break;

      case R.id.btnEditMark:
        if (callback != null) {
          callback.onEditMarkedPlace(markedPlace);
        }
        break;

      case R.id.btnDeleteMark:
        if (callback != null) {
          callback.onDeleteMarkedPlace(markedPlace);
        }
        break;
    }
  }

  @Override public void onSheetHidden() {
    if (callback != null) {
      callback.onSheetDismissed();
    }
  }

  @Override public void onActionClicked() {
    if (callback != null) {
      callback.onMarkedPlaceSelected(markedPlace);
    }
  }

  /**
   * Collapsing the sheet is the event that asks the callback to navigate to the place.
   */
  @Override public void onSheetCollapsed() {
    if (callback != null) {
      callback.onNavigateToMarkedPlace(markedPlace);
    }
  }

  @Override public void onSheetExpanded() {
    AnalyticsTracker.sendScreen("MarkedPlaceFlyout");
  }

  @Override public void onExpandedNotified() {

  }

  @Override public void onCollapsedNotified() {

  }

  public MarkedPlaceCallback getCallback() {
    return callback;
  }

  public void setCallback(MarkedPlaceCallback callback) {
    this.callback = callback;
  }
}
