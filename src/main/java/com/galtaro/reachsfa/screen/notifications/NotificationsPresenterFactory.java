/*
 * Produces a presenter by pulling the repository and data source from their providers and passing
 * them to the module. It rejects a null result. It does no caching itself.
 */
package com.galtaro.reachsfa.screen.notifications;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"StaticMethodAlwaysReturnsConstant", "StaticMemberOfGenericType"})
public final class NotificationsPresenterFactory implements Factory<NotificationsPresenter> {

    private final NotificationsModule module;
    private final Provider<ReachRepository> apiServiceProvider;
    private final Provider<CustomerDataSource> dataSourceProvider;

    // All three arguments must be non-null, which the asserts enforce only when assertions are
    // enabled.
    public NotificationsPresenterFactory(NotificationsModule module, Provider<ReachRepository> apiServiceProvider, Provider<CustomerDataSource> dataSourceProvider) {
        assert module != null;
        this.module = module;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public NotificationsPresenter get() {
        return provideNotificationsPresenter();
    }

    public NotificationsPresenter provideNotificationsPresenter() {
        // Each call fetches fresh dependencies from both providers and asks the module again. A
        // null presenter from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.providePresenter(apiServiceProvider.get(), dataSourceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NotificationsPresenter> create(NotificationsModule module, Provider<ReachRepository> apiServiceProvider
            , Provider<CustomerDataSource> dataSourceProvider) {
        return new NotificationsPresenterFactory(module, apiServiceProvider, dataSourceProvider);
    }

}
