/*
 * Presenter contract for the prospect screen, adding the id to load.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.prospect;

import com.galtaro.reachsfa.mvp.Presenter;

public interface ProspectPresenter extends Presenter<ProspectView> {

    void setProspectId(long prospectId);
}
