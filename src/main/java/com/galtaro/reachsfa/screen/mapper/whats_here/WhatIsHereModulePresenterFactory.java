/*
 * Adapts WhatIsHereModule.providePresenter to Dagger's Factory interface. Each get calls the
 * module again and throws NullPointerException if it returns null. Any caching comes from wrapping
 * this factory, as DaggerWhatIsHereComponent does with DoubleCheck.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WhatIsHereModulePresenterFactory implements Factory<WhatIsHerePresenter> {
  private final WhatIsHereModule module;

  public WhatIsHereModulePresenterFactory(WhatIsHereModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public WhatIsHerePresenter get() {  
    return providePresenter();
  }

  public WhatIsHerePresenter providePresenter() {  
    return Preconditions.checkNotNull(module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WhatIsHerePresenter> create(WhatIsHereModule module) {  
    return new WhatIsHereModulePresenterFactory(module);
  }
}
