/*
 * Declares the callbacks the visit-details presenter uses to drive its screen: loaded data,
 * progress, navigation targets, the success or failure of each edit, and the messages for check-in
 * and map-address problems.
 */
package com.galtaro.reachsfa.screen.visit_details;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.microsoft.aad.adal.UserInfo;

interface VisitDetailsView extends MvpView {
    /**
     * setAddressAsMarker is passed unchanged from the presenter's load request.
     */
    void onCommunicationLoaded(Communication communication, boolean setAddressAsMarker);

    void onAddressForMapLoaded(String address);

    void onAddressForMapLoadedWithError(AddressLoadError error);

    /**
     * Called after a check-in succeeds and the visit has been fetched again. The address holds the
     * geocoded result together with the fix coordinates.
     */
    void startCheckIn(Communication communication, double latitude, double longitude, Address address);

    void onCheckedInSuccess();

    void onCheckedInFailure(InteractorException exception);

    void onErrorLoadingCommunication(InteractorException exception);

    void openNavigator(double lat, double lon);

    void onNoInternetConnection();

    void showProgressIndicator();

    void hideProgressIndicator();

    void onNoLocationManager();

    /**
     * defaultValue is the visit's current outcome, which may be null or empty.
     */
    void showMessageAboutEmptyOutcome(long visitId, String defaultValue);

    void navigateToEditVisit(Communication communication, long[] contactIds);

    /**
     * relatedToId is the account id for ACCOUNT, or the customer id for PROSPECT.
     */
    void navigateToEditAttendees(long[] contactIds, RelatedToType relatedToType, long relatedToId);

    void navigateToEditAddressOnMap(com.galtaro.reachsfa.model.Address address);

    void onVisitCompletedSuccessfully();

    void onVisitCompletionFailure(InteractorException exception);

    void onVisitAttendeesUpdatedSuccessfully();

    void onVisitAttendeesUpdatingFailure(InteractorException exception);

    void onVisitAddressUpdatedSuccessfully();

    void onVisitAddressUpdatingFailure(InteractorException exception);

    void onOutcomeChanged(Communication communication);

    void onVisitCancelledSuccessfully();

    void onVisitCancellationFailure(InteractorException exception);

    void onOpportunityShouldBeEdited(boolean hasMoreItems, long opportunityId, long visitId);

    void onOpportunityLoadingFailed(InteractorException exception);

    void onOpportunityUpdatingFailed(InteractorException exception);

    void onPositionIsIncorrect();

    void onAddReminderScreenShouldBeOpened(long id, String subject);

    void checkInShowMessageAboutNoPermissions();

    void checkInShowMessageAboutHereMapsInitializing();

    void checkInShowMessageAboutHereMapsInitializationError();

    void checkInShowMessageAboutDeterminingAddressFailed();

    void sendEmailTo(GraphService azureGraphService, UserInfo userInfo, Contact contact, Contact[] recipients);

    /**
     * Reasons a map address could not be shown. The last three follow the location provider's init
     * status, and GENERAL_ERROR covers reverse-geocoding failures.
     */
    enum AddressLoadError {
        GENERAL_ERROR,
        GETTING_ADDRESS,
        NO_PERMISSIONS,
        HERE_MAPS_NOT_INITIALIZED
    }
}
