/*
 * Presenter contract for the related-to list: searching, loading items and stopping work.
 */
package com.galtaro.reachsfa.screen.relatedto;

import com.galtaro.reachsfa.mvp.Presenter;

interface RelatedToPresenter extends Presenter<RelatedToListView> {

    void search(String keywords);

    void loadItems();

    void stop();

}
