/*
 * Maps an InteractorException to one text and sends it to the ErrorListener, using Android string
 * resources for the fixed messages. The checks run in order: no connection first, then API errors
 * split by whether a server body was parsed, then any other exception's own message. handle takes
 * the same path with no request prefix.
 */
package com.galtaro.reachsfa.interactor.error;

import android.content.Context;
import android.content.res.Resources;

import com.galtaro.reachsfa.R;

import java.util.Locale;

public class ErrorMessageHandler implements ErrorHandler {

    private final Context context;
    private final ErrorListener listener;

    private ErrorMessageHandler(Context context, ErrorListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static ErrorMessageHandler create(Context context, ErrorListener errorListener) {
        return new ErrorMessageHandler(context, errorListener);
    }

    @Override
    public void handleWithPrefix(String requestNamePrefix, InteractorException error) {
        final Resources resources = context.getResources();

        if (error instanceof NoInternetException) {
            listener.notifyAboutError(resources.getString(R.string.no_internet_error_message));
        } else if (error instanceof ApiError) {
            ApiError apiErr = (ApiError) error;

            if (apiErr.getBody() != null) {
                if (requestNamePrefix != null) {
                    // With a prefix, the text is built inline. For example, prefix Orders, status
                    // 400 and body message X give "Orders: 400 X". The default locale decides how
                    // the number is written.
                    listener.notifyAboutError(String.format(Locale.getDefault(), "%s: %d %s", requestNamePrefix, apiErr.getStatus().getCode(), apiErr.getBody().getMessage()));
                } else {
                    listener.notifyAboutError(resources.getString(R.string.server_error, apiErr.getStatus().getCode(), apiErr.getBody().getMessage()));
                }
            } else {
                // These three statuses get the same generic unavailable text whether or not a
                // prefix was given.
                if (apiErr.getStatus() == ApiError.ApiStatus.NOT_FOUND_404 || apiErr.getStatus() == ApiError.ApiStatus.INTERNAL_SERVER_ERROR_500
                        || apiErr.getStatus() == ApiError.ApiStatus.SERVICE_UNAVAILABLE_503) {
                    listener.notifyAboutError(resources.getString(R.string.service_temporary_unavailable));
                } else {
                    if (requestNamePrefix != null) {
                        listener.notifyAboutError(String.format(Locale.getDefault(), "%s: %d %s", requestNamePrefix, apiErr.getStatus().getCode(), apiErr.getStatus().getDescription()));
                    } else {
                        listener.notifyAboutError(resources.getString(R.string.server_error, apiErr.getStatus().getCode(), apiErr.getStatus().getDescription()));
                    }
                }
            }
        } else {
            // Covers TimeoutException and wrapped runtime failures. For a wrapped failure,
            // Throwable's cause constructor makes the message the cause's toString.
            listener.notifyAboutError(error.getLocalizedMessage());
        }
    }

    @Override
    public void handle(InteractorException error) {
        handleWithPrefix(null, error);
    }

    @Override
    public void accept(Receiver receiver) {
        // Hands over the listener this handler reports to, so the receiver can send errors to the
        // same place.
        receiver.bindListener(listener);
    }

}
