package com.galtaro.reachsfa.network.azure.graph;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a Graph sendMail request: a plain text message with its recipients.
 */
public class EmailMessage {
    @SerializedName("message") private Message message;

    public static EmailMessage create(String subject, String body, String[] to, String[] cc, String[] bcc) {
        EmailMessage email = new EmailMessage();
        email.message = new Message();
        email.message.subject = subject;
        email.message.body = new ItemBody();
        email.message.body.contentType = "Text";
        email.message.body.content = body;
        email.message.toRecipients = recipients(to);
        email.message.ccRecipients = recipients(cc);
        email.message.bccRecipients = recipients(bcc);
        return email;
    }

    private static Recipient[] recipients(String[] addresses) {
        if (addresses == null) {
            return new Recipient[0];
        }
        Recipient[] recipients = new Recipient[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            recipients[i] = new Recipient();
            recipients[i].emailAddress = new EmailAddress();
            recipients[i].emailAddress.address = addresses[i];
        }
        return recipients;
    }

    static class Message {
        @SerializedName("subject") String subject;
        @SerializedName("body") ItemBody body;
        @SerializedName("toRecipients") Recipient[] toRecipients;
        @SerializedName("ccRecipients") Recipient[] ccRecipients;
        @SerializedName("bccRecipients") Recipient[] bccRecipients;
    }

    static class ItemBody {
        @SerializedName("contentType") String contentType;
        @SerializedName("content") String content;
    }

    static class Recipient {
        @SerializedName("emailAddress") EmailAddress emailAddress;
    }

    static class EmailAddress {
        @SerializedName("address") String address;
    }
}
