/*
 * Shows one multi-line text field holding a visit's outcome and lets the user view, edit and save
 * it through an injected OutcomePresenter. onCreate reads the mode, communication id and outcome
 * from the launching intent, injects the presenter and seeds both the presenter and the field.
 * onResume attaches this view and replays the mode, which drives the onScreenModeChangedTo
 * callbacks that set input type, title, keyboard and menu. The presenter decides on saving and
 * discarding, and calls back here to show dialogs or a progress indicator, or to finish with
 * RESULT_OK carrying the saved text. Its callbacks reach this screen only between onResume and
 * onPause.
 */
package com.galtaro.reachsfa.screen.visit_details.outcome;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.util.KeyboardUtils;

import javax.inject.Inject;

public class EditOutcomeActivity extends BaseActivity implements OutcomeView {

    /**
     * The presenter's switch compares against these same values, so they must stay distinct.
     */
    public static final int MODE_READ_ONLY = 0;
    public static final int MODE_VIEWING = 1;
    public static final int MODE_EDITING = 2;

    /**
     * ARG_COMMUNICATION_OUTCOME is also the key of the extra in the result intent returned after a
     * successful save.
     */
    public static final String ARG_MODE = "mode";
    public static final String ARG_COMMUNICATION_ID = "mCommunicationId";
    public static final String ARG_COMMUNICATION_OUTCOME = "communication_outcome";

    private ErrorHandler errorHandler;
    private EditText outcomeInput;

    @Inject
    public OutcomePresenter mPresenter;

