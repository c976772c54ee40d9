/*
 * Declares the callbacks the main screen's presenter drives: progress indicators, error and
 * outcome reports for calling, emailing, cancelling and checking in, counter updates, and control
 * of the bottom sheet, dim overlay, search and title.
 */
package com.galtaro.reachsfa.screen.main;

import android.view.View;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.screen.mapper.sheet.OnMapBottomSheet;
import com.microsoft.aad.adal.UserInfo;

public interface MainView extends MvpView {

  void onNoLocationManagerError();

  /**
   * MainPresenterImpl calls this when the location provider reports that location is disabled.
   */
  void onNoLocationManager();

  void enableSearch(boolean status, String search);

  void checkInToVisit(Communication communication);

  void cancelVisit(Communication communication);

  void email(Communication communication);

  void call(Communication communication);

  /**
   * The user is typed as ADAL's UserInfo; it is passed on exactly as the presenter gets it from
   * the repository settings.
   */
  void onShouldEmail(GraphService graphClient, UserInfo user, Communication communication);

  void checkInShowMessageAboutHereMapsInitializing();

  void checkInShowMessageAboutNoPermissions();

  void checkInShowMessageAboutHereMapsInitializationError();

  boolean isCheckInInProgress();

  void setTitle(String title);

  /**
   * The non-modal pair is used by the check-in flow; the modal pair is used while a communication
   * is being fetched or cancelled.
   */
  void hideProgressIndicator();

  void showProgressIndicator();

  void showModalProgressIndicator();

  void hideModalProgressIndicator();

  void showNoInternetError();

  /**
   * This receives the value of each ValueEvent on the main thread.
   */
  void onNotificationsCountFetched(long count);

  /**
   * MainPresenterImpl uses this for geocoder errors, for a missing address and for a missing last
   * location.
   */
  void checkInShowMessageAboutDeterminingAddressFailed();

  /**
   * The address here is the app's model, not the SDK's; the coordinates come from the last known
   * location.
   */
  void startCheckIn(Communication communication, double latitude, double longitude, Address address);

  /**
   * This is called when the last known coordinate fails its validity check.
   */
  void onPositionIsIncorrect();

  void showBottomSheet(OnMapBottomSheet sheet);

  void hideBottomSheet();

  void cleanDimViewGroup();

  void cleanDimContentViewGroup();

  void addChildToDimViewGroup(View view);

  void addChildToDimContentViewGroup(View view);

  void setOnClickListenerForDim(View.OnClickListener l);

  void onErrorLoadingCommunication();

  void enableDimAlpha100(boolean status);

  void enableDimAlpha40(boolean status);

  void showError(String message);

  void showFAB(boolean show);

  void onCheckedInFailure(InteractorException error);

  void onEmailingError(InteractorException error);

  void onCallingError(InteractorException error);

  /**
   * In MainPresenterImpl the communication passed here has non-null contacts or was just fetched
   * from the repository.
   */
  void onShouldCall(Communication communication);

  void onCancellingError(InteractorException error);

  void fragmentOpened(BaseFragment fragment);

  /**
   * This receives the count of each PendingCountEvent on the main thread.
   */
  void onPendingVisitsCountFetched(long count);

  void onBottomSheetExpanded(String details);

  void onBottomSheetHidden();

  boolean isSearchModeEnabled();
}
