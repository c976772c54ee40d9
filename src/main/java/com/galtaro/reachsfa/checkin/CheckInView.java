/*
 * Receives the finished communication and address through startCheckIn, one message per failure
 * reason, and show and hide calls for the modal progress indicator around the geocode and server
 * work.
 */
package com.galtaro.reachsfa.checkin;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.mvp.MvpView;

public interface CheckInView extends MvpView {

  void startCheckIn(Communication visit, Address address);

  void checkInShowMessageAboutNoPermissions();

  void checkInShowMessageAboutHereMapsInitializing();

  void checkInShowMessageAboutHereMapsInitializationError();

  void checkInShowMessageAboutDeterminingAddressFailed();

  void showModalProgressIndicator();

  void hideModalProgressIndicator();

  void onCheckInErrorNoContact();

  void onCheckInErrorCreatingCommunication(InteractorException error);

  void onCheckInErrorGettingCommunication(InteractorException error);

  /**
   * Called with null when a communication has no account, and with the server error when the
   * check-in request fails.
   */
  void onCheckInErrorFailedCheckIn(InteractorException error);

  void onNoInternetConnection();

  void onNoLocationEnabled();

  void onPositionIsIncorrect();
}
