/*
 * Settings presenter whose behaviour all comes from BasePresenter; nothing is added here.
 */
package com.galtaro.reachsfa.screen.settings;

import com.galtaro.reachsfa.mvp.BasePresenter;

public class SettingsPresenterImpl extends BasePresenter<SettingsView> implements SettingsPresenter {

    public SettingsPresenterImpl() {
    }

}
