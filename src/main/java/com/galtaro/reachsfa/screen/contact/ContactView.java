/*
 * Callbacks a contact details screen implements for its presenter: progress display, connection
 * and loading results, address update outcomes, and a request to send email with the Graph client,
 * the signed-in identity and the contact.
 */
package com.galtaro.reachsfa.screen.contact;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.microsoft.aad.adal.UserInfo;

interface ContactView extends MvpView {
	void showProgressIndicator();

	void hideProgressIndicator();

	void onNoInternetConnection();

	void onContactLoaded(Contact contact);

	void onContactLoadingFailed(InteractorException exception);

	void onAddressUpdated();

	void onAddressUpdatingError(InteractorException exception);

	void onSendEmail(GraphService graphService, UserInfo identity, Contact contact);
}
