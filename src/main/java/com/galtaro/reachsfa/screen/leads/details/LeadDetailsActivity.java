/*
 * Shows one lead's details and offers the disqualify and convert-to-prospect actions, then returns
 * the outcome to the caller as an activity result. onCreate builds the injection component, which
 * fills mPresenter, and passes the lead id from the launching intent to the presenter. onStart
 * attaches this view, which starts loading, and onStop detaches it. The presenter then calls back
 * into the on... methods, which fill or hide the text sections, report errors, or finish with a
 * result. Disqualification is handed to another screen, started with request code 1001, and its
 * result is passed on from onActivityResult.
 */
package com.galtaro.reachsfa.screen.leads.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.LeadRequest;
import com.galtaro.reachsfa.mvp.BaseActivity;

import javax.inject.Inject;

public class LeadDetailsActivity extends BaseActivity implements ErrorListener, LeadDetailsView {
    /**
     * Intent extra key that holds the lead id as a long. onCreate reads it with a default of 0,
     * and the presenter treats 0 as invalid.
     */
    public static final String ARG_LEAD_ID = "arg_lead_id";
    /**
     * Created in onCreate with this activity as both arguments. The failure callbacks use it to
     * report InteractorExceptions.
     */
    private ErrorHandler errorReporter;

    private ScrollView scrollView;
    private TextView titleView;
    private TextView detailsView;
    /**
     * Each optional section has a label view and a value view. onLeadLoaded hides both when the
     * value is empty.
     */
    private TextView sourceLabelView;
    private TextView sourceValueView;
    private TextView sourceReferenceLabelView;
    private TextView sourceReferenceValueView;
    private TextView websiteLabelView;
    private TextView websiteValueView;
    private TextView noteLabelView;
    private TextView noteValueView;
    private TextView contactView;
    private TextView productsView;

