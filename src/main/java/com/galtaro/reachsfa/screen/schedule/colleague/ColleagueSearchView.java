/*
 * Calls a colleague-search presenter makes on its screen: progress on and off, a result array
 * paired with the query it answers, a failure, and an offline notice.
 */
package com.galtaro.reachsfa.screen.schedule.colleague;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Colleague;
import com.galtaro.reachsfa.mvp.MvpView;

public interface ColleagueSearchView extends MvpView {
    void showProgressIndicator();

    void hideProgressIndicator();

    void onSearchResultLoaded(Colleague[] colleagues, String query);

    void onSearchResultLoadingFailed(InteractorException exception);

    void onNoInternetConnection();
}
