/*
 * Fills the three injected fields of a ReminderTriggeredReceiver from providers. create builds the
 * injector from the three providers, and injectMembers hands the receiver to injectFields.
 * injectFields rejects a null receiver, then asks each provider for a value and assigns the
 * scheduler, the store and the context in that order.
 */
package com.galtaro.reachsfa.datasource.reminder;

import android.content.Context;

import com.galtaro.reachsfa.datasource.reminder.scheduler.ReminderScheduler;
import com.galtaro.reachsfa.storage.PlaceReminderStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReminderReceiverMembersInjector implements MembersInjector<ReminderTriggeredReceiver> {
    private final Provider<ReminderScheduler> schedulerProvider;
    private final Provider<PlaceReminderStore> daoProvider;
    private final Provider<Context> contextProvider;

    @Override
    public void injectMembers(ReminderTriggeredReceiver instance) {
        injectFields(instance);
    }

    public ReminderReceiverMembersInjector(
            Provider<ReminderScheduler> schedulerProvider,
            Provider<PlaceReminderStore> daoProvider,
            Provider<Context> contextProvider
    ) {
        // These asserts only run when assertions are enabled, so otherwise a null provider is
        // accepted here and fails at the first injection instead.
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
        assert daoProvider != null;
        this.daoProvider = daoProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static MembersInjector<ReminderTriggeredReceiver> create(
            Provider<ReminderScheduler> schedulerProvider,
            Provider<PlaceReminderStore> daoProvider,
            Provider<Context> contextProvider
    ) {
        return new ReminderReceiverMembersInjector(schedulerProvider, daoProvider, contextProvider);
    }

    /**
     * Runs on every broadcast the receiver handles, so each provider's get() is called once per
     * broadcast.
     */
    public void injectFields(ReminderTriggeredReceiver instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether the receiver shares its scheduler and store with the rest of the app depends on
        // how these providers are scoped.
        instance.scheduler = schedulerProvider.get();
        instance.reminderDao = daoProvider.get();
        instance.context = contextProvider.get();
    }

}
