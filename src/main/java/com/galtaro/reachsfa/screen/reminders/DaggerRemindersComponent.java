/*
 * Builds the object graph for RemindersActivity from an AppComponent and a RemindersModule.
 * Builder collects both, and initialize wraps each AppComponent getter in a Provider. The
 * resulting providers feed a RemindersActivityMembersInjector, which inject later uses to fill the
 * activity's fields. Only the presenter provider caches its result; the others call through to
 * AppComponent on every get.
 */
package com.galtaro.reachsfa.screen.reminders;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.reminder.ReminderRepository;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRemindersComponent implements RemindersComponent {
  /**
   * Provider fields are assigned once in initialize and only read after construction.
   */
  private Provider<ReminderRepository> reminderDataSourceProvider;
  private Provider<ReachRepository> networkManagerProvider;
  private Provider<RemindersPresenter> presenterProvider;
  private Provider<PreferencesStore> preferencesManagerProvider;
  private Provider<ConnectivityChecker> connectionCheckerProvider;
  private Provider<CountryCodes> countryCodesHelperProvider;
  private Provider<TimelineSource> timelineDataSourceProvider;
  private Provider<OutcomeHandler> checkInNotificationManagerProvider;
  private MembersInjector<RemindersActivity> membersInjector;

  private DaggerRemindersComponent(Builder builder) {
    // Checked only when assertions are enabled; build() always passes this.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point; callers chain applicationComponent, optionally module, and then build.
   */
  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each anonymous provider copies appComponent from the builder when it is created, so later
    // builder changes don't reach this component. checkNotNull throws NullPointerException with
    // this message if the getter returns null.
    this.reminderDataSourceProvider =
        new Provider<ReminderRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ReminderRepository get() {
            return Preconditions.checkNotNull(
                appComponent.getReminderScheduler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.networkManagerProvider =
        new Provider<ReachRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ReachRepository get() {
            return Preconditions.checkNotNull(
                appComponent.getNetworkManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must come after the two providers it receives, since they are read here as values.
    // DoubleCheck makes this provider create the presenter once and return that same instance on
    // every later get for this component.
    this.presenterProvider =
        DoubleCheck.provider(
            RemindersModuleFactory.create(
                builder.module, reminderDataSourceProvider, networkManagerProvider));

    this.preferencesManagerProvider =
        new Provider<PreferencesStore>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PreferencesStore get() {
            return Preconditions.checkNotNull(
                appComponent.getPreferences(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.connectionCheckerProvider =
        new Provider<ConnectivityChecker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ConnectivityChecker get() {
            return Preconditions.checkNotNull(
                appComponent.getSessionStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.countryCodesHelperProvider =
        new Provider<CountryCodes>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CountryCodes get() {
            return Preconditions.checkNotNull(
                appComponent.getAnalyticsHelper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.timelineDataSourceProvider =
        new Provider<TimelineSource>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public TimelineSource get() {
            return Preconditions.checkNotNull(
                appComponent.getVisitRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.checkInNotificationManagerProvider =
        new Provider<OutcomeHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          // Like the others, each get calls getCheckOutWidget again; nothing here stores the
          // result.
          @Override
          public OutcomeHandler get() {
            return Preconditions.checkNotNull(
                appComponent.getCheckOutWidget(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Created last because it takes seven of the providers above, in the constructor's parameter
    // order; networkManagerProvider is shared with the presenter factory.
    this.membersInjector =
        RemindersActivityMembersInjector.create(
            preferencesManagerProvider,
            networkManagerProvider,
            connectionCheckerProvider,
            countryCodesHelperProvider,
            timelineDataSourceProvider,
            checkInNotificationManagerProvider,
            presenterProvider);
  }

  @Override
  public void inject(RemindersActivity activity) {
    // Each inject call pulls fresh values from the non-caching providers but gets the same
    // presenter.
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RemindersModule module;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * RemindersModule is optional and gets a default; AppComponent is required, and leaving it out
     * throws IllegalStateException naming the class.
     */
    public RemindersComponent build() {
      if (this.module == null) {
        this.module = new RemindersModule();
      }
      if (this.appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRemindersComponent(this);
    }

    public Builder module(RemindersModule module) {
      // The setters reject null at once, so the null checks in build only catch setters that were
      // never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.appComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
