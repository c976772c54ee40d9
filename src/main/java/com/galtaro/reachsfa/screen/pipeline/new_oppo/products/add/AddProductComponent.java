/*
 * Dagger component that injects the add-product activity, taking shared dependencies from the
 * application component.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.products.add;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class,
		   modules = AddProductModule.class)
public interface AddProductComponent {
	void inject(AddProductActivity addProductActivity);
}
