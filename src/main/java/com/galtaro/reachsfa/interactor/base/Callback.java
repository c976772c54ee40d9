/*
 * Receives an interactor's outcome: the result on success, otherwise the wrapped failure.
 */
package com.galtaro.reachsfa.interactor.base;

import com.galtaro.reachsfa.interactor.error.InteractorException;

public interface Callback<T> {
    void onSuccess(T result);
    void onError(InteractorException e);
}
