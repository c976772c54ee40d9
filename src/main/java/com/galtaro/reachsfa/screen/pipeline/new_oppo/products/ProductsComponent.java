/*
 * Dagger component that combines AppComponent's bindings with ProductsModule to inject a
 * ProductsActivity.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.products;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
        dependencies = AppComponent.class,
        modules = { ProductsModule.class }
)
public interface ProductsComponent {

    void inject(ProductsActivity productsActivity);
}
