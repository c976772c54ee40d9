/*
 * Dagger component that injects WhatIsHereActivity, using WhatIsHereModule plus services exposed
 * by AppComponent.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(modules = WhatIsHereModule.class, dependencies = AppComponent.class)
public interface WhatIsHereComponent {
 void inject(WhatIsHereActivity whatsHereActivity);
}
