/*
 * Runs the sign-in screen. The presenter is either the one kept across a configuration change or a
 * new one built through LoginComponentImpl. It attaches to the activity in onStart and detaches in
 * onDestroy. The presenter drives the login and calls back through LoginView to show or hide
 * progress, open the main screen, or close this screen on error, cancel or lost connection. The
 * loginHalted flag is set once an error is handled and stops onStart from starting the login
 * again. The presenter's login-started flag is also passed through the saved-state bundle.
 */
package com.galtaro.reachsfa.screen.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.network.azure.AuthManager;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements LoginView {

    @Inject
    public LoginPresenter mPresenter;
    private boolean loginHalted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the window and views
        // created from here on.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // Reuse the presenter retained across configuration changes
        mPresenter = (LoginPresenter) getLastCustomNonConfigurationInstance();
        // This is null on a first launch and non-null after a configuration change, because
        // onRetainCustomNonConfigurationInstance hands the presenter over. A component is built
        // and injected only in the null case. Injection sets mPresenter and also the service
        // fields that LoginMembersInjector writes.
        if (mPresenter == null) {
            LoginComponent component = LoginComponentImpl.builder()
                    .applicationComponent(ReachApplication.getAppComponent())
                    .loginModule(new LoginModule())
                    .build();
            component.inject(this);
        }

        setShowCheckInWidget(false);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is dropped whenever the screen stops. onStart shows it again if the login is
        // still running.
        hideProgress();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.attachView(this);
        // Three cases. Started and not halted: the progress dialog is shown again and no new login
        // begins. Not started and not halted: a login begins. Halted: nothing happens, so an error
        // being shown or the screen finishing does not set off a new attempt.
        if (mPresenter.isLoginStarted() && !loginHalted) {
            showProgress(getString(R.string.login_in_progress));
        } else if (!loginHalted) {
            mPresenter.startLogin(getString(R.string.login_in_progress));
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // This is handed to the next instance of this activity after a configuration change, where
        // getLastCustomNonConfigurationInstance reads it back.
        return mPresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code. The presenter passes it unchanged
        // to ReachRepository.onActivityResult.
        mPresenter.handleActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Calls the presenter's restoreState, which writes the loginStarted flag into the outgoing
        // bundle under "is_login_started".
        mPresenter.restoreState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Calls the presenter's saveState, which reads "is_login_started" back. A null bundle
        // leaves the flag as it is.
        mPresenter.saveState(savedInstanceState);

    }

    @Override
    public void showProgress(String message) {
        showProgressDialog(message);
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }


    @Override
    public void navigateToMainActivity() {
        // finish after starting the main screen takes the login screen off the back stack.
        // overridePendingTransition must follow startActivity directly to apply to that
        // transition.
        startActivity(IntentFactory.createMainIntent(this));
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        finish();
    }


    @Override
    public void haltOnError(AuthManager.AuthResult result) {
        hideProgress();
        // Set first, so that any later onStart neither shows the progress dialog again nor starts
        // a new login.
        loginHalted = true;
        // The dialog appears only when an error message exists; without one the screen closes
        // straight away with just the short message below.
        if (result.getErrorMessage() != null) {
            new AlertDialog.Builder(LoginActivity.this)
                    .setTitle("Sign in error")
                    .setMessage("Error:" + result.getStatus().name() + ": " + result.getErrorMessage())
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create()
                    .show();
        } else {
            finish();
        }
        // A CANCELLED result gets no short message. For example, an ERROR result with a message
        // shows the dialog and also the short error message.
        if (result.getStatus() != AuthManager.AuthResult.AuthStatus.CANCELLED) {
            showMessage(R.string.error_during_login);

        }
    }

    @Override
    public void loginCancelled() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showNoInternetError() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.no_internet_error_title)
                .setMessage(R.string.no_internet_error_message)
                .setPositiveButton(R.string.no_internet_error_try_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Retrying runs the whole startLogin again, so the connection is checked
                        // again and this dialog can reappear.
                        mPresenter.startLogin(getString(R.string.login_in_progress));
                    }
                })
                .setNegativeButton(R.string.no_internet_error_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void onDestroy() {
        // Detaching before super unregisters the presenter from EventBus and drops its view
        // reference. A presenter kept across a configuration change is attached to the new
        // instance in its onStart.
        mPresenter.detachView();
        super.onDestroy();
    }
}
