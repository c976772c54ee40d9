/*
 * Loads one customer by id and reports the result to a ProspectView.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.prospect;

import com.galtaro.reachsfa.mvp.Presenter;

public interface ProspectPresenter
    extends Presenter<ProspectView> {
  void loadProspect(long customerId);
}
