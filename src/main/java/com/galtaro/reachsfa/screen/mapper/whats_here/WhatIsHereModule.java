/*
 * Supplies the screen's presenter, creating a new WhatIsHerePresenterImpl on each call.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here;

import dagger.Module;
import dagger.Provides;

@Module
public class WhatIsHereModule {

    @Provides
    WhatIsHerePresenter providePresenter() {
        return new WhatIsHerePresenterImpl();
    }
}
