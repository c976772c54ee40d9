package com.galtaro.reachsfa.interactor;

import com.galtaro.reachsfa.interactor.base.Callback;

/**
 * Another name for {@link Callback}: receives an interactor outcome through onSuccess or onError.
 * Repository methods and interactors take a Callback, so either kind can be passed to them.
 */
public interface InteractorCallback<T> extends Callback<T> {
}
