/*
 * Declares a Dagger component that combines the app-wide AppComponent with
 * AccountCardProductsModule and exposes one method that fills a fragment's injected fields.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

/**
 * Component for {@link AccountCardProductsFragment}.
 */
@Component(dependencies = AppComponent.class,
        modules = {AccountCardProductsModule.class}
)
public interface AccountCardProductsComponent {

    void inject(AccountCardProductsFragment fragment);
}
