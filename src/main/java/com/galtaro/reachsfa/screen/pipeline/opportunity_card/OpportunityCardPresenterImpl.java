/*
 * Presenter for the opportunity card: it keeps the opportunity id, the last loaded details and a
 * reload flag, and drives the attached view. Attaching a view does one of three things: it replays
 * the cached details, closes the screen when offline, or fetches the opportunity from the
 * repository with a progress indicator around the request. Edit and scan actions forward to the
 * view whenever one is attached. Reminder and email actions also need the details to have been
 * loaded.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.interactor.InteractorCallback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.model.OpportunityStage;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;

class OpportunityCardPresenterImpl extends BasePresenter<OpportunityCardView> implements OpportunityCardPresenter {

		private final ReachRepository apiManager;

		private final ConnectivityChecker connectionChecker;

		private final GraphService graphClient;

		/**
		 * Last result from the repository; it stays null until the first successful load, and
		 * sendEmail and addReminder check it.
		 */
		private OpportunityDetails opportunity;

		private long opportunityId;

		/**
		 * When true, the next attachView fetches the opportunity instead of showing the cached
		 * details; refresh sets it.
		 */
		private boolean reloadPending = false;

		OpportunityCardPresenterImpl(GraphService graphClient, ReachRepository apiManager, ConnectivityChecker connectionChecker) {
				this.apiManager = apiManager;
				this.connectionChecker = connectionChecker;
				this.graphClient = graphClient;
				// The opportunity is always loaded the first time a view is attached.
				reloadPending = true;
		}

		@Override
		public void editOpportunity() {
				if(getView() != null) {
						getView().onEditOpportunityShouldBeOpened(opportunityId);
				}
		}

		@Override
		public void setOpportunityId(long id) {
				opportunityId = id;
		}

		@Override
		public void refresh() {
				reloadPending = true;
		}

		@Override
		public void attachView(OpportunityCardView view) {
				super.attachView(view);
				// Three cases, checked in order. If details are cached and no reload is pending,
				// they are shown at once. Otherwise, with no connection, the view reports it and
				// closes without a request. Otherwise a fresh load starts.
				if(opportunity != null && !reloadPending) {
						getView().onOpportunityLoaded(opportunity);
				} else if(!connectionChecker.isConnected()) {
						getView().onNoInternetConnection();
						getView().finishActivity();
				} else {
						loadOpportunity();
				}
		}

		@Override
		public void sendEmail() {
				if(isViewAttached() && opportunity != null) {
						getView().onSendEmail(graphClient, apiManager.getSettings().getAccount(), opportunity.getContact());
				}
		}

		private void loadOpportunity() {
				if(getView() != null) {
						getView().showProgressIndicator();
				}

				apiManager.getOpportunity(opportunityId, new InteractorCallback<OpportunityDetails>() {
						@Override
						public void onSuccess(OpportunityDetails loadedOpportunity) {
								// Stored even when no view is attached, so the email and reminder
								// actions can use it once a view is back.
								opportunity = loadedOpportunity;
								if(getView() != null) {
										getView().hideProgressIndicator();
										// An opportunity in the UNSUCCESSFUL stage goes to its own
										// view callback instead of onOpportunityLoaded.
										if(opportunity.getStage() == OpportunityStage.UNSUCCESSFUL) {
												getView().onOpportunityIsUnsuccessful(opportunity);
										} else {
												getView().onOpportunityLoaded(opportunity);
										}
								}

						}

						@Override
						public void onError(InteractorException error) {
								if(getView() != null) {
										getView().hideProgressIndicator();
										getView().onOpportunityLoadingFailed(error);
								}
						}
				});
		}

		@Override
		public void scanDocument() {
				if(isViewAttached()) {
						getView().openDocumentScanner(opportunityId);
				}
		}

		@Override
		public void addReminder() {
				if(isViewAttached() && opportunity != null) {
						// Does nothing until an opportunity has been loaded, like sendEmail.
						getView().openAddReminderScreen(opportunityId, opportunity.getTitle());
				}
		}

}
