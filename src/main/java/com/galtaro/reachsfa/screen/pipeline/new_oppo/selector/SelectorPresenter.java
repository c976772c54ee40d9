/*
 * Presenter contract for the selector, adding one call that records which account or prospect to
 * load.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.selector;

import com.galtaro.reachsfa.mvp.Presenter;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;

interface SelectorPresenter extends Presenter<SelectorView> {
    void setRelatedTo(RelatedToType type, long id);

}
