/*
 * Holds the MarkedPlace being edited together with a separate description string, and persists the
 * place through PlaceReminderStore. The setters change the place directly, while the description
 * reaches the address only when save runs. Every callback to the view is guarded by a null check
 * except the one in attachView.
 */
package com.galtaro.reachsfa.screen.mapper.marked.new_mark;

import android.text.TextUtils;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.storage.PlaceReminderStore;

public class NewMarkedPlacePresenterImpl extends BasePresenter<NewMarkedPlaceView> implements NewMarkedPlacePresenter {
    private final PlaceReminderStore dataSource;
    /**
     * The place starts as a new MarkedPlace, so creating a mark works without setMarkedPlace.
     * setMarkedPlace replaces this object entirely.
     */
    private MarkedPlace markedPlace = new MarkedPlace();
    private String description;

    public NewMarkedPlacePresenterImpl(final PlaceReminderStore dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void attachView(final NewMarkedPlaceView mvpView) {
        super.attachView(mvpView);
        getView().onMarkedPlaceLoaded(markedPlace);
    }

    @Override
    public void save() {
        if (markedPlace.getAddress() != null) {
            // The description is copied before canSave is checked, so it lands on the address even
            // when the save is refused.
            markedPlace.getAddress().setDescription(description);
        }

        if (canSave()) {
            // An id above zero means the place is already stored and is replaced. Otherwise it is
            // inserted.
            if (markedPlace.getId() > 0) {
                dataSource.replacePlace(markedPlace);
            } else {
                dataSource.insertPlace(markedPlace);
            }

            if (getView() != null) {
                getView().onMarkedPlaceSaved(markedPlace);
            }
        }

    }

    @Override
    public void setMarkedPlace(final MarkedPlace markedPlace) {
        this.markedPlace = markedPlace;
    }

    @Override
    public void setAddress(final Address address) {
        markedPlace.setAddress(address);
        // Since Android 9 a picked address arrives after onStart has attached the view, so it
        // shows here.
        if (getView() != null) {
            getView().onMarkedPlaceLoaded(markedPlace);
        }
    }

    @Override
    public void setMarkName(final String markName) {
        // Input is trimmed, and null becomes "". Either way a blank name makes canSave false.
        markedPlace.setTitle(markName != null ? markName.trim() : "");
    }

    @Override
    public void selectAddressOnMap() {
        if (getView() != null) {
            getView().onAddressShouldBeSelectedOnMap(markedPlace.getAddress());
        }
    }

    @Override
    public void setDescription(final String description) {
        this.description = description != null ? description.trim() : "";
    }

    @Override
    public boolean canSave() {
        // For example, title "Office" with an address set returns true, while title "" or a
        // missing address returns false.
        return markedPlace.getAddress() != null && !TextUtils.isEmpty(markedPlace.getTitle());
    }
}
