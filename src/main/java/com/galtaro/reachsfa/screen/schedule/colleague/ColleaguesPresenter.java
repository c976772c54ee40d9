/*
 * Presenter for the colleague search view; search takes the query text.
 */
package com.galtaro.reachsfa.screen.schedule.colleague;

import com.galtaro.reachsfa.mvp.Presenter;

public interface ColleaguesPresenter extends Presenter<ColleagueSearchView> {
    void search(String query);
}
