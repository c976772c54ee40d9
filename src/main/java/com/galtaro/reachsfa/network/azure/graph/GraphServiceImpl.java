package com.galtaro.reachsfa.network.azure.graph;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.network.azure.graph.interactors.CheckUserMessagesInteractor;
import com.galtaro.reachsfa.network.azure.graph.interactors.DownloadThumbnailInteractor;
import com.galtaro.reachsfa.network.azure.graph.interactors.FetchTokenInteractor;
import com.galtaro.reachsfa.network.azure.graph.interactors.SendEmailInteractor;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.preferences.PreferencesStore;

import java.io.File;

/**
 * Runs the Graph interactors on the task runner.
 */
public class GraphServiceImpl implements GraphService {
    private final TaskRunner taskRunner;
    private final MainThreadPoster mainThreadPoster;
    private final AzureGraphAPI graphApi;
    private final AzureLoginAPI loginApi;
    private final LogStore logStore;
    private final AzureCredentials credentials;
    private final PreferencesStore preferencesStore;
    private final AccessTokenHolder tokenHolder;

    public GraphServiceImpl(TaskRunner taskRunner, MainThreadPoster mainThreadPoster,
                            AzureGraphAPI graphApi, AzureLoginAPI loginApi, LogStore logStore,
                            AzureCredentials credentials, PreferencesStore preferencesStore,
                            AccessTokenHolder tokenHolder) {
        this.taskRunner = taskRunner;
        this.mainThreadPoster = mainThreadPoster;
        this.graphApi = graphApi;
        this.loginApi = loginApi;
        this.logStore = logStore;
        this.credentials = credentials;
        this.preferencesStore = preferencesStore;
        this.tokenHolder = tokenHolder;
    }

    @Override
    public void login(final Callback<String> callback) {
        new FetchTokenInteractor(credentials, loginApi, logStore, taskRunner, mainThreadPoster,
                new Callback<String>() {
                    @Override
                    public void onSuccess(String token) {
                        // Kept for the Graph client and stored, so a later start skips the login.
                        tokenHolder.setAccessToken(token);
                        preferencesStore.setAzureToken(token);
                        callback.onSuccess(token);
                    }

                    @Override
                    public void onError(InteractorException e) {
                        callback.onError(e);
                    }
                }).start();
    }

    @Override
    public void uploadPhoto(String userId, int width, int height, File file, Callback<Void> callback) {
        new DownloadThumbnailInteractor(userId, width, height, file, graphApi, logStore, taskRunner,
                mainThreadPoster, callback).start();
    }

    @Override
    public void deleteMessage(String userId, Callback<Void> callback) {
        new CheckUserMessagesInteractor(userId, graphApi, logStore, taskRunner, mainThreadPoster,
                callback).start();
    }

    @Override
    public void sendEmail(String userId, EmailMessage message, Callback<Void> callback) {
        new SendEmailInteractor(userId, message, graphApi, logStore, taskRunner, mainThreadPoster,
                callback).start();
    }
}
