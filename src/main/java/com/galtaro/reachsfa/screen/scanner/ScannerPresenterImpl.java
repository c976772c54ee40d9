/*
 * Presenter that saves a captured picture away from the view and reports the outcome to the
 * attached ScannerView. processPicture shows progress and runs a SaveImageInteractor with the
 * injected saver, runner and poster. When the save completes, it hides progress and either opens
 * the preview with the capture info from setCaptureInfo or reports the error.
 */
package com.galtaro.reachsfa.screen.scanner;

import android.hardware.Camera;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.InteractorCallback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.screen.scanner.detector.Document;

class ScannerPresenterImpl extends BasePresenter<ScannerView> implements ScannerPresenter {
    private final ImageSaver imageSaver;
    private final LogStore apiManager;
    private final TaskRunner detector;
    private final MainThreadPoster cardDetector;
    /**
     * Set by setCaptureInfo and read when a save finishes, not when it starts, so a later call
     * changes what an earlier save reports.
     */
    private int frameIndex;
    private long frameTimestamp;

    ScannerPresenterImpl(ImageSaver imageSaver, LogStore apiManager, TaskRunner detector, MainThreadPoster cardDetector) {
        this.imageSaver = imageSaver;
        this.apiManager = apiManager;
        this.detector = detector;
        this.cardDetector = cardDetector;
    }

    @Override
    public void setCaptureInfo(int frameIndex, long frameTimestamp) {
        this.frameIndex = frameIndex;
        this.frameTimestamp = frameTimestamp;
    }

    @Override
    public void processPicture(byte[] picture, final Document document, Camera.Size previewSize) {
        // The save starts even with no view attached; only the UI calls are skipped.
        if (isViewAttached()) {
            getView().showProgressIndicator();
        }

        final SaveImageInteractor saveImageInteractor = new SaveImageInteractor(imageSaver, previewSize, picture,
                apiManager, detector, cardDetector, new InteractorCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Checked again because the view may detach during the save; in that case the
                // result is dropped.
                if (isViewAttached()) {
                    getView().hideProgressIndicator();
                    getView().openDocumentPreViewer(result, ScannerPresenterImpl.this.frameIndex, frameTimestamp, document);
                }
            }

            @Override
            public void onError(InteractorException e) {
                if (isViewAttached()) {
                    getView().hideProgressIndicator();
                    getView().onPhotoSavingError(e);
                }
            }
        });
        saveImageInteractor.start();
    }

    @Override
    public void attachView(ScannerView view) {
        super.attachView(view);
    }
}
