/*
 * Callbacks the presenter makes on the attendee screen: showing and hiding progress, load errors,
 * the full loaded list with its selection set, and filtered results with the filter text.
 */
package com.galtaro.reachsfa.screen.attendee;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.MvpView;

import java.util.List;
import java.util.Set;

interface AttendeeView extends MvpView {

    void onAttendeesLoadingError(InteractorException e);

    void hideProgressIndicator();

    void showProgressIndicator();

    void onDataSourceChanged(List<Contact> data, String filter);

    void onDataSourceLoaded(List<Contact> data, Set<Long> selectedIds);
}
