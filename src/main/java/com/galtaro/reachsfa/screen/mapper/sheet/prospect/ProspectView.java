/*
 * The screen calls ProspectPresenterImpl makes while loading a customer: loading on and off, then
 * the customer or the error.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.prospect;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.mvp.MvpView;

interface ProspectView extends MvpView {
  void showError(InteractorException exception);

  void showCustomer(Customer customer);

  void hideLoading();

  void showLoading();
}
