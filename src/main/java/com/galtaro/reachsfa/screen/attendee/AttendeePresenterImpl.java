/*
 * Holds the attendee list, the selected ids and the single-select flag for the attendee screen
 * across view attach and detach. load only records its arguments. attachView then either shows the
 * known list or fetches contacts from CustomerDataSource, and if the source is not ready it waits
 * for an ErrorEvent on the EventBus. Fetched contacts go to the view with the selection set
 * through onDataSourceLoaded, and filter later sends name-matched subsets through
 * onDataSourceChanged. Callbacks check getView() for null, since results can arrive after
 * detachView.
 */
package com.galtaro.reachsfa.screen.attendee;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.customer.ErrorEvent;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendeePresenterImpl extends BasePresenter<AttendeeView>
        implements AttendeePresenter {

    /**
     * Null until load supplies a list or a fetch succeeds; attachView uses this to decide whether
     * to fetch.
     */
    private List<Contact> attendees;
    private long accountOrCustomerId;
    /**
     * Handed by reference to the view, whose adapter edits it, so this field always holds the
     * user's current selection.
     */
    private Set<Long> selectedIds;
    private RelatedToType relatedToType = null;
    private boolean singleSelect;

    private final CustomerDataSource dataSource;

    AttendeePresenterImpl(CustomerDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void filter(String filter) {
        // A case-insensitive substring match on the display name: the filter "ann" keeps "Joanna"
        // because "joanna" contains "ann". The text as typed, not the lowercased copy, is passed
        // on for the no-results message.
        final String filterString = filter.toLowerCase();
        final List<Contact> filteredAttendees = new ArrayList<>();
        for (Contact attendee : attendees) {
            String nameAttendee = attendee
                    .getDisplayName().toLowerCase();
            if (nameAttendee.contains(filterString)) {
                filteredAttendees.add(attendee);
            }
        }
        if (getView() != null) {
            getView().onDataSourceChanged(
                    filteredAttendees, filter);
        }
    }

    @Override
    public void load(RelatedToType type, long relatedToId, List<Contact> existingAttendees,
                     long[] ids) {
        attendees = existingAttendees;
        // A new LinkedHashSet keeps the ids in the given order and drops duplicates, so {5, 3, 5}
        // becomes [5, 3].
        selectedIds = new LinkedHashSet<>();
        for (long id : ids) {
            selectedIds.add(id);
        }
        // A null type means the list was supplied by the caller, and loadAttendees then does
        // nothing.
        this.relatedToType = type;
        this.accountOrCustomerId = relatedToId;
    }

    @Override
    public void setSingleSelect(boolean enabled) {
        singleSelect = enabled;
    }

    @Override
    public boolean isSingleSelect() {
        return singleSelect;
    }

    @Override
    public void attachView(AttendeeView view) {
        super.attachView(view);
        // EventBus rejects registering the same subscriber twice, so this check keeps repeated
        // attaches from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (attendees == null) {
            if (dataSource.isReady()) {
                loadAttendees();
            } else {
                // Loading resumes once the data source posts its event.
                getView().showProgressIndicator();
            }
        } else {
            getView().onDataSourceLoaded(attendees, selectedIds);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ErrorEvent event) {
        // A non-null error ends the wait and reports the failure to the view; otherwise loading is
        // attempted.
        if (event.getError() != null) {
            if (getView() != null) {
                getView().hideProgressIndicator();
                getView().onAttendeesLoadingError(event.getError());
            }
        } else {
            loadAttendees();
        }
    }

    private void loadAttendees() {
        if (relatedToType != null) {
            if (getView() != null) {
                getView().showProgressIndicator();
            }
            // ACCOUNT fetches through getContact, and any other type, PROSPECT from the screen,
            // fetches through getCustomer. Both callbacks handle their results the same way.
            if (this.relatedToType == RelatedToType.ACCOUNT) {
                dataSource.getContact(this.accountOrCustomerId,
                        new CustomerDataSource.LoadCallback<Account>() {
                            @Override
                            public void onLoaded(Account model, Contact[] contacts) {
                                // A null array leaves attendees null and only hides the progress
                                // indicator, so the next attach fetches again.
                                if (contacts != null) {
                                    // Arrays.asList returns a fixed-size list backed by the array,
                                    // and the adapter copies it before editing.
                                    attendees = Arrays.asList(contacts);
                                    if (getView() != null) {
                                        getView().onDataSourceLoaded(attendees, selectedIds);
                                    }
                                }
                                if (getView() != null) {
                                    getView().hideProgressIndicator();
                                }
                            }

                            @Override
                            public void onError(InteractorException t) {
                                if (getView() != null) {
                                    getView().hideProgressIndicator();
                                    getView().onAttendeesLoadingError(t);
                                }
                            }
                        });

            } else {
                dataSource.getCustomer(this.accountOrCustomerId,
                        new CustomerDataSource.LoadCallback<Customer>() {
                            @Override
                            public void onLoaded(Customer model, Contact[] relatedTo) {
                                if (relatedTo != null) {
                                    attendees = Arrays.asList(relatedTo);
                                    if (getView() != null) {
                                        getView().onDataSourceLoaded(attendees, selectedIds);
                                    }
                                }
                                if (getView() != null) {
                                    getView().hideProgressIndicator();
                                }
                            }

                            @Override
                            public void onError(InteractorException t) {
                                if (getView() != null) {
                                    getView().hideProgressIndicator();
                                    getView().onAttendeesLoadingError(t);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void detachView() {
        // Unregistering before super.detachView stops events from arriving for a view that is
        // going away.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.detachView();
    }
}
