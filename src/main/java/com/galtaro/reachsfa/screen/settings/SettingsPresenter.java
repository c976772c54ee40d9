/*
 * Presenter contract for the settings screen, typed to SettingsView.
 */
package com.galtaro.reachsfa.screen.settings;

import com.galtaro.reachsfa.mvp.Presenter;

public interface SettingsPresenter extends Presenter<SettingsView> {

}
