/*
 * Base presenter that holds its view through a weak reference, so the presenter does not keep the
 * view reachable; the state hooks do nothing by default.
 */
package com.galtaro.reachsfa.mvp;

import android.os.Bundle;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<T extends MvpView> implements Presenter<T> {

    private WeakReference<T> viewRef;

    public BasePresenter() {
        // An empty reference from the start makes getView return null before any attach.
        viewRef = new WeakReference<T>(null);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void saveState(Bundle outState) {

    }

    @Override
    public void attachView(T view) {
        viewRef = new WeakReference<T>(view);
    }

    @Override
    public void detachView() {
        // The reference object is kept and only emptied, so isViewAttached becomes false.
        viewRef.clear();
    }

    protected boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    protected T getView() {
        return viewRef.get();
    }
}
