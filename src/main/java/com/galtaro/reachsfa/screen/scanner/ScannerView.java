/*
 * Screen side of the scanner: progress display, save errors and opening the preview.
 * openDocumentPreViewer receives the base name ImageSaver returns, with no folder or extension.
 */
package com.galtaro.reachsfa.screen.scanner;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.scanner.detector.Document;

interface ScannerView extends MvpView {
    void showProgressIndicator();

    void hideProgressIndicator();

    void onPhotoSavingError(InteractorException e);

    void openDocumentPreViewer(String filePath, int frameIndex, long frameTimestamp, Document document);
}
