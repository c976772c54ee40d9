/*
 * Wires AddressUpdateActivity for the address update screen. The Builder requires an AppComponent
 * and defaults the module. initialize then builds adapter providers that read app-wide objects
 * from the AppComponent on each get(), a presenter provider wrapped in DoubleCheck, and a
 * MembersInjector that takes all seven providers. The ConnectivityChecker adapter is shared by the
 * presenter factory and the injector, so both read the same AppComponent getter. inject only
 * delegates to the members injector.
 */
package com.galtaro.reachsfa.screen.address_update;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAddressUpdateComponent implements AddressUpdateComponent {
  private Provider<ConnectivityChecker> connectionCheckerProvider;

  /**
   * One presenter per component. Because the activity builds a new component in each onCreate,
   * each activity instance gets its own presenter.
   */
  private Provider<AddressUpdatePresenter> presenterProvider;

  private Provider<PreferencesStore> preferencesManagerProvider;

  private Provider<ReachRepository> apiManagerProvider;

  private Provider<CountryCodes> countryCodesProvider;

  private Provider<TimelineSource> dataSourceProvider;

  private Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private MembersInjector<AddressUpdateActivity> membersInjector;

  private DaggerAddressUpdateComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Assigned first because the presenter factory below receives this field's current value;
    // swapping the two steps would pass null.
    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.applicationComponent);

    // DoubleCheck creates the presenter on the first get() and returns that instance afterwards,
    // so every injection through this component sees the same object.
    this.presenterProvider =
        DoubleCheck.provider(
            AddressUpdatePresenterFactory.create(builder.module, connectionCheckerProvider));

    this.preferencesManagerProvider = new PreferencesManagerProvider(builder.applicationComponent);

    this.apiManagerProvider = new ApiManagerProvider(builder.applicationComponent);

    this.countryCodesProvider = new CountryCodesProvider(builder.applicationComponent);

    this.dataSourceProvider = new DataSourceProvider(builder.applicationComponent);

    this.checkInNotificationManagerProvider = new ApplicationWidgetProvider(builder.applicationComponent);

    // Built last, after every provider it takes has been assigned.
    this.membersInjector =
        AddressUpdateActivity_MembersInjector.create(
            preferencesManagerProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesProvider,
            dataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  @Override
  public void inject(AddressUpdateActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AddressUpdateModule module;

    private AppComponent applicationComponent;

    private Builder() {}

    /**
     * Only the module has a default; without an AppComponent, build() throws IllegalStateException
     * naming that type.
     */
    public AddressUpdateComponent build() {
      if (module == null) {
        this.module = new AddressUpdateModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddressUpdateComponent(this);
    }

    /**
     * Null is rejected here rather than later in build().
     */
    public Builder setModule(AddressUpdateModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setApplicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapter that asks the AppComponent for its PreferencesStore on every get(), with no caching,
   * and throws NullPointerException with a message if the getter returns null.
   */
  private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
    private final AppComponent component;

    PreferencesManagerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public PreferencesStore get() {
      return providePreferencesManager();
    }

    public PreferencesStore providePreferencesManager() {
      return Preconditions.checkNotNull(
          component.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern: the ReachRepository comes from getNetworkManager().
   */
  private static class ApiManagerProvider implements Provider<ReachRepository> {
    private final AppComponent component;

    ApiManagerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public ReachRepository get() {
      return provideApiManager();
    }

    public ReachRepository provideApiManager() {
      return Preconditions.checkNotNull(
          component.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern: the OutcomeHandler comes from getCheckOutWidget().
   */
  private static class ApplicationWidgetProvider implements Provider<OutcomeHandler> {
    private final AppComponent component;

    ApplicationWidgetProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public OutcomeHandler get() {
      return provideWidget();
    }

    public OutcomeHandler provideWidget() {
      return Preconditions.checkNotNull(
          component.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern: the TimelineSource comes from getVisitRepository().
   */
  private static class DataSourceProvider implements Provider<TimelineSource> {
    private final AppComponent component;

    DataSourceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public TimelineSource get() {
      return provideDataSource();
    }

    public TimelineSource provideDataSource() {
      return Preconditions.checkNotNull(
          component.getVisitRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern: the CountryCodes value comes from getAnalyticsHelper().
   */
  private static class CountryCodesProvider implements Provider<CountryCodes> {
    private final AppComponent component;

    CountryCodesProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public CountryCodes get() {
      return provideCountryCodes();
    }

    public CountryCodes provideCountryCodes() {
      return Preconditions.checkNotNull(
          component.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern: the ConnectivityChecker comes from getSessionStore(). The presenter's offline
   * check in selectAddressOnMap depends on the object this returns.
   */
  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent component;

    ConnectionCheckerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public ConnectivityChecker get() {
      return provideConnectionChecker();
    }

    public ConnectivityChecker provideConnectionChecker() {
      return Preconditions.checkNotNull(
          component.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
