/*
 * Builds the dependency graph for the check-in fill-in fragment: each input of the presenter is
 * pulled from the app component through a small provider class, and the presenter factory combines
 * them with the fill-in module. The presenter provider is wrapped in DoubleCheck, so one component
 * instance hands the same presenter to every injection. The builder must be given an app component
 * before build, while a default module is created when none is set. inject delegates to a members
 * injector built from that presenter provider.
 */
package com.galtaro.reachsfa.widget.fill_in;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerCheckInFillInComponent implements CheckInFillInComponent {

  private Provider<PreferencesStore> checkInStoreProvider;
  private Provider<ReachRepository> apiServiceProvider;
  /**
   * Supplies the ConnectivityChecker, which the app component returns from getSessionStore.
   */
  private Provider<ConnectivityChecker> appProvider;
  private Provider<ItemCache>
      opportunityDataSourceProvider;
  private Provider<CustomerDataSource> contactDataSourceProvider;
  private Provider<CheckInFillInPresenter> presenterProvider;
  private MembersInjector<CheckInFillInInfoFragment> checkInFillInInfoFragmentMembersInjector;

  private DaggerCheckInFillInComponent(Builder builder) {
    assert builder != null;
    // All providers are wired once here; nothing is fetched from the app component until a
    // provider's get is called.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }


  private void initialize(final Builder builder) {

    this.checkInStoreProvider =
        new CheckInStoreProvider(builder.appComponent);

    this.apiServiceProvider =
        new ApiServiceProvider(builder.appComponent);

    this.appProvider =
        new AppProvider(builder.appComponent);

    this.opportunityDataSourceProvider =
        new OpportunityDataSourceProvider(builder.appComponent);

    this.contactDataSourceProvider =
        new ContactDataSourceProvider(builder.appComponent);

    // DoubleCheck memoizes the factory, so the presenter is created on the first get and reused
    // for the life of this component; a new component yields a new presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            CheckInFillInPresenterFactory.create(
                builder.fillInModule,
                checkInStoreProvider,
                apiServiceProvider,
                appProvider,
                opportunityDataSourceProvider,
                contactDataSourceProvider));

    // Built from the scoped presenter provider, so repeated inject calls on one component share
    // one presenter.
    this.checkInFillInInfoFragmentMembersInjector =
        CheckInFillInMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(CheckInFillInInfoFragment fragment) {
    checkInFillInInfoFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Each provider class below calls one app component method on every get and turns a null result
   * into a NullPointerException with the given message.
   */
  private static class ContactDataSourceProvider implements Provider<CustomerDataSource> {
    private final AppComponent applicationComponent;

    ContactDataSourceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CustomerDataSource get() {
      return Preconditions.checkNotNull(
          applicationComponent.getCustomerRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class OpportunityDataSourceProvider implements Provider<ItemCache> {
    private final AppComponent applicationComponent;

    OpportunityDataSourceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ItemCache get() {
      // Supplies the ItemCache from getOrderRepository.
      return Preconditions.checkNotNull(applicationComponent.getOrderRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppProvider implements Provider<ConnectivityChecker> {
    private final AppComponent applicationComponent;

    AppProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          applicationComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApiServiceProvider implements Provider<ReachRepository> {
    private final AppComponent applicationComponent;

    ApiServiceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ReachRepository get() {
      // Supplies the ReachRepository from getNetworkManager.
      return Preconditions.checkNotNull(
          applicationComponent.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CheckInStoreProvider implements Provider<PreferencesStore> {
    private final AppComponent applicationComponent;

    CheckInStoreProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PreferencesStore get() {
      // Supplies the PreferencesStore from getPreferences.
      return Preconditions.checkNotNull(
          applicationComponent.getPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private CheckInFillInModule fillInModule;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Only the app component is required; a missing one fails here with IllegalStateException
     * instead of later on the first get.
     */
    public CheckInFillInComponent build() {
      if (fillInModule == null) {
        this.fillInModule = new CheckInFillInModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCheckInFillInComponent(this);
    }

    public Builder fillInModule(CheckInFillInModule fillInModule) {
      // Null arguments are rejected at once with a NullPointerException.
      this.fillInModule = Preconditions.checkNotNull(fillInModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
