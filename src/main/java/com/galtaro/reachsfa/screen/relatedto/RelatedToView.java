/*
 * Screen contract for showing errors, exposing the selected id and passing on a chosen item.
 */
package com.galtaro.reachsfa.screen.relatedto;

import com.galtaro.reachsfa.mvp.MvpView;

interface RelatedToView extends MvpView {

    void showError(String message);

    long getSelectedId();

    void onItemSelected(RelatedToType type, long selectedId);

}
