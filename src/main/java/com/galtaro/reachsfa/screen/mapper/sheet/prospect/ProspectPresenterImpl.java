/*
 * Loads a customer through the repository and drives a ProspectView through loading, then either
 * the customer or an error.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.prospect;

import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

public class ProspectPresenterImpl extends BasePresenter<ProspectView>
    implements ProspectPresenter {

  private ReachRepository customerApi;

  public ProspectPresenterImpl(ReachRepository customerApi) {
    this.customerApi = customerApi;
  }

  /**
   * Every view call checks getView(), so a load that finishes while no view is attached updates
   * nothing; on both outcomes hideLoading runs before the result is shown.
   */
  @Override public void loadProspect(long customerId) {
    if (getView() != null) {
      getView().showLoading();
    }
    customerApi.fetchCustomer(customerId, new Callback<Customer>() {
      @Override public void onSuccess(Customer value) {
        if (getView() != null) {
          getView().hideLoading();
          getView().showCustomer(value);
        }
      }

      @Override public void onError(InteractorException exception) {
        if (getView() != null) {
          getView().hideLoading();
          getView().showError(exception);
        }
      }
    });
  }
}
