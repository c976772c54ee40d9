/*
 * Contract between the compose screen and its presenter: the screen pushes sender, subject and
 * body as they change, then calls sendEmail with the recipient tokens.
 */
package com.galtaro.reachsfa.screen.email;

import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.Presenter;

import java.util.List;

interface ComposeEmailPresenter extends Presenter<ComposeEmailView> {
    void setSender(String sender);

    void setSubject(String subject);

    void setBody(String body);

    void sendEmail(List<Contact> to, List<Contact> cc, List<Contact> bcc);
}
