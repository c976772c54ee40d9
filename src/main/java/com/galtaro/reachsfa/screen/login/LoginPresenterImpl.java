/*
 * Runs the sign-in flow for a LoginView. startLogin checks the connection and any existing login,
 * then asks ReachRepository to log in with the view's activity. The outcome arrives as an
 * AuthResultHolder on EventBus, and only while the presenter is registered, between attachView and
 * detachView. Before the view hears the outcome, the presenter records an analytics event, fetches
 * a Graph token if none is stored, and calls GraphService.uploadPhoto. A failure in those steps
 * never stops the flow. loginStarted records that a login call was made and goes into and out of a
 * Bundle under "is_login_started".
 */
package com.galtaro.reachsfa.screen.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.interactor.InteractorCallback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.AuthResultHolder;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.AuthManager;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.util.FileHelper;
import com.microsoft.aad.adal.UserInfo;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPresenterImpl extends BasePresenter<LoginView> implements LoginPresenter {
    private final ReachRepository apiManager;
    private final ConnectivityChecker connectionChecker;
    private final PreferencesStore preferencesManager;
    private final GraphService graphClient;
    /**
     * Used only for dimension resources and for finding the photo file.
     */
    private Context context;

    /**
     * Only startLogin sets this, and only in its third case. Nothing in this class resets it to
     * false.
     */
    private boolean loginStarted = false;

    public LoginPresenterImpl(ReachRepository apiManager,
                              ConnectivityChecker connectionChecker,
                              PreferencesStore preferencesManager,
                              GraphService graphClient,
                              Context context) {
        this.apiManager = apiManager;
        this.connectionChecker = connectionChecker;
        this.preferencesManager = preferencesManager;
        this.graphClient = graphClient;
        this.context = context;
    }

    @Override
    public void restoreState(Bundle outState) {
        // Despite its name, this writes the flag into the bundle. LoginActivity calls it from
        // onSaveInstanceState.
        outState.putBoolean("is_login_started", loginStarted);
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Bundle.getBoolean returns false when the key is absent, so a bundle without the key
            // clears the flag.
            loginStarted = savedInstanceState.getBoolean("is_login_started");
        }
    }

    @Override
    public void attachView(LoginView view) {
        super.attachView(view);
        // EventBus refuses to register the same subscriber twice. The check lets attachView run
        // again, for example on every onStart, without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachView() {
        // This unregisters without checking, because attachView is expected to have registered
        // first.
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        apiManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isLoginStarted() {
        return loginStarted;
    }

    /**
     * Every path ends by running onDone exactly once. No stored token: a Graph login runs; success
     * goes on to the photo step, which runs onDone, and failure runs onDone at once. Stored token:
     * the photo step runs directly, which runs onDone.
     */
    private void getUserInfoThenRun(final UserInfo authenticationResult, final Runnable onDone) {
        // The progress message is shown only to an attached view. The later steps go on either
        // way.
        if (isViewAttached()) {
            getView().showProgress("Getting user info...");
        }
        InteractorCallback<String> callback = new InteractorCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("TOKEN", "Token received");
                loadUserPicture(authenticationResult, onDone);
            }

            @Override
            public void onError(InteractorException e) {
                Log.d("TOKEN", e.getLocalizedMessage());
                onDone.run();
            }
        };
        if (preferencesManager.getAzureToken() == null) {
            graphClient.login(callback);
        } else {
            loadUserPicture(authenticationResult, onDone);
        }
    }

    private void loadUserPicture(UserInfo authenticationResult, final Runnable onDone) {
        // getDimensionPixelSize turns the dimension resources into whole pixel counts for the
        // device's screen density.
        int width = context.getResources().getDimensionPixelSize(R.dimen.user_pic_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.user_pic_height);
        File file = FileHelper.getPhotoFile(context);
        // Both outcomes run onDone, so a failed photo call still lets the login result reach the
        // view.
        graphClient.uploadPhoto(authenticationResult.getUserId(), width, height, file, new InteractorCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                onDone.run();
            }

            @Override
            public void onError(InteractorException e) {
                onDone.run();
            }
        });
    }

    @Override
    public void startLogin(final String message) {
        // Three cases, checked in order. No connection: the no-internet prompt appears. Already
        // logged in: only the progress message is shown and loginStarted stays as it is.
        // Otherwise: the flag is set and ReachRepository.login starts with the view's activity.
        if (!connectionChecker.isConnected()) {
            if (getView() != null) {
                getView().showNoInternetError();
            }
        } else if (apiManager.isLoggedIn()) {
            if (getView() != null) {
                getView().showProgress(message);
            }
        } else {
            // The flag is set before the view check. If no view is attached, the flag is true but
            // ReachRepository.login is not called.
            loginStarted = true;
            if (getView() != null) {
                apiManager.login(getView().getActivity());
            }
        }
    }


    /**
     * ThreadMode.MAIN makes EventBus deliver this on the main thread, so the view callbacks below
     * run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final AuthResultHolder holder) {
        final AuthManager.AuthResult authResult = holder.getResult();
        // Any status other than SUCCESS, including CANCELLED, is recorded as Login-Failed.
        if (authResult.getStatus() == AuthManager.AuthResult.AuthStatus.SUCCESS) {
            AnalyticsTracker.sendEvent("Login", "Login", "Login-Succeeded");
        } else {
            AnalyticsTracker.sendEvent("Login", "Login", "Login-Failed");
        }


        // The view is told about the login outcome only after the user info has been fetched
        getUserInfoThenRun(holder.getResult().getAdalResult(), new Runnable() {
            @Override
            public void run() {
                // If the view has detached by the time the Graph steps finish, the outcome is
                // dropped and nothing is shown.
                if (isViewAttached()) {
                    getView().hideProgress();
                    // A status other than these three only hides the progress.
                    switch (authResult.getStatus()) {
                        case SUCCESS:
                            getView().navigateToMainActivity();
                            break;
                        case ERROR:
                            getView().haltOnError(authResult);
                            break;
                        case CANCELLED:
                            getView().loginCancelled();
                            break;
                    }
                }
            }
        });
    }

}
