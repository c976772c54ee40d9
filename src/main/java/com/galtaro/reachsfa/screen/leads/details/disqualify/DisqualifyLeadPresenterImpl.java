/*
 * Holds the form state for disqualifying one lead and sends it through ReachRepository. initialize
 * turns the reason names into sheet items, and setReason and setComment record the user's input.
 * disqualify builds a LeadClosure from that state and reports the asynchronous result back to the
 * attached view.
 */
package com.galtaro.reachsfa.screen.leads.details.disqualify;

import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.LeadClosure;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.screen.pipeline.bottom_sheet.BottomSheetItem;

import java.util.ArrayList;
import java.util.List;

public class DisqualifyLeadPresenterImpl
        extends BasePresenter<DisqualifyLeadView>
        implements DisqualifyLeadPresenter {
    private final ReachRepository apiManager;
    /**
     * Null until initialize runs; selectReason passes it to the view as it is, so initialize must
     * come first.
     */
    private List<BottomSheetItem> reasons = null;
    private long leadId;

    /**
     * Comment and reason stay null until set: the comment stays null if the user never types, and
     * neither is ever cleared.
     */
    private String comment;
    private String reason;

    public DisqualifyLeadPresenterImpl(ReachRepository apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void initialize(long leadId, String[] reasons) {
        this.leadId = leadId;

        this.reasons = new ArrayList<>();
        // A null array throws NullPointerException here, and duplicate names become duplicate
        // items in the same order; each item uses the name as both id and label, so "Duplicate"
        // gives id "Duplicate" and label "Duplicate".
        for (final String reasonName : reasons) {
            this.reasons.add(new BottomSheetItem() {
                @Override
                public String getId() {
                    return reasonName;
                }

                @Override
                public String getLabel() {
                    return reasonName;
                }
            });
        }
    }

    @Override
    public void selectReason() {
        if (getView() != null) {
            getView().openReasonSelector(reasons);
        }
    }

    @Override
    public void setReason(String value) {
        this.reason = value;
    }

    @Override
    public boolean hasReason() {
        return this.reason != null;
    }

    @Override
    public void disqualify() {
        // Does not check hasReason itself; the activity keeps Done disabled until a reason is set.
        if (getView() != null) {
            getView().showProgressIndicator();
        }

        LeadClosure leadClosure = new LeadClosure();
        leadClosure.setLeadId(leadId);
        leadClosure.setReason(reason);
        leadClosure.setComments(comment);

        // The request is asynchronous; the Long passed to onSuccess is ignored and the stored
        // leadId is reported instead. If no view is attached when the callback arrives, the
        // progress indicator is not hidden and the result is not delivered.
        apiManager.disqualifyLead(leadClosure, new Callback<Long>() {
            @Override
            public void onSuccess(Long value) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onLeadDisqualified(leadId);
                }
            }

            @Override
            public void onError(InteractorException exception) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onErrorDuringDisqualifying(exception);
                }
            }
        });
    }

    @Override
    public void setComment(String comment) {
        this.comment = comment;
    }
}
