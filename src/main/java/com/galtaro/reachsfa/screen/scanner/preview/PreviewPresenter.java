/*
 * Operations the preview screen calls on its presenter; DocumentPreviewPresenter stores the
 * serviceType argument as documentType and uploads with it.
 */
package com.galtaro.reachsfa.screen.scanner.preview;

import com.galtaro.reachsfa.mvp.Presenter;
import com.galtaro.reachsfa.screen.scanner.detector.Document;

public interface PreviewPresenter extends Presenter<DocumentPreviewView> {

    void setDocumentInfo(int serviceType, long referenceId, String imageFilename, boolean enhancementEnabled, Document document);

    void setApplyFilter(boolean applyFilter);

    void convertDocument();

    void release();
}
