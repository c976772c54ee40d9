package com.galtaro.reachsfa.screen.visit_details.outcome;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

/**
 * Component for {@link EditOutcomeActivity}.
 */
@Component(dependencies = AppComponent.class, modules = {EditOutcomeModule.class})
public interface EditOutcomeComponent {
    /**
     * Injects dependencies to {@link EditOutcomeActivity}.
     *
     * @param activity activity to use injection.
     */
    void inject(EditOutcomeActivity activity);

}
