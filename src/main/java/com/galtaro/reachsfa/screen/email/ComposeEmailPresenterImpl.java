/*
 * Holds the email draft (sender, subject, body) pushed in by the view. On send it builds an
 * EmailMessage from the draft and the recipient lists and hands it to GraphService. Results come
 * back through a callback that reaches the view only if the view is still attached.
 */
package com.galtaro.reachsfa.screen.email;

import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.EmailMessage;
import com.galtaro.reachsfa.network.azure.graph.GraphService;

import java.util.List;

class ComposeEmailPresenterImpl extends BasePresenter<ComposeEmailView> implements ComposeEmailPresenter {

    private String subject;
    private String body;
    private String sender;
    private final GraphService graphService;
    private final ReachRepository apiManager;

    ComposeEmailPresenterImpl(GraphService graphService, ReachRepository apiManager) {
        this.graphService = graphService;
        this.apiManager = apiManager;
    }

    @Override
    public void sendEmail(List<Contact> to, List<Contact> cc, List<Contact> bcc) {
        // With no attached view the send still proceeds; only the progress indicator is skipped.
        if (isViewAttached()) {
            getView().showProgressIndicator();
        }

        String[] toEmails = toEmailAddresses(to);
        String[] ccEmails = toEmailAddresses(cc);
        String[] bccEmails = toEmailAddresses(bcc);
        // A null sender falls back to the email of the user in the repository's settings, while an
        // empty string is kept as given.
        String from = sender != null ? sender : apiManager.getSettings().getUser().getUserId();
        // subject and body are passed as they stand, which is null if the view never reported a
        // change.
        EmailMessage message = EmailMessage.create(subject, body, toEmails, ccEmails, bccEmails);

        graphService.sendEmail(from, message, new Callback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // If the view detached in the meantime, the outcome is dropped, and no callback
                // fires later on reattach.
                if (isViewAttached()) {
                    getView().hideProgressIndicator();
                    getView().onEmailHasSentSuccessfully();
                }
            }

            @Override
            public void onError(InteractorException e) {
                if (isViewAttached()) {
                    getView().hideProgressIndicator();
                    getView().onEmailSendingFailed(e);
                }
            }
        });
    }

    /**
     * Keeps recipient order. An empty list gives an empty array, and each address is copied
     * exactly as returned, null included.
     */
    private String[] toEmailAddresses(List<Contact> contacts) {
        String[] emails = new String[contacts.size()];
        for (int index = 0; index < contacts.size(); index++) {
            emails[index] = contacts.get(index).getEmailAddress();
        }
        return emails;
    }

    @Override
    public void setSender(String sender) {
        this.sender = sender;
    }

    @Override
    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public void setBody(String body) {
        this.body = body;
    }
}
