/*
 * Binds a list of DetailedAccountCase items to RecyclerView rows showing the subject, the status
 * colored by whether the case is closed, the description, the team, the assignee and one button
 * per related case. Descriptions longer than three lines are clipped, with a toggle that expands
 * and collapses them. Each position's expanded state lives in expandedStates, so it survives
 * recycled view holders. Related-case taps go to the listener set through setRelatedCaseListener,
 * if one is set. The list must not grow after construction, because expandedStates is sized once
 * from it.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.BaseAccountCase;
import com.galtaro.reachsfa.model.DetailedAccountCase;

import java.util.List;

public class GCSCasesAdapter extends RecyclerView.Adapter<GCSCasesAdapter.CaseViewHolder> {

    /**
     * Kept as the same reference the caller passed in; a position indexes both this list and
     * expandedStates.
     */
    private final List<DetailedAccountCase> cases;
    /**
     * Built from the constructor's context and used to inflate related-case buttons; the rows
     * themselves are inflated from the parent's context.
     */
    private final LayoutInflater inflater;

    /**
     * Resolved once in the constructor; closed cases use completedColor, and every other status
     * uses pendingColor.
     */
    private final int pendingColor;
    private final int completedColor;

    /**
     * One flag per position, true while that row's description is expanded; all flags start false,
     * meaning collapsed.
     */
    private final boolean[] expandedStates;

    /**
     * May stay null, in which case related-case taps do nothing.
     */
    private OnRelatedCaseClickListener relatedCaseListener;

    GCSCasesAdapter(final Context context, final List<DetailedAccountCase> cases) {
        this.cases = cases;
        this.expandedStates = new boolean[cases.size()];
        this.inflater = LayoutInflater.from(context);

        pendingColor = ContextCompat.getColor(context,
                R.color.communication_pending);
        completedColor = ContextCompat.getColor(context,
                R.color.communication_completed);
    }

    @Override
    public CaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gcs_case, parent, false));
    }

    @Override
    public void onBindViewHolder(final CaseViewHolder holder, int position) {
        final DetailedAccountCase dac = cases.get(position);

        // A null or empty subject falls back to the no_case_subject string.
        if (dac.getSubject() != null && dac.getSubject().length() > 0) {
            holder.titleText.setText(dac.getSubject());
        } else {
            holder.titleText.setText(R.string.no_case_subject);
        }

        holder.statusText.setText(dac.getStatus());
        // The comparison ignores case, so "Closed" and "CLOSED" get completedColor, while any
        // other status, such as "Open", gets pendingColor.
        holder.statusText.setTextColor("closed".equals(dac.getStatus().toLowerCase()) ?
                completedColor : pendingColor);

        holder.descriptionText.setText(dac.getDescription());
        holder.teamText.setText(dac.getTeam());
        holder.assigneeText.setText(dac.getAssignee());

        // Holders are recycled, so the buttons left from the previously bound case are removed
        // first; otherwise they would pile up on each bind.
        holder.relatedCasesContainer.removeAllViews();
        if (dac.getRelatedCases() != null && dac.getRelatedCases().length > 0) {
            // Exactly one related case gets the singular label, and two or more get the plural
            // label.
            if (dac.getRelatedCases().length == 1) {
                holder.relatedCasesLabel.setText(R.string.related_case_label);
            } else {
                holder.relatedCasesLabel.setText(R.string.related_cases_label);
            }

            holder.relatedCasesLabel.setVisibility(View.VISIBLE);
            holder.relatedCasesContainer.setVisibility(View.VISIBLE);

            // Each button shows its case number and reports that case's id when tapped. The
            // listener field is read at tap time, so a listener set after binding still applies.
            for (final BaseAccountCase relatedCase : dac.getRelatedCases()) {
                final TextView relatedCaseButton = (TextView) inflater.inflate(R.layout.item_gcs_case_button,
                        holder.relatedCasesContainer, false);
                relatedCaseButton.setText(relatedCase.getCaseNumber());
                holder.relatedCasesContainer.addView(relatedCaseButton);
                relatedCaseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (relatedCaseListener != null) {
                            relatedCaseListener.onRelatedCaseClick(relatedCase.getId());
                        }
                    }
                });
            }
        } else {
            holder.relatedCasesLabel.setVisibility(View.GONE);
            holder.relatedCasesContainer.setVisibility(View.GONE);
        }

        // Max lines is reset to unlimited before the posted check, so the line count measured
        // there covers the full text and not a clip left over from an earlier bind.
        if (dac.getDescription() != null && dac.getDescription().length() > 0) {
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setMaxLines(Integer.MAX_VALUE);
            // Posted so that it runs after the text has been laid out; before layout, getLineCount
            // does not yet reflect the text.
            holder.descriptionText.post(new Runnable() {
                @Override
                public void run() {
                    //Detects need of ReadMore button by checking total number of lines in
                    //description text
                    final int adapterPosition = holder.getAdapterPosition();
                    // The holder may have left the adapter before this runs; in that case there is
                    // no position to read state for.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // A description longer than three lines gets the toggle. A five-line
                    // description, for example, shows three lines and Read more, unless its
                    // position was expanded earlier, in which case all five lines stay visible
                    // with Read less.
                    if (holder.descriptionText.getLineCount() > 3) {
                        holder.readMoreButton.setVisibility(View.VISIBLE);

                        //restoring last expand/collapse state
                        if (expandedStates[adapterPosition]) {
                            holder.readMoreButton.setText(R.string.read_less);
                            holder.readMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    R.drawable.ic_collapse, 0);
                            holder.descriptionText.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            holder.readMoreButton.setText(R.string.read_more);
                            holder.readMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    R.drawable.ic_expand, 0);
                            holder.descriptionText.setMaxLines(3);
                        }

                        //switching expand/collapse state
                        holder.readMoreButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The position is read again at tap time, because by then the
                                // holder may show a different row than when the listener was set.
                                final int clickedPosition = holder.getAdapterPosition();
                                if (clickedPosition == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                // Flips the row's flag along with its view, so the next bind of
                                // that position restores the same state through the posted check.
                                if (expandedStates[clickedPosition]) {
                                    holder.readMoreButton.setText(R.string.read_more);
                                    holder.readMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                            R.drawable.ic_expand, 0);

                                    holder.descriptionText.setMaxLines(3);

                                    expandedStates[clickedPosition] = false;
                                } else {
                                    holder.readMoreButton.setText(R.string.read_less);
                                    holder.readMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                            R.drawable.ic_collapse, 0);

                                    holder.descriptionText.setMaxLines(Integer.MAX_VALUE);

                                    expandedStates[clickedPosition] = true;
                                }
                            }
                        });
                    } else {
                        // Three lines or fewer: the text stays at unlimited lines and the toggle
                        // is hidden.
                        holder.readMoreButton.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            holder.descriptionText.setVisibility(View.GONE);
            holder.readMoreButton.setVisibility(View.GONE);
        }

        // Hides the shadow only on the last row; with 5 cases, only position 4 has no shadow.
        holder.shadowView.setVisibility(holder.getAdapterPosition() == getItemCount() - 1 ?
                View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return cases.size();
    }

    public void setRelatedCaseListener(OnRelatedCaseClickListener listener) {
        this.relatedCaseListener = listener;
    }

    /**
     * Looks up the row's views once so that every later bind can reuse them.
     */
    public class CaseViewHolder extends RecyclerView.ViewHolder {
        private final View shadowView;
        private final TextView titleText;
        private final TextView statusText;
        private final TextView relatedCasesLabel;
        private final ViewGroup relatedCasesContainer;
        private final TextView assigneeText;
        private final TextView teamText;
        private final TextView descriptionText;
        private final TextView readMoreButton;

        public CaseViewHolder(View itemView) {
            super(itemView);

            shadowView = itemView.findViewById(R.id.shadow);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            statusText = (TextView) itemView.findViewById(R.id.tvStatus);
            relatedCasesLabel = (TextView) itemView.findViewById(R.id.tvRelatedCasesLabel);
            relatedCasesContainer = (ViewGroup) itemView.findViewById(R.id.vgRelatedCases);
            assigneeText = (TextView) itemView.findViewById(R.id.tvAssignee);
            teamText = (TextView) itemView.findViewById(R.id.tvTeam);
            descriptionText = (TextView) itemView.findViewById(R.id.tvDescription);
            readMoreButton = (TextView) itemView.findViewById(R.id.btnReadMoreLess);
        }
    }

    /**
     * Receives the id of the tapped related case, not its case number.
     */
    public interface OnRelatedCaseClickListener {
        void onRelatedCaseClick(long caseId);
    }
}