    /**
     * Set by the component in onCreate. The same instance lasts as long as that component, so it
     * keeps the lead id and the loaded lead across onStop and onStart.
     */
    @Inject
    public LeadDetailsPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_details);
        showUpButton(true);

        // This must exist before any presenter callback arrives; callbacks can only come after
        // attachView in onStart.
        errorReporter = ErrorMessageHandler.create(this, this);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        titleView = (TextView) findViewById(R.id.tvTitle);
        detailsView = (TextView) findViewById(R.id.tvDetails1);
        websiteLabelView = (TextView) findViewById(R.id.tvSectionWebsiteLabel);
        websiteValueView = (TextView) findViewById(R.id.tvSectionWebsiteValue);
        sourceLabelView = (TextView) findViewById(R.id.tvSectionSourceLabel);
        sourceValueView = (TextView) findViewById(R.id.tvSectionSourceValue);
        sourceReferenceLabelView = (TextView) findViewById(R.id.tvSectionSourceReferenceLabel);
        sourceReferenceValueView = (TextView) findViewById(R.id.tvSectionSourceReferenceValue);
        noteLabelView = (TextView) findViewById(R.id.tvSectionNoteLabel);
        noteValueView = (TextView) findViewById(R.id.tvSectionNoteValue);
        contactView = (TextView) findViewById(R.id.tvContact);
        productsView = (TextView) findViewById(R.id.tvProducts);

        // Injection has to come before the extras handling below, which calls
        // mPresenter.setLeadId.
        DaggerLeadDetailsComponent.builder()
                .applicationComponent(ReachApplication.getAppComponent())
                .leadDetailsModule(new LeadDetailsModule())
                .build()
                .inject(this);

        Bundle b = getIntent().getExtras();
        // With no extras the screen reports an error and closes without giving the presenter an
        // id.
        if (b == null) {
            showMessage(R.string.something_went_wrong);
            finish();
        } else {
            // A missing key yields 0. For example, an intent with other extras but no arg_lead_id
            // sets leadId to 0; attachView then calls onIncorrectLeadId, which closes the screen.
            final long leadId = b.getLong(ARG_LEAD_ID, 0);
            mPresenter.setLeadId(leadId);
        }
    }

    //region Google Analytics

    @Override
    protected void sendGAOnScreenOpenedEvent() {
        super.sendGAOnScreenOpenedEvent();
        AnalyticsTracker.sendScreen("LeadCard");
    }

    //endregion Google Analytics

    //region MVP

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching starts the loading. The presenter checks the id and fetches the lead only the
        // first time, so a later onStart on the same activity reuses the cached lead without a
        // second request.
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After detaching, presenter callbacks that arrive find no view and are dropped.
        mPresenter.detachView();
    }

    //endregion MVP

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_lead_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Disqualify goes straight to fetching reasons, while convert first asks for confirmation.
        if(item.getItemId() == R.id.menuDisqualifyLead) {
            mPresenter.disqualifyLead();
            handled = true;
        }
        else if(item.getItemId() == R.id.menuConvertToProspect) {
            convertToProspectConfirm();
            handled = true;
        }
        else {
            // Any other item falls through to the base class.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Only the positive button starts the conversion. The negative button just dismisses the
     * dialog, so the presenter is not called.
     */
    private void convertToProspectConfirm() {
        new AlertDialog.Builder(this).setMessage(R.string.alert_convert_lead_to_prospect_message)
                .setPositiveButton(R.string.alert_convert_lead_to_prospect_positive_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.convertToProspect();
                    }
                })
                .setNegativeButton(R.string.alert_convert_lead_to_prospect_negative_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(true)
                .create().show();
    }

    //region UI

    @Override
    public void onIncorrectLeadId() {
        // Each load failure closes the screen, because there is no lead to show.
        showMessage(R.string.something_went_wrong);
        finish();
    }

    @Override
    public void onLeadLoadingFailed(InteractorException e) {
        // The prefix names the step that failed, since the same handler also reports failures to
        // load reasons.
        errorReporter.handleWithPrefix(getString(R.string.error_loading_lead), e);
        finish();
    }

    @Override
    public void onNoInternetConnection() {
        showMessage(R.string.no_internet_error_message);
        finish();
    }

    /**
     * Fills the card. Each optional section (source, source reference, website, notes) hides both
     * its label and its value when TextUtils.isEmpty is true, which covers null and "". The
     * segment line does not hide; it falls back to a placeholder string.
     */
    @Override
    public void onLeadLoaded(final LeadRequest lead) {
        scrollView.setVisibility(View.VISIBLE);
        setTitle(lead.getLeadName());
        titleView.setText(lead.getLeadName());
        if(TextUtils.isEmpty(lead.getSubSegmentSegment())) {
            detailsView.setText(R.string.unknown_segment);
        }
        else {
            detailsView.setText(lead.getSubSegmentSegment());
        }

        if(TextUtils.isEmpty(lead.getSourceName())) {
            sourceLabelView.setVisibility(View.GONE);
            sourceValueView.setVisibility(View.GONE);
        }
        else {
            sourceValueView.setText(lead.getSourceName());
        }

        if(TextUtils.isEmpty(lead.getSourceReference())) {
            sourceReferenceLabelView.setVisibility(View.GONE);
            sourceReferenceValueView.setVisibility(View.GONE);
        }
        else {
            sourceReferenceValueView.setText(lead.getSourceReference());
        }

        if(TextUtils.isEmpty(lead.getWebsite())) {
            websiteLabelView.setVisibility(View.GONE);
            websiteValueView.setVisibility(View.GONE);
        }
        else {
            websiteValueView.setText(lead.getWebsite());
        }

        if(TextUtils.isEmpty(lead.getNotes())) {
            noteLabelView.setVisibility(View.GONE);
            noteValueView.setVisibility(View.GONE);
        }
        else {
            noteValueView.setText(lead.getNotes());
        }

        // The listener captures the loaded lead, so a tap opens the contact screen for that lead's
        // contact.
        contactView.setText(lead.getContact().getFullName());
        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(IntentFactory.createContactDetailsIntent(LeadDetailsActivity.this, lead.getContact()));
            }
        });

        productsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the lead has no products, the tap does nothing.
                if(lead.getProducts() != null) {
                    startActivity(IntentFactory.createLeadProductsIntent(LeadDetailsActivity.this, lead.getProducts()));
                }
            }
        });
    }

    @Override
    public void onErrorDuringConvertingLeadToProspect(InteractorException exception) {
        // The screen stays open after a failed conversion, so the user can try again.
        errorReporter.handle(exception);
    }

    //endregion UI

    @Override
    public void onReasonsLoadingFailed(InteractorException e) {
        errorReporter.handleWithPrefix(getString(R.string.error_loading_reasons), e);
    }

    @Override
    public void onReasonsLoaded(long leadId, String[] reasons) {
        // An empty reasons array leaves nothing to choose from, so the disqualify screen is not
        // opened and a message is shown instead.
        if(reasons.length > 0) {
            // 1001 must match the requestCode check in onActivityResult, or the disqualify result
            // is never passed on.
            startActivityForResult(IntentFactory.createDisqualifyLeadIntent(this, leadId, reasons), 1001);
        }
        else {
            showMessage(R.string.no_available_reasons);
        }
    }

    @Override
    public void onLeadConvertedToProspect(long leadId) {
        // The result carries type 1 for a conversion, with the lead id under the same
        // result_lead_id key used for disqualification.
        Intent i = new Intent();
        i.putExtra("result_lead_op_type", 1);
        i.putExtra("result_lead_id", leadId);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a positive result_lead_id closes this screen with type 2. For
        // example, a cancelled disqualify screen, or one that returns id 0, leaves the details
        // open.
        if(requestCode == 1001) {
            if(resultCode == RESULT_OK && data != null) {
                final long leadId = data.getLongExtra("result_lead_id", 0L);
                if(leadId > 0L) {
                    Intent i = new Intent();
                    i.putExtra("result_lead_op_type", 2);
                    i.putExtra("result_lead_id", leadId);
                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        }
        // super is called for every request code, including 1001.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void notifyAboutError(String message) {
        // Part of ErrorListener; shows the given text as a message.
        showMessage(message);
    }
}
