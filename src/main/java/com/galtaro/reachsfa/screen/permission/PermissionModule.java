/*
 * Holds the permission host and callback passed in by the activity, and builds a
 * PermissionPresenter from them when asked.
 */
package com.galtaro.reachsfa.screen.permission;

import com.galtaro.reachsfa.permission.PermissionHost;
import com.galtaro.reachsfa.permission.PermissionPresenter;
import com.galtaro.reachsfa.permission.PermissionPresenter.PermissionCallback;

import dagger.Module;
import dagger.Provides;

@Module
public class PermissionModule {
    private final PermissionHost interactor;
    private final PermissionCallback view;

    public PermissionModule(PermissionHost interactor, PermissionPresenter.PermissionCallback view) {
        this.interactor = interactor;
        this.view = view;
    }

    @Provides
    PermissionPresenter providePresenter() {
        // Every call builds a new presenter. The DoubleCheck wrapper in the component is what
        // limits it to one per component.
        return new PermissionPresenter(interactor, view);
    }

}
