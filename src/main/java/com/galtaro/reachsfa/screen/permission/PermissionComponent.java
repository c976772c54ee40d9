/*
 * Declares the Dagger component that uses AppComponent and PermissionModule to fill a
 * PermissionsActivity's injected fields.
 */
package com.galtaro.reachsfa.screen.permission;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
    modules = {PermissionModule.class}
)
public interface PermissionComponent {
    void injectMembers(PermissionsActivity permissionsActivity);
}
