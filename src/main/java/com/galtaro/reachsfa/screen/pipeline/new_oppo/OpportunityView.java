/*
 * Callbacks the opportunity presenter drives: showing and hiding progress around each load, the
 * finished draft, a no-connection notice, and separate failure callbacks for the opportunity, the
 * account, the customer and the shared data source.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.mvp.MvpView;

public interface OpportunityView extends MvpView {

    void showErrorMessage(String error);

    void showProgressIndicator();

    void onOpportunityLoaded(OpportunityDraft opportunityStore);

    void onAccountLoadingFailed(InteractorException error);

    void onOpportunityLoadingFailure(InteractorException error);

    void onNoInternetConnection();

    void onAccountAndProspectDataSourceLoadingFailed(InteractorException error);

    void onCustomerLoadingFailed(InteractorException error);

    void hideProgressIndicator();

}
