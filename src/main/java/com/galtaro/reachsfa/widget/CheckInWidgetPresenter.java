/*
 * Presenter that drives the check-in widget through its steps: check-out, logging an outcome,
 * completing the visit now or later, adding an opportunity, and finishing. The stored CheckInItem
 * in PreferencesStore is the shared state. Each step reads that item, calls ReachRepository
 * asynchronously, and on success saves a new step back before switching the widget page to match.
 * The view is held through a WeakReference, and UI calls are skipped once detachView has set that
 * reference to null. Repository work, storage and container updates still happen without a view.
 * Several CheckInNavigator callbacks are no-ops here.
 */
package com.galtaro.reachsfa.widget;

import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.galtaro.reachsfa.widget.fill_in.CheckInNavigator;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Date;

public class CheckInWidgetPresenter implements CheckInNavigator {

    private final PreferencesStore visitStore;
    private final ReachRepository visitRepository;
    private final VisitWidgetContainer container;
    /**
     * Null until attachView and again after detachView; callbacks check this before touching the
     * view.
     */
    private WeakReference<WidgetView> viewRef;
    private final TimelineSource communicationStore;
    private final ConnectivityChecker connectivity;


    public CheckInWidgetPresenter(PreferencesStore visitStore, ReachRepository visitRepository,
                                  ConnectivityChecker connectivity,
                                  VisitWidgetContainer container, TimelineSource communicationStore) {
        this.visitStore = visitStore;
        this.container = container;
        this.visitRepository = visitRepository;
        this.connectivity = connectivity;
        this.communicationStore = communicationStore;
    }

    public void attachView(WidgetView view) {
        this.viewRef = new WeakReference<>(view);
    }


    public void detachView() {
        viewRef.clear();
        this.viewRef = null;
    }

    /**
     * With an outcome already stored, the visit is completed at once. Without one, the widget
     * moves to the FILL_OUTCOME page and that step is saved. The container is marked checked out
     * whenever a stored item exists, even when no view is attached.
     */
    @Override
    public void completeVisitNow() {
        CheckInItem info = visitStore.getCheckInInfo();
        if (info == null) {
            return;
        }
        if (viewRef != null) {
            if (info.getOutcome() != null && info.getOutcome().length() > 0) {
                completeVisitWithCommunication();
            } else {
                viewRef.get().switchWidgetPage(CheckInItem.Step.FILL_OUTCOME);
                info.setStep(CheckInItem.Step.FILL_OUTCOME);
                visitStore.setCheckInInfo(info);
            }
        }
        container.markCheckedOut();
    }

    /**
     * Two chained requests: fetch the visit's Communication, then complete it with the stored
     * outcome. A failure in either request ends in the same completing error on the view.
     */
    private void completeVisitWithCommunication() {
        if (viewRef != null) {
            final CheckInItem info = visitStore.getCheckInInfo();
            if (viewRef != null) {
                viewRef.get().showProgressIndicator();
            }
            visitRepository.getCommunication(info.getVisitId(), new Callback<Communication>() {
                @Override
                public void onSuccess(final Communication result) {
                    // The fetched communication is cached before the outcome is set. After the
                    // server confirms completion it is cached again with status COMPLETED.
                    communicationStore.updateCommunication(result);
                    result.setOutcome(info.getOutcome());
                    visitRepository.completeCommunication(result, new Callback<Long>() {
                        @Override
                        public void onSuccess(Long result2) {
                            result.setStatus(CommunicationStatus.COMPLETED);
                            communicationStore.updateCommunication(result);
                            AnalyticsTracker.sendEvent("Visit", "Edit", "Log-Outcome-VisitWidget-Succeeded");
                            if (viewRef != null) {
                                viewRef.get().hideProgressIndicator();
                                // MARKED_AS_COMPLETED is saved only while a view is attached; when
                                // detached, the stored step keeps its earlier value.
                                info.setStep(CheckInItem.Step.MARKED_AS_COMPLETED);
                                visitStore.setCheckInInfo(info);
                                viewRef.get().switchWidgetPage(CheckInItem.Step.MARKED_AS_COMPLETED);
                            }
                        }

                        @Override
                        public void onError(InteractorException error) {
                            AnalyticsTracker.sendEvent("Visit", "Edit", "Log-Outcome-VisitWidget-Failed");
                            if (viewRef != null) {
                                viewRef.get().hideProgressIndicator();
                                viewRef.get().showCompletingError(error);
                            }
                        }
                    });
                }

                @Override
                public void onError(InteractorException error) {
                    AnalyticsTracker.sendEvent("Visit", "Edit", "Log-Outcome-VisitWidget-Failed");
                    if (viewRef != null) {
                        viewRef.get().hideProgressIndicator();
                        viewRef.get().showCompletingError(error);
                    }
                }
            });
        }
    }

