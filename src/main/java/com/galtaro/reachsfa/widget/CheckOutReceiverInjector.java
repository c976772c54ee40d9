/*
 * Dagger MembersInjector that sets CheckOutReceiver's presenter field to an OutcomeHandler from
 * the provider. Each injectMembers call asks the provider again. The constructor's assert takes
 * effect only when Java assertions are enabled, while a null receiver always throws.
 */
package com.galtaro.reachsfa.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckOutReceiverInjector implements MembersInjector<CheckOutReceiver> {

    private final Provider<OutcomeHandler> checkInProvider;

    public CheckOutReceiverInjector(
            Provider<OutcomeHandler> checkInProvider) {
        assert checkInProvider != null;
        this.checkInProvider = checkInProvider;
    }

    @Override public void injectMembers(CheckOutReceiver instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = checkInProvider.get();
    }

    public static MembersInjector<CheckOutReceiver> create(
            Provider<OutcomeHandler> checkInProvider) {
        return new CheckOutReceiverInjector(checkInProvider);
    }
}
