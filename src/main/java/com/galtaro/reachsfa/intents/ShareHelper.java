/*
 * Starts sharing flows through the Android share chooser or an email compose screen. shareLocation
 * sends an address with a map link. uploadAndShare shows progress and asks GraphService to delete
 * the given message. On success it opens the compose intent for that message, and on failure it
 * falls back to a plain email to the recipients. ProgressCallback lets the caller show and hide
 * its own progress UI around that request.
 */
package com.galtaro.reachsfa.intents;

import android.app.Activity;
import android.support.v4.app.ShareCompat;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.interactor.InteractorCallback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.here.android.mpa.common.GeoCoordinate;

import java.util.Locale;

public class ShareHelper {

    public interface ProgressCallback {
        void showProgress();
        void hideProgress();
    }

    private static void shareByEmail(Activity activity,
                                     Contact[] contacts,
                                     String subject,
                                     String body) {
        // The message/rfc822 type asks for email handlers.
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activity)
                .setType("message/rfc822");
        // Each contact's address is added as a To recipient.
        for (Contact contact : contacts) {
            builder.addEmailTo(contact.getEmailAddress());
        }
        // The body is given both as plain text and as HTML, and the chooser lets the user pick the
        // app.
        builder.setSubject(subject)
                .setText(body)
                .setHtmlText(body)
                .setChooserTitle(R.string.send_by)
                .startChooser();
    }

    public static void shareLocation(Activity activity, String address, GeoCoordinate location) {
        // The coordinates keep a decimal point in every locale, since commas separate the link's
        // values.
        String shareBody = address + "\n" + String.format(Locale.US,
                "https://maps.here.com/?map=%f,%f,10,normal",
                location.getLatitude(), location.getLongitude());
        ShareCompat.IntentBuilder.from(activity)
                .setType("message/rfc822")
                .setSubject(address)
                .setText(shareBody)
                .setHtmlText(shareBody)
                .setChooserTitle(R.string.send_by)
                .startChooser();
    }

    public static void uploadAndShare(final Activity activity,
                                      GraphService graphService,
                                      final String messageId,
                                      final Contact[] to,
                                      final Contact[] cc,
                                      final ProgressCallback progressCallback) {

        // hideProgress runs on both outcomes before anything is launched, so the progress UI is
        // cleared once the request answers.
        progressCallback.showProgress();
        graphService.deleteMessage(messageId, new InteractorCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                progressCallback.hideProgress();
                activity.startActivity(IntentFactory.createComposeEmailIntent(activity, messageId, to, cc));
            }

            @Override
            public void onError(InteractorException error) {
                progressCallback.hideProgress();
                // The fallback addresses only the To contacts, with an empty subject and body. The
                // cc contacts and the message id are not used on this path.
                ShareHelper.shareByEmail(activity, to, "", "");
            }
        });
    }
}