    /**
     * Defaults apply when the intent has no extras: read-only mode, id 0 and an empty outcome,
     * which loadOutcome still accepts because the outcome is not null.
     */
    private int mode = MODE_READ_ONLY;
    private long communicationId = 0;
    private String communicationOutcome = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_outcome);
        showUpButton(true);
        errorHandler = ErrorMessageHandler.create(this, this);
        // Injection must finish before mPresenter is used below.
        DaggerEditOutcomeComponent.builder()
                .setApplicationComponent(ReachApplication.getAppComponent())
                .setModule(new EditOutcomeModule())
                .build()
                .inject(this);

        outcomeInput = (EditText) findViewById(R.id.etOutcome);

        // Intent values are read only on a fresh start; when the activity is restored from saved
        // state, the saved values are pushed to the presenter instead.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            if (args != null) {
                // Missing keys give 0 for the id and mode and null for the outcome; id 0 with a
                // null outcome makes the presenter treat the visit as incorrect once a view is
                // attached.
                communicationId = args.getLong(ARG_COMMUNICATION_ID);
                mode = args.getInt(ARG_MODE);
                communicationOutcome = args.getString(ARG_COMMUNICATION_OUTCOME);
            }

            // The presenter's view is attached only in onResume, so the field is filled directly
            // on the next line.
            mPresenter.loadOutcome(communicationId, communicationOutcome);
            outcomeInput.setText(communicationOutcome);
        } else {
            communicationId = savedInstanceState.getLong(ARG_COMMUNICATION_ID);
            mode = savedInstanceState.getInt(ARG_MODE);
            communicationOutcome = savedInstanceState.getString(ARG_COMMUNICATION_OUTCOME);
            mPresenter.loadOutcome(communicationId, communicationOutcome);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_COMMUNICATION_ID, communicationId);
        outState.putInt(ARG_MODE, mode);
        outState.putString(ARG_COMMUNICATION_OUTCOME, communicationOutcome);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching and then setting the mode re-runs the mode-specific setup each time the screen
        // returns to the foreground.
        mPresenter.attachView(this);
        mPresenter.setMode(mode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After detaching, the presenter's null-view checks drop any save result that arrives
        // while the screen is paused.
        mPresenter.detachView();
        KeyboardUtils.hideKeyboard(this, outcomeInput);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_edit_opportunity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The menu follows the presenter's mode: read-only shows nothing, viewing hides Save, editing
     * hides Edit. invalidateOptionsMenu in the mode callbacks runs this again.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Guards against menu creation before injection has set the presenter.
        if (mPresenter != null) {
            switch (mPresenter.getMode()) {
                case MODE_READ_ONLY:
                    menu.clear();
                    break;
                case MODE_VIEWING:
                    menu.removeItem(R.id.menuSave);
                    break;
                case MODE_EDITING:
                    menu.removeItem(R.id.menuEdit);
                    break;
            }
        } else {
            menu.clear();
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                KeyboardUtils.hideKeyboard(this, outcomeInput);
                // A true result means the text differs from the loaded outcome and a dialog is now
                // showing, so the event is consumed and the screen stays open until the user
                // answers.
                if (mPresenter.confirmDiscardChanges()) {
                    return true;
                }
                break;
            case R.id.menuEdit:
                // Stored in the field as well, so onResume restores editing mode after a pause.
                mode = MODE_EDITING;
                mPresenter.setMode(mode);
                break;
            case R.id.menuSave:
                KeyboardUtils.hideKeyboard(this, outcomeInput);
                mPresenter.save();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the field multi-line and scrollable. setInputType can switch a field back to single
     * line, so every mode callback calls this after changing the input type.
     */
    private void getNavigationBarHeight() {
        outcomeInput.setSingleLine(false);
        outcomeInput.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);

        outcomeInput.setVerticalScrollBarEnabled(true);
        outcomeInput.setMovementMethod(ScrollingMovementMethod.getInstance());
        outcomeInput.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
    }

    @Override
    public void onScreenModeChangedToReadOnly() {
        invalidateOptionsMenu();

        // TYPE_NULL keeps the keyboard from editing the field.
        outcomeInput.setInputType(InputType.TYPE_NULL);
        outcomeInput.clearFocus();
        getNavigationBarHeight();
        // The title depends on the text: an empty field gets the log-outcome title, any text gets
        // the view-outcome title.
        setTitle(outcomeInput.getText().length() > 0 ? getString(R.string.activity_edit_outcome_title_view_outcome) : getString(R.string.activity_edit_outcome_title_log_outcome));
    }

    @Override
    public void onScreenModeChangedToViewing() {
        invalidateOptionsMenu();

        outcomeInput.setInputType(InputType.TYPE_NULL);
        outcomeInput.clearFocus();
        getNavigationBarHeight();
        setTitle(outcomeInput.getText().length() > 0 ? getString(R.string.activity_edit_outcome_title_view_outcome) : getString(R.string.activity_edit_outcome_title_log_outcome));
        KeyboardUtils.hideKeyboard(this, outcomeInput);
    }

    @Override
    public void onScreenModeChangedToEditing() {
        invalidateOptionsMenu();
        outcomeInput.requestFocus();
        outcomeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Puts the cursor after the last character so typing continues the existing text.
        outcomeInput.setSelection(outcomeInput.length());
        getNavigationBarHeight();
        setTitle(outcomeInput.getText().length() > 0 ? getString(R.string.activity_edit_outcome_title_edit_outcome) : getString(R.string.activity_edit_outcome_title_log_outcome));
        KeyboardUtils.showKeyboard(this, outcomeInput);
    }

    @Override
    public void onIncorrectCommunicationLoaded() {
        // Closes the screen straight after the message, since there is no valid visit to edit.
        showMessage("Incorrect visit.");
        finish();
    }

    @Override
    public void onOutcomeTextLoaded(String outcomeText) {
        // Replaces whatever the field holds with the loaded outcome.
        outcomeInput.setText("");
        outcomeInput.append(outcomeText);
    }

    @Override
    public void onBackPressed() {
        // Back leaves only when nothing changed; otherwise the discard dialog decides.
        if (!mPresenter.confirmDiscardChanges()) {
            super.onBackPressed();
        }
    }

    /**
     * Yes saves, and the screen then finishes on success; No finishes without saving. Because the
     * dialog cannot be cancelled, the user must pick one.
     */
    @Override
    public void showAlertAboutOutcomeWasChanged() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.warning_outcome)
                .setMessage(R.string.edit_outcome_was_changed_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.save();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();

    }

    @Override
    public void onSaveOutcomeSuccessfully(String outcome) {
        // The caller receives the saved text under ARG_COMMUNICATION_OUTCOME.
        Intent result = new Intent();
        result.putExtra(ARG_COMMUNICATION_OUTCOME, outcome);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onSaveOutcomeFailed(InteractorException error) {
        // Prefixes the handler's message with the save-error text.
        errorHandler.handleWithPrefix(getString(R.string.error_saving_outcome), error);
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
    public String getEnteredText() {
        return outcomeInput.getText().toString();
    }

    @Override
    public void onEmptyOutcome() {
        // Only dismisses, leaving the screen as it was so the user can type an outcome.
        new AlertDialog.Builder(this)
                .setTitle(R.string.warning)
                .setMessage("Outcome can't be empty. Please enter outcome.")
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    protected void sendGAOnScreenOpenedEvent() {
        // Screen name reported to analytics when the screen opens.
        AnalyticsTracker.sendScreen("VisitOutcome");
    }

    @Override
    public void onNoInternetConnection() {
        showMessage(R.string.no_internet_error_message);
    }
}
