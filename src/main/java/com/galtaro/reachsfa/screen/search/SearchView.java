/*
 * Calls the search presenter makes on its screen: spinner on and off, a SearchResult paired with
 * the query it answers, a failure for error handling, and an offline notice; SearchFragment
 * implements it.
 */
package com.galtaro.reachsfa.screen.search;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.SearchResult;
import com.galtaro.reachsfa.mvp.MvpView;

interface SearchView extends MvpView {
    void showProgressIndicator();

    void hideProgressIndicator();

    void onSearchResultLoaded(SearchResult result, String query);

    void onSearchResultLoadingFailed(InteractorException exception);

    void onNoInternetConnection();
}
