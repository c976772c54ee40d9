/*
 * Screen that shows a single support case. It builds its own injection component, passes the case
 * id from the launching intent to the presenter, and renders whatever case the presenter delivers.
 * The presenter is attached and asked to load on every start, and detached on every stop.
 * Rendering fills subject, status, team and assignee. It also builds a list of related-case
 * buttons, each starting an intent built for that case's id, and shows a description that
 * collapses to three lines behind a toggle. Both a load failure and a lack of connectivity close
 * the screen after a message.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs.details;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.BaseAccountCase;
import com.galtaro.reachsfa.model.DetailedAccountCase;
import com.galtaro.reachsfa.mvp.BaseActivity;

import javax.inject.Inject;

public class GCSCaseDetailsActivity extends BaseActivity implements CaseDetailsView {

    /**
     * Extra key for the case id, stored as a long. If the extras exist but lack this key,
     * Bundle.getLong returns 0.
     */
    public static final String ARG_CASE = "arg_case";
    private ErrorHandler errorHandler;

    /**
     * Filled by the members injector when component.inject runs in onCreate, so it must not be
     * used before that call.
     */
    @SuppressWarnings("WeakerAccess")
    @Inject
    public CaseDetailsPresenter mPresenter;

    private ViewGroup contentView;

    private TextView titleView;
    private TextView statusView;
    private TextView relatedCasesLabel;
    private ViewGroup relatedCasesContainer;
    private TextView assigneeView;
    private TextView teamView;
    private TextView descriptionView;
    private TextView readMoreButton;

    private LayoutInflater inflater;
    /**
     * Status text colours, resolved once in onCreate. The completed colour is used for closed
     * cases and the pending colour for every other status.
     */
    private int pendingColor;
    private int completedColor;
    /**
     * Whether the description is currently expanded. It lives on the activity, so it persists
     * across re-renders while the activity exists, but it is not saved in the instance state.
     */
    private boolean isDescriptionExpanded;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcs_case_details);
        showUpButton(true);

        errorHandler = ErrorMessageHandler.create(this, this);
        contentView = (ViewGroup) findViewById(R.id.activity_content);
        titleView = (TextView) findViewById(R.id.tvTitle);
        statusView = (TextView) findViewById(R.id.tvStatus);
        relatedCasesLabel = (TextView) findViewById(R.id.tvRelatedCasesLabel);
        relatedCasesContainer = (ViewGroup) findViewById(R.id.vgRelatedCases);
        assigneeView = (TextView) findViewById(R.id.tvAssignee);
        teamView = (TextView) findViewById(R.id.tvTeam);
        descriptionView = (TextView) findViewById(R.id.tvDescription);
        readMoreButton = (TextView) findViewById(R.id.btnReadMoreLess);
        inflater = LayoutInflater.from(this);

        pendingColor = ContextCompat.getColor(this, R.color.communication_pending);
        completedColor = ContextCompat.getColor(this, R.color.communication_completed);

        // Injection runs after the views are bound and before mPresenter is first touched by
        // setCaseId just below.
        GCSCaseDetailsComponent component = GCSCaseDetailsComponentImpl.builder()
                .setAppComponent(ReachApplication.getAppComponent())
                .setModule(new GCSCaseDetailsModule())
                .build();
        component.inject(this);

        Bundle data = getIntent().getExtras();
        // Without any extras, the presenter keeps its default id of 0.
        if (data != null) {
            long caseId = data.getLong(ARG_CASE);
            mPresenter.setCaseId(caseId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attach must come before loadCase so the presenter's callbacks find a view to report to.
        mPresenter.attachView(this);
        mPresenter.loadCase();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter object survives the detach. A request still in flight can complete and
        // cache its result for the next start.
        mPresenter.detachView();
    }

    @Override
    public void onLoadingCaseFailed(InteractorException e) {
        // The error is reported and then the screen closes, so no retry is offered from here.
        errorHandler.handle(e);
        finish();
    }

    @Override
    public void onNoInternetConnection() {
        // The offline path also closes the screen instead of waiting for connectivity.
        showMessage(R.string.no_internet_error_message);
        finish();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCaseLoaded(final DetailedAccountCase dac) {

        // Content stays hidden until a case arrives.
        contentView.setVisibility(View.VISIBLE);
        setTitle(dac.getTitle());

        // A null or empty subject falls back to a placeholder string.
        if(dac.getSubject() != null && dac.getSubject().length() > 0) {
            titleView.setText(dac.getSubject());
        } else {
            titleView.setText(R.string.no_case_subject);
        }
        statusView.setText(dac.getStatus());
        // The status is compared in lower case, so "Closed" and "CLOSED" both get the completed
        // colour and any other status gets the pending colour.
        statusView.setTextColor("closed".equals(dac.getStatus().toLowerCase()) ? completedColor : pendingColor);
        descriptionView.setText(dac.getDescription());
        teamView.setText(dac.getTeam());
        assigneeView.setText(dac.getAssignee());

        // Cleared first because onCaseLoaded runs again on every start once the case is cached,
        // and the buttons would otherwise pile up.
        relatedCasesContainer.removeAllViews();
        if(dac.getRelatedCases() != null && dac.getRelatedCases().length > 0) {
            // Singular label for exactly one related case, plural label for two or more.
            if (dac.getRelatedCases().length == 1) {
                relatedCasesLabel.setText(R.string.related_case_label);
            } else {
                relatedCasesLabel.setText(R.string.related_cases_label);
            }

            relatedCasesLabel.setVisibility(View.VISIBLE);
            relatedCasesContainer.setVisibility(View.VISIBLE);

            for (final BaseAccountCase relatedCase : dac.getRelatedCases()) {
                // Inflated with attachToRoot false so the returned view is the button itself,
                // which is then added to the container explicitly.
                TextView view = (TextView) inflater.inflate(R.layout.item_gcs_case_button, relatedCasesContainer, false);
                view.setText(relatedCase.getTitle());
                relatedCasesContainer.addView(view);

                // Each listener captures the final loop variable, so a tap opens the case on that
                // button, not the last one in the list.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(IntentFactory.createGcsCaseDetailsIntent(GCSCaseDetailsActivity.this, relatedCase.getId()));
                    }
                });
            }
        } else {
            relatedCasesLabel.setVisibility(View.GONE);
            relatedCasesContainer.setVisibility(View.GONE);
        }

        if(dac.getDescription() != null && dac.getDescription().length() > 0) {
            descriptionView.setVisibility(View.VISIBLE);
            // Reset to unlimited lines so the post below measures the full wrapped text. Otherwise
            // the count would be clipped by a collapse from an earlier render.
            descriptionView.setMaxLines(Integer.MAX_VALUE);

            /* Check if description needs Read more button */
            descriptionView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout, when getLineCount reflects the wrapped text. A five-line
                    // description shows the toggle and clips to 3 lines unless expanded. A
                    // three-line description hides the toggle.
                    if (descriptionView.getLineCount() > 3) {
                        readMoreButton.setVisibility(View.VISIBLE);
                        // Reapplies the stored expansion state, so a re-render keeps the user's
                        // choice.
                        if (isDescriptionExpanded) {
                            descriptionView.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            descriptionView.setMaxLines(3);
                        }

                        // A fresh listener replaces any earlier one each time the case is
                        // rendered.
                        readMoreButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each tap flips the flag and swaps the text, the trailing icon
                                // and the line limit together.
                                if (isDescriptionExpanded) {
                                    readMoreButton.setText(R.string.read_more);
                                    readMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
                                    descriptionView.setMaxLines(3);
                                    isDescriptionExpanded = false;
                                } else {
                                    readMoreButton.setText(R.string.read_less);
                                    readMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collapse, 0);
                                    descriptionView.setMaxLines(Integer.MAX_VALUE);
                                    isDescriptionExpanded = true;
                                }
                            }
                        });
                    } else {
                        readMoreButton.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // A null or empty description hides both the text and its toggle.
            descriptionView.setVisibility(View.GONE);
            readMoreButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressIndicator() {
        showProgressDialog(R.string.please_wait_a_moment);
    }

    @Override
    public void hideProgressIndicator() {
        hideProgressDialog();
    }

}
