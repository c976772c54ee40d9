/*
 * View contract for the settings screen; it adds nothing to MvpView.
 */
package com.galtaro.reachsfa.screen.settings;

import com.galtaro.reachsfa.mvp.MvpView;

public interface SettingsView extends MvpView {

}
