/*
 * Dagger component for the scanner screen, built on AppComponent and ScannerModule; its one method
 * fills a DocumentScannerActivity.
 */
package com.galtaro.reachsfa.screen.scanner;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ScannerModule.class)
public interface ScannerComponent {
    void inject(DocumentScannerActivity activity);
}
