/*
 * Contract for presenters that attach to an MvpView and save or restore state through a Bundle.
 */
package com.galtaro.reachsfa.mvp;

import android.os.Bundle;

public interface Presenter<V extends MvpView> {
    void attachView(V view);

    void detachView();

    void saveState(Bundle outState);

    void restoreState(Bundle savedInstanceState);
}
