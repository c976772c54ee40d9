package com.galtaro.reachsfa.screen.visit_details;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.Presenter;

/**
 * Presenter contract for the visit details screen; VisitDetailsPresenterImpl is the implementation.
 */
interface VisitDetailsPresenter extends Presenter<VisitDetailsView> {
    void setCommunicationId(long communicationId);

    void reloadCommunication();

    void loadAddressForMap(double latitude, double longitude);

    void checkIn();

    Communication getCommunication();

    void cancelVisit();

    void openNavigator2();

    void submitOutcome();

    void editVisit();

    void editAttendees();

    void updateAttendees(Contact[] contacts);

    void removeOpportunity();

    void editOpportunity();

    void updateOpportunity(long opportunityId);

    void refreshCommunication(boolean setAddressAsMarker);

    void setOutcome(String outcome);

    void updateAddress(Address address);

    void sendEmail();

    void openReminder();
}
