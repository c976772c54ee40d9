/*
 * Presenter for PendingVisitsView; adds reload, used by pull-to-refresh and after an OK visit
 * result.
 */
package com.galtaro.reachsfa.screen.pending;

import com.galtaro.reachsfa.mvp.Presenter;

public interface PendingVisitsPresenter extends Presenter<PendingVisitsView> {

    void reload();
}
