/*
 * Presenter contract for the search screen, adding a single search(query) entry point to
 * Presenter's attach and detach lifecycle.
 */
package com.galtaro.reachsfa.screen.search;

import com.galtaro.reachsfa.mvp.Presenter;

interface SearchPresenter extends Presenter<SearchView> {

    void search(String query);
}
