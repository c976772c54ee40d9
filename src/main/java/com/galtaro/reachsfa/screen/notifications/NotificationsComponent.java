/*
 * Dagger component that depends on AppComponent for its data sources and injects the notifications
 * fragment.
 */
package com.galtaro.reachsfa.screen.notifications;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = NotificationsModule.class)
public interface NotificationsComponent {

    void inject(NotificationsFragment fragment);
}
