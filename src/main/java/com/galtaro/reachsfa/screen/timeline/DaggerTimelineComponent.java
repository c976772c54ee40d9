/*
 * Builds the object graph that gives MyTimelineFragment its TimelinePresenter. The Builder
 * requires an AppComponent and defaults the TimelineModule. initialize creates two providers that
 * read dependencies from the AppComponent and passes them, with the module, to
 * TimelinePresenterFactory. It wraps that factory in DoubleCheck and hands the result to the
 * fragment's members injector, which inject uses.
 */
package com.galtaro.reachsfa.screen.timeline;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerTimelineComponent implements TimelineComponent {
  /**
   * Supplies the ConnectivityChecker that the presenter factory receives, taken from the app
   * component's getSessionStore.
   */
  private javax.inject.Provider<ConnectivityChecker> contextProvider;

  private javax.inject.Provider<TimelineSource> dataSourceProvider;

  /**
   * DoubleCheck makes the presenter a single instance per component instance.
   */
  private javax.inject.Provider<TimelinePresenter> presenterProvider;

  private MembersInjector<MyTimelineFragment> myTimelineFragmentMembersInjector;

  private DaggerTimelineComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Both providers keep the AppComponent and query it on every get instead of caching the
    // result.
    this.contextProvider = new ContextProvider(builder.appComponent);

    this.dataSourceProvider = new DataSourceProvider(builder.appComponent);

    this.presenterProvider =
        DoubleCheck.provider(
            TimelinePresenterFactory.create(
                builder.module, contextProvider, dataSourceProvider));

    this.myTimelineFragmentMembersInjector =
            com.galtaro.reachsfa.screen.timeline.TimelineFragmentMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(MyTimelineFragment fragment) {
    myTimelineFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private TimelineModule module;

    private AppComponent appComponent;

    private Builder() {}

    public TimelineComponent build() {
      // A missing module is replaced by a default TimelineModule rather than treated as an error.
      if (module == null) {
        this.module = new TimelineModule();
      }
      if (appComponent == null) {
        // build throws IllegalStateException when setAppComponent was never called.
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTimelineComponent(this);
    }

    public Builder setModule(TimelineModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class ContextProvider implements javax.inject.Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {
      // A null from getSessionStore becomes a NullPointerException here instead of reaching the
      // presenter.
      return Preconditions.checkNotNull(
          appComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DataSourceProvider implements javax.inject.Provider<TimelineSource> {
    private final AppComponent appComponent;

    DataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TimelineSource get() {
      // The same null rule applies to getVisitRepository, which backs the TimelineSource.
      return Preconditions.checkNotNull(
          appComponent.getVisitRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
