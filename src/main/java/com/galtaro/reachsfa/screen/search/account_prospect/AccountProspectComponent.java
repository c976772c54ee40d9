/*
 * Dagger component that takes shared bindings from AppComponent, adds AccountProspectModule and
 * CheckInModule, and fills a MyAccountsProspectsActivity.
 */
package com.galtaro.reachsfa.screen.search.account_prospect;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.checkin.CheckInModule;

import dagger.Component;

@Component(
  dependencies = AppComponent.class,
  modules = {
      AccountProspectModule.class,
      CheckInModule.class
  }
)
public interface AccountProspectComponent {
  void inject(MyAccountsProspectsActivity activity);
}