    @Override
    public void completeLater() {
        if (viewRef != null) {
            final CheckInItem info = visitStore.getCheckInInfo();
            if (viewRef != null) {
                viewRef.get().showProgressIndicator();
            }
            visitRepository.saveVisitOutcome(info.getVisitId(), info.getOutcome(), new Callback<Long>() {
                @Override
                public void onSuccess(Long result) {
                    AnalyticsTracker.sendEvent("Visit", "Edit", "Log-Outcome-VisitWidget-Succeeded");
                    if (viewRef != null) {
                        viewRef.get().hideProgressIndicator();
                        info.setStep(CheckInItem.Step.MARKED_AS_PENDING);
                        visitStore.setCheckInInfo(info);
                        viewRef.get().switchWidgetPage(CheckInItem.Step.MARKED_AS_PENDING);
                    }
                    // Runs whether or not a view is still attached when the request returns.
                    container.markCheckedOut();
                }

                @Override
                public void onError(InteractorException error) {
                    AnalyticsTracker.sendEvent("Visit", "Edit", "Log-Outcome-VisitWidget-Failed");
                    if (viewRef != null) {
                        viewRef.get().hideProgressIndicator();
                        viewRef.get().showCompletingError(error);
                    }
                }
            });
        }
    }

    @Override
    public void finishCheckIn() {
        // The visit id event is posted before the stored item is cleared, because the id can no
        // longer be read afterwards.
        container.dismiss();
        CheckInItem info = visitStore.getCheckInInfo();
        if (info != null) {
            EventBus.getDefault().post(new VisitIdEvent(info.getVisitId()));
        }
        visitStore.setCheckInInfo((CheckInItem) null);
        // Posted even when no check-in was stored.
        EventBus.getDefault().post(new EmptyPlaceholder());
        if (viewRef != null) {
            viewRef.get().onCheckInFinished();
        }
    }

    /**
     * The repository request always uses the stored visit id. For example, with a stored start
     * time of 500 and visit id 7, a call with (500, notes, 9) matches by start time and sends id
     * 7.
     */
    public void addOpportunityToVisit(final long startTime, final String notes, final long visitId) {
        final CheckInItem info = visitStore.getCheckInInfo();
        if (viewRef != null) {
            final WidgetView view = viewRef.get();
            view.showProgressIndicator();
        }
        // Proceeds only when the stored check-in matches by start time or by visit id. Otherwise
        // the progress indicator is hidden again.
        if (info != null && (info.getStartTime() == startTime || info.getVisitId() == visitId)) {
            visitRepository.addOpportunityToVisit(info.getVisitId(), startTime, new Callback<Long>() {
                @Override
                public void onSuccess(Long result) {
                    if (viewRef != null) {
                        viewRef.get().hideProgressIndicator();
                        // The new start time and notes are saved only after the server accepts
                        // them and only while a view is attached.
                        info.setStartTime(startTime);
                        info.setNotes(notes);
                        visitStore.setCheckInInfo(info);
                        viewRef.get().switchWidgetPage(CheckInItem.Step.FILL_IN_INFO);
                        container.collapseCheckIn(true, null);
                    }
                    // Posted on success even without a view, so subscribers can refresh that
                    // visit.
                    EventBus.getDefault().post(new VisitIdEvent(info.getVisitId()));
                }

                @Override
                public void onError(InteractorException error) {
                    if (viewRef != null) {
                        viewRef.get().hideProgressIndicator();
                        viewRef.get().showAddingOpportunityError(error);
                    }
                }
            });

        } else if (viewRef != null && viewRef.get() != null) {
            viewRef.get().hideProgressIndicator();
        }
    }


    @Override
    public void onAddOpportunityButtonPressed(CheckInItem info) {
        // ignored
    }

    @Override
    public void onEditOpportunityButtonPressed(CheckInItem info) {
        // ignored
    }

    @Override
    public void onOpportunityShouldBeUpdatedForVisit(CheckInItem info) {
        // ignored
    }

    @Override
    public void onExistOpportunitySelectButtonPressed(long visitId, RelatedToType relatedToType, long relatedId) {
        // ignored
    }

    @Override
    public void showProgressIndicator() {
        // ignored
    }

    @Override
    public void hideProgressIndicator() {
        // ignored
    }

    @Override
    public void checkOut() {
        final CheckInItem info = visitStore.getCheckInInfo();
        if (info == null) {
            return;
        }
        // Taken before the request, so the recorded time and the VisitDuration value, computed as
        // in the notifier, reflect when check-out was pressed.
        final long checkOutTime = new Date().getTime();
        if (!connectivity.isConnected()) {
            if (viewRef != null) {
                viewRef.get().showNoInternetError();
            }
        } else {
            if (viewRef != null) {
                viewRef.get().showProgressIndicator();
            }
            visitRepository.checkOutVisit(info, new Callback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    if (viewRef != null) {
                        viewRef.get().hideProgressIndicator();
                    }
                    AnalyticsTracker.sendEvent("Visit", "Check-out", "Visit-Check-Out-Succeeded");
                    info.setStep(CheckInItem.Step.CHECKED_OUT);
                    info.setCheckOutTime(checkOutTime);
                    AnalyticsTracker.sendEventWithValue(null, null, "VisitDuration", (checkOutTime - info.getWindowMillis()) / 1000);
                    visitStore.setCheckInInfo(info);
                    if (viewRef != null) {
                        viewRef.get().switchWidgetPage(CheckInItem.Step.CHECKED_OUT);
                    }
                    container.markCheckedOut();
                }

                @Override
                public void onError(InteractorException error) {
                    AnalyticsTracker.sendEvent("Visit", "Check-out", "Visit-Check-Out-Failed");
                    if (viewRef != null) {
                        viewRef.get().hideProgressIndicator();
                        viewRef.get().showCheckOutError(error);
                    }
                }
            });
        }
    }

    @Override
    public CheckInItem getCheckInInfo() {
        return visitStore.getCheckInInfo();
    }
}
