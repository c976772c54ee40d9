/*
 * Strategy for handing an interactor to an executor that runs it.
 */
package com.galtaro.reachsfa.executor;

import com.galtaro.reachsfa.interactor.base.BaseInteractor;

public interface TaskRunner {
    void execute(BaseInteractor interactor);
}
