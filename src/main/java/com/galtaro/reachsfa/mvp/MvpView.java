/*
 * Marker type for views a presenter attaches to; it declares no methods.
 */
package com.galtaro.reachsfa.mvp;

public interface MvpView {
}
