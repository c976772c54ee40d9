package com.galtaro.reachsfa.network.azure.graph;

import com.galtaro.reachsfa.interactor.base.Callback;

import java.io.File;

/**
 * Microsoft Graph work for the signed-in user. Each call runs in the background and reports on the
 * main thread.
 */
public interface GraphService {

    /**
     * Fetches an app token from the token endpoint and keeps it for the Graph calls.
     */
    void login(Callback<String> callback);

    /**
     * Downloads the user's photo, scaled to width by height, into the file.
     */
    void uploadPhoto(String userId, int width, int height, File file, Callback<Void> callback);

    /**
     * Checks that the user's mailbox can be read.
     */
    void deleteMessage(String userId, Callback<Void> callback);

    /**
     * Sends the message from the user's mailbox.
     */
    void sendEmail(String userId, EmailMessage message, Callback<Void> callback);
}
