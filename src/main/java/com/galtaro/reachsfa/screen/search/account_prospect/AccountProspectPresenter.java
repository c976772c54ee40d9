/*
 * Actions the account/prospect search screen asks of its presenter: load and filter lists, reload
 * the cache, and dial, email, create a visit or check in by row id.
 */
package com.galtaro.reachsfa.screen.search.account_prospect;

import com.galtaro.reachsfa.mvp.Presenter;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;

interface AccountProspectPresenter extends Presenter<AccountProspectView> {

  void loadData(RelatedToType type, String search);

  void search(String query);

  void dial(long rowId);

  void clearCache();

  void email(long accountId);

  void createVisit(long accountId);

  void checkIn(long accountId);
}
