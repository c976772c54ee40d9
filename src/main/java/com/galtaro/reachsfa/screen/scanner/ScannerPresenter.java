/*
 * Presenter contract for the scanner screen: save a captured picture and record which frame it
 * came from.
 */
package com.galtaro.reachsfa.screen.scanner;

import android.hardware.Camera;

import com.galtaro.reachsfa.mvp.Presenter;
import com.galtaro.reachsfa.screen.scanner.detector.Document;

interface ScannerPresenter extends Presenter<ScannerView> {

    void processPicture(byte[] picture, Document document, Camera.Size previewSize);

    /**
     * Stores the frame index and timestamp that the next finished save passes to the view.
     */
    void setCaptureInfo(int frameIndex, long timeStamp);
}
