/*
 * Screen where the user picks a reason and an optional comment to disqualify one lead, then
 * submits them. onCreate builds a DisqualifyLeadComponent to inject the presenter, checks the
 * intent extras and hands them to the presenter. After that, clicks and text edits go to the
 * presenter, which holds the form state. The presenter is attached in onStart and detached in
 * onStop, and it calls back through DisqualifyLeadView to show progress, open the reason sheet and
 * report success or failure. On success the activity returns RESULT_OK with the lead id to its
 * caller.
 */
package com.galtaro.reachsfa.screen.leads.details.disqualify;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.pipeline.bottom_sheet.BottomSheetItem;
import com.galtaro.reachsfa.screen.pipeline.bottom_sheet.ListBottomSheet;
import com.galtaro.reachsfa.util.KeyboardUtils;

import java.util.List;

import javax.inject.Inject;

public class DisqualifyLeadActivity extends BaseActivity implements ErrorListener, DisqualifyLeadView {

    /**
     * Intent extra keys the caller must fill: a non-zero long lead id and a non-empty String array
     * of reason names.
     */
    public static final String ARG_LEAD_ID = "arg_lead_id";
    public static final String ARG_DISQUALIFICATION_REASONS = "arg_disqualification_reasons";

    @Inject
    public DisqualifyLeadPresenter mPresenter;

    private TextView reasonButton;
    private EditText commentInput;

    private ErrorHandler errorHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built first so onErrorDuringDisqualifying can always delegate to it; it is given this
        // activity, which implements ErrorListener.
        errorHandler = ErrorMessageHandler.create(this, this);

        setContentView(R.layout.activity_disqualify_lead);
        reasonButton = (TextView) findViewById(R.id.btnSelectReason);
        commentInput = (EditText) findViewById(R.id.etComment);
        showUpButton(true);

        // Injection must come before the extras check and before every mPresenter use below; each
        // onCreate builds a fresh component, so a recreated activity gets a new presenter.
        DaggerDisqualifyLeadComponent.builder()
                .setApplicationComponent(ReachApplication.getAppComponent())
                .setModule(new DisqualifyLeadModule())
                .build()
                .inject(this);

        // Without the extra, getLongExtra returns 0, so a lead id of 0 is rejected exactly like a
        // missing one.
        long leadId = getIntent().getLongExtra(ARG_LEAD_ID, 0);
        String[] reasons = getIntent().getStringArrayExtra(ARG_DISQUALIFICATION_REASONS);
        if (leadId == 0 || (reasons == null || reasons.length == 0)) {
            showMessage(R.string.something_went_wrong);
            // Calling finish() inside onCreate makes Android skip onStart, so the presenter is
            // never attached; the return keeps the listeners from being installed on a closing
            // screen.
            finish();
            return;
        }
        mPresenter.initialize(leadId, reasons);

        reasonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectReason();
            }
        });

        // Only afterTextChanged does work: the trimmed text is pushed on every edit, so "  late  "
        // is stored as "late" and an all-blank entry as an empty string.
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.setComment(s.toString().trim());
            }
        });
    }

    @Override
    protected void sendGAOnScreenOpenedEvent() {
        super.sendGAOnScreenOpenedEvent();
        AnalyticsTracker.sendScreen("LeadDisqualificationForm");
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the menu has no such item, hence the check; Done stays
        // disabled until the presenter holds a reason.
        MenuItem doneButton = menu.findItem(R.id.menuDone);
        if (doneButton != null) {
            doneButton.setEnabled(mPresenter.hasReason());
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_disqualify_lead, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuDone) {
            // Hides the keyboard before submitting; disqualify() then asks this view to show the
            // progress dialog.
            KeyboardUtils.hideKeyboard(this, commentInput);
            mPresenter.disqualify();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgressIndicator() {
        showProgressDialog(R.string.please_wait_a_moment);
    }

    @Override
    public void hideProgressIndicator() {
        hideProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // We need to call invalidateOptionsMenu() to provide up-to-date value of 'isEnabled' state of done button
        invalidateOptionsMenu();
    }

    @Override
    public void openReasonSelector(List<BottomSheetItem> reasons) {
        // The list is copied into an exactly sized array for the sheet's constructor.
        ListBottomSheet listBottomSheet = new ListBottomSheet(
                "Select reason",
                reasons.toArray(new BottomSheetItem[reasons.size()])
        );
        listBottomSheet.setCallback(new ListBottomSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomSheetItem selectedItem) {
                // The presenter builds items whose id equals their label, the reason name, so the
                // same string is stored as the reason and shown on the button.
                mPresenter.setReason(selectedItem.getId());
                reasonButton.setText(selectedItem.getId());
                // We need to call invalidateOptionsMenu() to provide up-to-date value of 'isEnabled' state of done button
                invalidateOptionsMenu();
            }
        });
        listBottomSheet.show(getSupportFragmentManager(), "select_reason");
    }

    @Override
    public void onLeadDisqualified(long leadId) {
        Intent intent = new Intent();
        // The caller reads the disqualified lead's id from the "result_lead_id" extra; this is the
        // id given to initialize, not a value returned by the server.
        intent.putExtra("result_lead_id", leadId);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onNoInternetConnection() {
        showMessage(R.string.no_internet_error_message);
    }

    @Override
    public void onErrorDuringDisqualifying(InteractorException error) {
        // Turning the exception into something the user sees is left to errorHandler.
        errorHandler.handle(error);
    }

    @Override
    public void notifyAboutError(String message) {
        // Shows a plain message string to the user.
        showMessage(message);
    }
}
