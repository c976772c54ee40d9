/*
 * Combines PreviewModule with AppComponent's bindings to inject the fields of
 * DocumentPreViewerActivity.
 */
package com.galtaro.reachsfa.screen.scanner.preview;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = PreviewModule.class)
public interface PreviewComponent {

    void inject(DocumentPreViewerActivity activity);
}
