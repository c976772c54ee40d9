/*
 * Wires the presenter into RelatedToFragment. The builder collects a RelatedToModule and the
 * application's AppComponent. initialize then chains a customer data source provider into the
 * module's presenter factory, and that factory into the fragment's members injector. Both builder
 * inputs are required: build throws IllegalStateException when either is missing.
 */
package com.galtaro.reachsfa.screen.relatedto;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRelatedToComponent implements RelatedToComponent {
  private Provider<CustomerDataSource> dataSourceProvider;
  private Provider<RelatedToPresenter> providePresenterProvider;
  private MembersInjector<RelatedToFragment> relatedToFragmentMembersInjector;

  private DaggerRelatedToComponent(DaggerRelatedToComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DaggerRelatedToComponentBuilder builder() {
    return new DaggerRelatedToComponentBuilder();
  }

  private void initialize(final DaggerRelatedToComponentBuilder builder) {
    this.dataSourceProvider =
        new DataSourceProvider(builder.appComponent);
    // DoubleCheck keeps the first presenter created, so every injection through one component
    // instance gets the same presenter; the fragment builds a new component in each onViewCreated,
    // so each view gets its own.
    this.providePresenterProvider =
        DoubleCheck.provider(
            RelatedToModule_ProvidePresenterFactory.create(builder.module, dataSourceProvider));
    this.relatedToFragmentMembersInjector =
        RelatedToFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void injectMembers(RelatedToFragment fragment) {
    relatedToFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class DaggerRelatedToComponentBuilder {
    private RelatedToModule module;

    private AppComponent appComponent;

    private DaggerRelatedToComponentBuilder() {
    }

    public RelatedToComponent build() {
      if (module == null) {
        throw new IllegalStateException(RelatedToModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRelatedToComponent(this);
    }

    public DaggerRelatedToComponentBuilder setModule(RelatedToModule module) {
      // Passing null fails here in Preconditions.checkNotNull, not later in build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public DaggerRelatedToComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class DataSourceProvider implements Provider<CustomerDataSource> {
    private final AppComponent appComponent;

    DataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CustomerDataSource get() {
      // The data source is fetched from AppComponent on each get(), and a null repository raises a
      // NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.getCustomerRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
